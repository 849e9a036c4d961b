/*
 * Drives an ID scanning screen that adds an optional front-camera capture flow on top of the base
 * scanning activity. The view model is built lazily with the front preview view and torch
 * controller. Its scanState exists only while the front camera preference is on, so each hook uses
 * null-safe calls and does nothing without it. Resuming starts a TIMED1 countdown, a first side
 * fires FRONT, and a success fires BACK and starts a TIMED2 countdown; each new countdown cancels
 * the previous one.
 */
package com.microblink.blinkidapp.scanning

import android.content.Context
import android.os.Bundle
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.microblink.blinkidapp.general.eventlogging.Event
import com.microblink.image.Image
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.core.component.get
import scanstate.CaptureTrigger
import scanstate.CardState
import scanstate.ScanCountdownTimer
import scanstate.ScanViewModel
import ui.hide
import ui.show

class IdScanningActivity : ScanningActivity() {

    // Stays null unless the front camera preview is enabled in the preferences
    var frontCameraPreview: PreviewView? = null

    /**
     * The lazy value captures frontCameraPreview on first access and never recomputes, so it must
     * be first read after bindViews assigns the preview, or it keeps null.
     */
    val viewModel: ScanViewModel by lazy { ScanViewModel(this, frontCameraPreview, torchController) }

    override fun continueWithSecondSide(image: Image, delayProvider: () -> Long) {
        viewModel.scanState?.apply {
            trigger(CaptureTrigger.FRONT)
            countdownTimer?.cancel()
        }
        super.continueWithSecondSide(image, delayProvider)
    }

    override fun resumeScanning(delayMillis: Long) {
        viewModel.apply {
            if (scanPreferences().frontCameraEnabled()) {
                // An existing scanState is kept across resumes; only its countdown is replaced.
                if (scanState == null) {
                    scanState = createScanState()
                }
                scanState!!.apply {
                    countdownTimer?.cancel()
                    // Each resume cancels the old timer and starts a 3000 ms countdown that fires
                    // TIMED1 for this state.
                    ScanCountdownTimer(FRONT_CAMERA_TIMER_INTERVAL, CardState(this, CaptureTrigger.TIMED1)).also {
                        countdownTimer = it
                    }.start()
                }
            } else {
                // Dropping the state switches off the triggers, countdowns, camera start and
                // executor shutdown in the other hooks.
                scanState = null
            }
        }
        super.resumeScanning(delayMillis)
    }

    override fun bindViews() {
        super.bindViews()
        // Reads the app's default preference file; with the default false, the front preview stays
        // hidden until the key is set to true.
        val prefs = getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE)
        if (prefs.getBoolean("pref_key_show_front_cam", SHOW_FRONT_CAMERA_DEFAULT)) {
            binding.contentFrontCamera.root.show()
            frontCameraPreview = binding.contentFrontCamera.previewView
        } else {
            binding.contentFrontCamera.root.hide()
        }
        // This is the first use of viewModel in this method, after frontCameraPreview may have
        // been set above.
        if (viewModel.isFaceNoticeNeeded()) {
            binding.warningFaceImagesCollection.root.show()
            eventTracker.track(Event.FaceNoticeShown())
        }
    }

    override fun onUiReady() {
        // Without a scan state the front camera is never started.
        val scanState = this.viewModel.scanState ?: return
        val cameraController = scanState.cameraController
        val context = cameraController.get<Context>()
        // The provider arrives asynchronously; startCamera runs on the main thread once the future
        // completes, so get() does not block there.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener(
            { cameraController.startCamera(cameraProviderFuture.get()) },
            ContextCompat.getMainExecutor(context),
        )
    }

    override fun onScanSuccess() {
        viewModel.apply {
            scanState?.apply {
                trigger(CaptureTrigger.BACK)
                // After a successful scan a fresh countdown fires TIMED2 after 2000 ms; the capture
                // supersedes the running one.
                countdownTimer?.cancel()
                ScanCountdownTimer(PDF417_CAMERA_TIMER_INTERVAL, CardState(this, CaptureTrigger.TIMED2)).also {
                    countdownTimer = it
                }.start()
            }
            scanPreferences().apply {
                val preferences = preferences(context)
                // Counts successful scans; the first success stores 1 since the default is 0.
                val occurrence = preferences.getInt("pref_collecting_occurrence", 0) + 1
                preferences.edit().putInt("pref_collecting_occurrence", occurrence).apply()
            }
        }
        super.onScanSuccess()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only true values act; false leaves any running countdown untouched.
        lifecycleScope.launch {
            // While the batch-scanning highlight shows, a pending countdown must not fire.
            batchHighlightShown.collectLatest { highlightShown ->
                if (highlightShown) {
                    viewModel.scanState?.countdownTimer?.cancel()
                }
            }
        }
    }

    override fun onDestroy() {
        viewModel.scanState?.apply {
            // Runs only when a scan state exists, since the camera controller belongs to it.
            cameraController.executor.shutdown()
        }
        super.onDestroy()
    }

    companion object {
        private const val SHOW_FRONT_CAMERA_DEFAULT = false

        private const val FRONT_CAMERA_TIMER_INTERVAL = 3000L
        private const val PDF417_CAMERA_TIMER_INTERVAL = 2000L
    }
}
