/*
 * No-argument function object that calls exitScanning on the activity.
 */
package app.scan.ui

import com.microblink.blinkidapp.scanning.ScanningActivity

class ScanningRestartAction(private val activity: ScanningActivity): (() -> Unit) {
    override fun invoke() {
        activity.exitScanning()
    }
}
