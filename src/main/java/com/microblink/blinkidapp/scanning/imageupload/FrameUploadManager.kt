package com.microblink.blinkidapp.scanning.imageupload

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.microblink.image.Image
import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.timer

/**
 * Keeps the newest frame recognized while scanning ([image]) and hands it to [listener] every few
 * seconds, once per frame, until [uploadTimer] is cancelled or the screen is destroyed; [flush] hands
 * it over at once, flagged as the last.
 */
class FrameUploadManager(lifecycle: Lifecycle, private val listener: Listener) {

    interface Listener {
        fun onFrameReady(image: Image, isLast: Boolean)
    }

    lateinit var image: Image
    /**
     * Starts true, so nothing is sent and the lateinit image is never read before the first add().
     */
    private var isSent = true
    val isUploading = AtomicBoolean(false)
    /**
     * The first tick comes after 3000 ms, then every 3000 ms, on a daemon thread. A tick is
     * skipped while isUploading is held.
     */
    val uploadTimer: Timer = timer("frame-uploads", daemon = true, initialDelay = UPLOAD_PERIOD_MS, period = UPLOAD_PERIOD_MS) {
        if (isUploading.compareAndSet(false, true)) {
            send(false)
            isUploading.set(false)
        }
    }

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            // A cancelled Timer cannot restart, so one manager serves one screen lifetime.
            override fun onDestroy(owner: LifecycleOwner) = uploadTimer.cancel()
        })
    }

    fun add(frame: Image) = synchronized(this) {
        image = frame
        isSent = false
    }

    /**
     * Bypasses isUploading. If a tick already took the newest frame, nothing is sent and no isLast
     * call follows.
     */
    fun flush() = send(true)

    private fun send(isLast: Boolean) {
        // The frame is taken under the lock but handed over outside it, so add() is not blocked
        // during an upload.
        val frame = synchronized(this) {
            if (isSent) return
            isSent = true
            image
        }
        listener.onFrameReady(frame, isLast)
    }

    private companion object {
        const val UPLOAD_PERIOD_MS = 3000L
    }
}
