package app.scanning.camera

/**
 * [B9] The front/back dual-camera session of IdScanningActivity: B9 tells whether one is open and
 * closes it. Until then no dual-camera session exists.
 */
class CameraHelper {
    fun isDualCamera() = false
    fun reset() {}
}
