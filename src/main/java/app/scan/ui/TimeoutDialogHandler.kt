/*
 * When the backoff timer finishes, pauses scanning and shows a cancelable timeout dialog unless
 * the activity is finishing. It then logs a timeout event with the selected document and the
 * current side.
 */
package app.scan.ui

import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.general.eventlogging.Event
import com.microblink.blinkidapp.scanning.ScanningActivity
import dialogs.createAlertDialog

class TimeoutDialogHandler(private val activity: ScanningActivity): BackoffTimer.BackoffListener  {
    override fun onFinished() {
        activity.pauseScanning()
        val alertDialog = createAlertDialog(activity) {
            setCancelable(true)
            setMessage(R.string.mb_timeout_message)
            setTitle(R.string.mb_timeout_title)
            // Retry and dismiss both resume scanning.
            setPositiveButton(R.string.mb_timeout_retry) { _, _ -> activity.resumeScanning() }
            setOnDismissListener { activity.resumeScanning() }
        }
        // When the activity is finishing, the dialog is never shown, so scanning stays paused
        // while the timeout event is still tracked.
        if (!activity.isFinishing) {
            alertDialog.show()
        }
        activity.eventTracker.track(Event.ErrorScanTimeout(activity.selectedDocument, activity.scanViewModel.scanFlowState.side))
    }

}
