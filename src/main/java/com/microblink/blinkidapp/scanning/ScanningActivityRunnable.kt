/*
 * Wraps the activity's resumeScanning call as a no-argument function value.
 */
package com.microblink.blinkidapp.scanning

class ScanningActivityRunnable(private val activity: ScanningActivity) : () -> Unit {

    override fun invoke() {
        activity.resumeScanning()
    }
}
