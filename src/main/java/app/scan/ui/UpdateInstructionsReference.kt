/*
 * Wraps the activity's updateInstructions call as a function returning its Long result.
 */
package app.scan.ui

import com.microblink.blinkidapp.scanning.ScanningActivity

/** Function reference to ScanningActivity.updateScanningInstructions. */
class UpdateInstructionsReference(private val activity: ScanningActivity) : () -> Long {
    override fun invoke() = activity.updateInstructions()
}
