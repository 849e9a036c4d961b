package app.scanning

import android.graphics.Rect

/** What the scan screen's handlers hear from the camera, and the screen's resume and pause. */
interface ScanCallback {
    fun onError(exc: Throwable)
    fun onPreviewStarted()
    fun onPreviewStopped()
    fun onFocusStarted(rects: Array<Rect>)
    fun onFocusStopped(rects: Array<Rect>)
    /**
     * These default to doing nothing, so implementers override only the calls they need.
     */
    fun onResume() {}
    fun onPause() {}
}
