package scanflow

import android.Manifest
import android.graphics.Rect
import androidx.core.app.ActivityCompat
import com.microblink.blinkidapp.scanning.ScanningActivity
import com.microblink.view.CameraEventsListener

/**
 * The camera view's events: a started preview restores the screen and resumes scanning, a stopped
 * one clears it, errors go to [errorHandler], a denied permission asks for it.
 */
class CameraEventsHandler(
    private val activity: ScanningActivity,
    private val errorHandler: CameraErrorHandler,
) : CameraEventsListener {

    override fun onCameraPreviewStarted() = activity.resumeHandler.onResume()

    override fun onCameraPreviewStopped() = activity.resumeHandler.onPause()

    override fun onError(error: Throwable) = errorHandler.onError(error)

    /**
     * The answer arrives in the activity's permission result under CAMERA_PERMISSION_REQUEST.
     */
    override fun onCameraPermissionDenied() =
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST)

    /**
     * A failed autofocus is ignored: no dialog is shown and no error is reported.
     */
    override fun onAutofocusFailed() {}

    /**
     * The start and stop of focusing also go to the error handler.
     */
    override fun onAutofocusStarted(areas: Array<Rect>) = errorHandler.onFocusStarted(areas)

    override fun onAutofocusStopped(areas: Array<Rect>) = errorHandler.onFocusStopped(areas)

    companion object {
        const val CAMERA_PERMISSION_REQUEST = 69
    }
}
