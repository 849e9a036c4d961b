/*
 * No-argument function object that toggles batch scanning through the activity's batchToggle.
 */
package app.scan.ui

import com.microblink.blinkidapp.scanning.ScanningActivity

class ScanningStopAction(private val activity: ScanningActivity): (() -> Unit) {
    override fun invoke() {
        activity.batchToggle.toggleBatchScanning()
    }
}
