package app.scan.ui

import app.runtime.AlertDialogs
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.general.eventlogging.Event
import com.microblink.blinkidapp.scanning.ScanningActivity
import dialogs.DismissListener
import dialogs.RetryClickListener

class TimeoutDialogHandler(private val activity: ScanningActivity): TimeoutTimer.BackoffListener  {
    /**
     * Scanning is stopped before the dialog is built; the dialog is shown only if the activity is
     * not finishing, but the timeout event is tracked either way.
     */
    override fun onFinished() {
        activity.stopScanning()
        val alertDialog = AlertDialogs.createAlertDialog(activity) {
            setCancelable(true)
            setMessage(R.string.mb_timeout_message)
            setTitle(R.string.mb_timeout_title)
            // Retry and dismiss listeners get this handler with the same code 1.
            setPositiveButton(R.string.mb_timeout_retry, RetryClickListener(this@TimeoutDialogHandler, 1))
            setOnDismissListener(DismissListener(this@TimeoutDialogHandler, 1))
        }
        if (!activity.isFinishing) {
            alertDialog.show()
        }
        activity.settings.track(Event.ErrorScanTimeout(activity.selectedDocument, activity.scanViewModel.currentSide))
    }

}
