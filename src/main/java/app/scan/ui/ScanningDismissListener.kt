/*
 * Maps the dialog's retry to stopScanning and its dismissal to stopScanningAfter on the activity.
 */
package app.scan.ui

import com.microblink.blinkidapp.scanning.ScanningActivity
import overlay.ScanDialogListener

class ScanningDismissListener(private val activity: ScanningActivity): ScanDialogListener {
    override fun onRetry() {
        activity.stopScanning()
    }

    override fun onDismiss() {
        activity.stopScanningAfter()
    }
}
