package app.scanning.camera

import androidx.camera.lifecycle.ProcessCameraProvider

/**
 * The front/back dual-camera session of IdScanningActivity: the front camera's provider while the
 * back camera scans. [reset] closes the session.
 */
class CameraHelper {
    var cameraProvider: ProcessCameraProvider? = null

    fun isDualCamera() = cameraProvider != null

    fun reset() {
        // Unbind first, because dropping the provider alone would leave its cameras bound.
        cameraProvider?.unbindAll()
        cameraProvider = null
    }
}
