package app.camera

import capture.CapturedImage
import com.microblink.blinkidapp.general.eventlogging.Event

/**
 * Logs that the dual camera works and forwards the captured image to the callback.
 */
class DualCameraHandler(
    val cameraController: CameraController,
    val callback: (CapturedImage) -> Unit
) : (CapturedImage) -> Unit {

    override fun invoke(image: CapturedImage) {
        // The event is logged before the callback, so it is recorded even if the callback throws.
        cameraController.eventTracker.logEvent(Event.DualCameraWorks())
        callback(image)
    }
}
