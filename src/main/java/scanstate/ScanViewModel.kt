package scanstate

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.camera.CameraController
import app.camera.DualCameraHandler
import app.camera.ImageCaptureHandler
import app.scan.ui.TorchController
import capture.CapturedImage

/**
 * The front-camera side of an ID scan: while the preference is on, a [ScanState] holds the front
 * camera and the face images it captured.
 */
class ScanViewModel(val activity: AppCompatActivity, val previewView: PreviewView?, val torchController: TorchController) {

    val context: Context get() = activity

    var scanState: ScanState? = null

    /**
     * Each call makes a new wrapper, so it reads the current preference.
     */
    fun scanPreferences() = ScanPreferences(context)

    /** The face notice shows whenever the front camera collects face images. */
    fun isFaceNoticeNeeded() = scanPreferences().frontCameraEnabled()

    /** A new scan state whose front camera starts once the camera provider is ready. */
    fun createScanState(): ScanState {
        // The controller exists at once, but its camera starts only later.
        val cameraController = CameraController(activity, previewView)
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // get() runs on the main thread only after the future completes, so it does not block.
        cameraProviderFuture.addListener(
            { cameraController.startCamera(cameraProviderFuture.get()) },
            ContextCompat.getMainExecutor(context),
        )
        // The state is returned before the camera starts, and a trigger before then captures
        // nothing.
        return ScanState(cameraController)
    }

    class ScanPreferences(val context: Context) {
        /**
         * This reads through the parameter, not the field.
         */
        fun preferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        /**
         * The front camera stays off until the preference is turned on.
         */
        fun frontCameraEnabled() = preferences(context).getBoolean("pref_key_show_front_cam", false)
    }

    class ScanState(val cameraController: CameraController) {
        var countdownTimer: ScanCountdownTimer? = null

        /** The last face image captured for each trigger. */
        val images = mutableMapOf<CaptureTrigger, CapturedImage>()

        /** Captures a face image with the front camera; nothing happens until the camera has started. */
        fun trigger(trigger: CaptureTrigger) {
            // In images, each trigger keeps only its latest capture.
            val handler = DualCameraHandler(cameraController) { image -> images[trigger] = image }
            // imageCapture is null until the camera has started, and then the call is skipped.
            cameraController.imageCapture?.takePicture(
                cameraController.executor,
                ImageCaptureHandler(cameraController.lifecycleOwner.lifecycleScope, handler),
            )
        }
    }
}
