package com.microblink.blinkidapp.scanning.imageupload

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.microblink.image.Image
import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.timer

/**
 * Collects the frames recognized while scanning and hands them to [listener] every few seconds
 * (the last one flagged), until [uploadTimer] is cancelled or the screen is destroyed.
 */
class FrameUploadManager(lifecycle: Lifecycle, private val listener: Listener) {

    interface Listener {
        fun onFrameReady(image: Image, isLast: Boolean)
    }

    private val frames = ArrayList<Image>()
    val isUploading = AtomicBoolean(false)
    val uploadTimer: Timer = timer("frame-uploads", daemon = true, initialDelay = UPLOAD_PERIOD_MS, period = UPLOAD_PERIOD_MS) {
        if (isUploading.compareAndSet(false, true)) {
            flush()
            isUploading.set(false)
        }
    }

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = uploadTimer.cancel()
        })
    }

    fun add(image: Image) = synchronized(frames) { frames.add(image) }

    fun flush() {
        val pending = synchronized(frames) { frames.toList().also { frames.clear() } }
        pending.forEachIndexed { index, image -> listener.onFrameReady(image, index == pending.lastIndex) }
    }

    private companion object {
        const val UPLOAD_PERIOD_MS = 3000L
    }
}
