/*
 * Sets the saved-scan message and action label on a given snackbar; tapping the action builds a
 * new ResultsScanClickAction, which logs the click and exits scanning.
 */
package app.scan.ui

import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.scanning.ScanningActivity
import com.google.android.material.snackbar.Snackbar

/** Configures the "scan saved" snackbar and its scan action. */
class SnackbarSetupLambda(private val activity: ScanningActivity) : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        snackbar.setText(R.string.snackbar_scan_saved_message)
        snackbar.setAction(R.string.snackbar_scan_saved_action) { ResultsScanClickAction(activity)() }
    }
}
