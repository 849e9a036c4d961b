/*
 * Turns scan errors into user-facing dialogs. onError maps each exception type to a dialog kind
 * and message, and shows it through an ErrorDialogHelper unless the activity is finishing. It then
 * forwards the exception to the injected ErrorReporter. Subclasses get empty preview and focus
 * callbacks. They supply only the activity and the callback to run when the user acknowledges a
 * dialog.
 */
package app.scanning.errors

import android.app.Activity
import android.graphics.Rect
import app.errors.ErrorReporter
import app.recognition.RecognizerInitException
import app.scanning.ScanCallback
import app.vibration.ScanVibrator
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.general.eventlogging.Event
import com.microblink.blinkidapp.scanning.IdScanningActivity
import com.microblink.hardware.camera.AutoFocusRequiredButNotSupportedException
import com.microblink.hardware.camera.CameraResolutionTooSmallException
import com.microblink.recognition.FeatureNotSupportedException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Abstract base class for classes that implement [ScanCallback] and want to have basic scan error
 * handling implemented. They just need to provide an [Activity] inside.
 */
abstract class ScanErrorHandler(activity: Activity, onError: () -> Unit) : ScanCallback, KoinComponent {

    /**
     * The [ErrorDialogHelper] associated with this [ScanErrorHandler].
     */
    val helper = ErrorDialogHelper(activity, onError)

    /**
     * The [ErrorReporter] that receives every handled error.
     */
    val errorReporter: ErrorReporter by inject()


    /**
     * Method called from the [ScanCallback]. A basic error handling and display is implemented.
     */
    override fun onError(exc: Throwable) {
        // A finishing activity should not host a new dialog, so display is skipped there, but the
        // reporting below still happens.
        if (!helper.activity.isFinishing) {
            // Branches are checked in order and the first matching type wins; anything unmatched
            // falls to the generic camera error.
            when (exc) {
                is CameraResolutionTooSmallException -> {
                    helper.showNotSupported(helper.getString(R.string.mb_feature_unsupported_device))
                }
                is RecognizerInitException -> {
                    helper.showErrorDialog(helper.getString(R.string.mb_error_initializing))
                }
                is UnsatisfiedLinkError -> {
                    // Native library load failures share the initialization-error message with
                    // recognizer init failures.
                    helper.showErrorDialog(helper.getString(R.string.mb_error_initializing))
                }
                is AutoFocusRequiredButNotSupportedException -> {
                    helper.showNotSupported(helper.getString(R.string.mb_feature_unsupported_autofocus))
                }
                is FeatureNotSupportedException -> {
                    val errorCode = exc.errorCode
                    // The error code is reduced to a category. For example, category 3 selects the
                    // invalid-license text, and an unlisted category such as 2 falls back to the
                    // unsupported-device text.
                    val category = ScanVibrator.categoryOf(errorCode)
                    val message = when (category) {
                        0 -> R.string.mb_feature_unsupported_android_version
                        3 -> R.string.mb_invalid_license
                        4 -> R.string.mb_custom_ui_forbidden
                        else -> R.string.mb_feature_unsupported_device
                    }
                    helper.showNotSupported(helper.getString(message))
                }
                is SecurityException -> {
                    helper.showErrorDialog(helper.getString(R.string.mb_camera_not_allowed))
                }
                else -> {
                    // Dual-camera devices: log the crash and reset the camera helper first
                    if (helper.activity is IdScanningActivity && helper.cameraHelper.isDualCamera()) {
                        helper.eventLogger.log(Event.DualCameraCrash())
                        // The reset happens before the dialog is shown, so it does not wait for
                        // the user to dismiss it.
                        helper.cameraHelper.reset()
                    }
                    helper.showErrorDialog(helper.getString(R.string.mb_camera_error))
                }
            }
        }
        // Sits outside the finishing check, so every error is reported even when no dialog
        // appears.
        errorReporter.report(exc)
    }

    /**
     * Empty defaults let subclasses override only the preview and focus events they need.
     */
    override fun onPreviewStarted() {}

    override fun onFocusStarted(rects: Array<Rect>) {}

    override fun onPreviewStopped() {}

    override fun onFocusStopped(rects: Array<Rect>) {}

}
