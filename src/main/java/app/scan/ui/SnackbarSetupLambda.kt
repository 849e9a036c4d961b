package app.scan.ui

import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.scanning.ScanningActivity
import snackbar.SnackbarBuilder

/** Configures the "scan saved" snackbar and its scan action. */
class SnackbarSetupLambda(private val activity: ScanningActivity) : (SnackbarBuilder) -> Unit {
    override fun invoke(snackbar: SnackbarBuilder) {
        snackbar.messageRes = R.string.snackbar_scan_saved_message
        snackbar.actionRes = R.string.snackbar_scan_saved_action
        // The action logs the click and then finishes the activity with the result, so the
        // snackbar closes the scan.
        snackbar.action(ResultsScanClickAction(activity))
    }
}
