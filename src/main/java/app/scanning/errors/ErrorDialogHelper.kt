/*
 * Builds and shows error dialogs for one activity, taking titles and buttons from string
 * resources. Pressing OK in either dialog runs the caller's onError callback. It also exposes an
 * injected event tracker and camera helper, which ScanErrorHandler uses for camera crash handling.
 */
package app.scanning.errors

import android.app.Activity
import app.analytics.EventTracker
import dialogs.createAlertDialog
import app.scanning.camera.CameraHelper
import com.microblink.blinkidapp.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Helper class that contains functions for showing error dialogs and taking appropriate actions when
 * error occur.
 */
class ErrorDialogHelper(val activity: Activity,
                        val onError: () -> Unit) : KoinComponent {

    /**
     * Resolved lazily through Koin on first access, so no lookup happens unless a caller reads it.
     */
    val eventLogger: EventTracker by inject()
    val cameraHelper: CameraHelper by inject()

    fun showNotSupported(message: String?) {
        createAlertDialog(activity, R.style.LightAlertDialog_Error) {
            setTitle(getString(R.string.mb_title_not_supported))
            setMessage(message)
            setPositiveButton(getString(R.string.btn_ok)) { _, _ -> onError() }
            // Back presses and outside taps cannot dismiss the dialog, so onError runs only
            // through the OK button.
            setCancelable(false)
        }.show()
    }

    fun showErrorDialog(message: String?) {
        createAlertDialog(activity, R.style.LightAlertDialog_Error) {
            setTitle(getString(R.string.mb_title_error_starting))
            setMessage(message)
            setPositiveButton(getString(R.string.btn_ok)) { _, _ -> onError() }
            setCancelable(false)
        }.show()
    }
    /**
     * Resolves ids against the held activity, so the dialogs get text for that activity's current
     * configuration.
     */
    fun getString(id: Int): String = activity.getString(id)
}
