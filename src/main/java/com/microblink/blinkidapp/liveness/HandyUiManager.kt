package com.microblink.blinkidapp.liveness

import app.ui.ClickHandler
import ui.listeners.MultiActionClickListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.analytics.EventTracker
import app.nfc.MrzData
import app.scan.ui.BatchScanningToggle
import app.scan.ui.CardTiltAnimator
import app.scan.ui.TorchController
import app.selsania.CapturedFrame
import app.selsania.DocVerificationController
import app.selsania.DocVerificationStep
import app.selsania.QuadrilateralEdges
import app.selsania.ScanConfig
import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.general.eventlogging.Event
import com.microblink.blinkidapp.scanning.HandyUiListener
import com.microblink.geometry.Quadrilateral
import com.microblink.image.Image
import com.microblink.metadata.MetadataCallbacks
import databinding.ActivityScanningBinding
import documents.DocumentInfo
import documents.DocumentType
import scanflow.Document
import ui.hide
import ui.setVisible
import ui.show

/**
 * The document-verification capture of the scan screen. After a scan that [shouldShowHandyUi]
 * picks, it explains the capture (state 2); proceeding takes the card through the five sides of
 * [DocVerificationStep] (state 3), each reached from the frames the camera reports or ended by its
 * timer, while [livenessFrameCollectionManager] uploads what each side captured. Back in its ready
 * state 1 the results follow.
 */
class HandyUiManager(
    val context: Context,
    val binding: ActivityScanningBinding,
    val torch: TorchController,
    val batchToggle: BatchScanningToggle,
    val instructions: CardTiltAnimator,
    val listener: HandyUiListener,
) : MetadataCallbacks.QuadDetectionCallback {
    val recognizerView get() = binding.recognizerView

    @JvmField
    val eventLogger: EventTracker = listener.activity.eventTracker

    /**
     * 1 is ready, 2 is explaining the capture, and 3 is capturing.
     */
    @JvmField
    var state = 1

    internal lateinit var livenessFrameCollectionManager: DocVerificationController

    private var onDone: () -> Unit = {}

    /**
     * Inflated and added to contentScan on first access only; later reads reuse the same view.
     */
    private val overlay: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.handy_ui, binding.contentScan, false).also {
            binding.contentScan.addView(it)
            it.requireViewById<View>(R.id.handyUiProceed).setOnClickListener(ClickHandler(this, 5))
            it.requireViewById<View>(R.id.handyUiHelp).setOnClickListener(MultiActionClickListener(this, 3))
        }
    }

    /** Whether the camera has a torch; the scan screen turns it on when it resumes during the capture. */
    val isTorchSupported get() = recognizerView.isCameraTorchSupported
    val isActive get() = state == 3
    /**
     * True both while the capture is explained and while it runs.
     */
    val isHandyFlowActive get() = state != 1

    /** While the help shows, the capture waits for proceed. */
    var helpShown = false
        set(value) {
            // Setting false does not hide the panel; proceed does that.
            field = value
            if (value) showPanel(R.string.handy_ui_help_message)
        }

    /** On an identity card chosen as an ID, on every fifth successful scan. */
    fun shouldShowHandyUi(documentType: DocumentType, document: Document) =
        document == Document.ID && documentType == DocumentType.ID &&
            context.getSharedPreferences("blinkidapp_handy_prefs", Context.MODE_PRIVATE).getInt("pref_successful_scan_counter", 0) % 5 == 0

    fun startDocumentVerification(document: Document, info: DocumentInfo, mrzData: MrzData?, onDone: () -> Unit) {
        // Kept for the end of the flow, which comes either from the last side or from back.
        this.onDone = onDone
        livenessFrameCollectionManager = DocVerificationController(
            listener.activity,
            recognizerView,
            instructions,
            eventLogger,
            ScanConfig(document, info, mrzData?.dateOfBirth),
            { if (torch.isTorchOn) HandyUiTorchState.ON else HandyUiTorchState.OFF },
            ::onSideFinished
        )
        state = 2
        // The torch and batch menu items stay hidden during the flow; resetToReady restores them.
        torch.torchMenuItem?.isVisible = false
        batchToggle.batchMenuItem?.isVisible = false
        showPanel(R.string.handy_ui_onboarding_message)
        eventLogger.log(Event.DocVerificationOnboardSeen())
    }

    /** Starts the capture, or goes on with it after the help, from the side it was on. */
    fun proceed() {
        state = 3
        helpShown = false
        overlay.requireViewById<View>(R.id.handyUiPanel).hide()
        overlay.requireViewById<View>(R.id.handyUiHelp).show()
        val controller = livenessFrameCollectionManager
        // Clearing the reference makes the next frame set a new flat reference for the current
        // side.
        controller.currentQuad = null
        if (controller.currentStep == DocVerificationStep.DEFAULT) {
            instructions.setTextFromResource(R.string.mb_instructions_scan_front_side)
        } else {
            // Tilt animations are numbered one past the step's ordinal.
            instructions.animateTilt(controller.currentStep.ordinal + 1)
        }
        recognizerView.resumeScanning(false)
    }

    /**
     * The first frame of a side tells which side of the card is shown and becomes the flat
     * reference; every frame is queued for sampling and the side ends once it shows its tilt.
     */
    override fun onQuadDetection(frame: Image, quad: Quadrilateral, side: Int) {
        // Frames are dropped outside the capture, while the help shows, and while the controller
        // is busy.
        if (state != 3 || helpShown) return
        val controller = livenessFrameCollectionManager
        if (controller.isProcessing.get()) return
        controller.detectedQuad = QuadrilateralEdges(quad)
        if (controller.currentQuad == null) {
            // Only a side's first frame decides which side is shown. If there is still no flat
            // reference afterwards, the frame is skipped.
            controller.sideDetector.onSideDetected(side)
        }
        val flat = controller.currentQuad ?: return
        controller.capturedImage = frame
        controller.frameQueue.add(CapturedFrame(frame, controller.currentStep))
        if (controller.currentStep.isReached(flat, controller.detectedQuad!!)) {
            controller.onSideFinished(isTimeout = false)
        }
    }

    /** After each side: the next tilt is shown, or, once the flow is back at its first side, the results. */
    private fun onSideFinished() {
        // A callback that arrives after back or reset is ignored, because state is then 1.
        if (state != 3) return
        val step = livenessFrameCollectionManager.currentStep
        if (step == DocVerificationStep.DEFAULT) {
            // Reset comes before onDone, so the callback sees state 1 and the menu items restored.
            resetToReady()
            onDone()
        } else {
            instructions.animateTilt(step.ordinal + 1)
        }
    }

    /** Back leaves the capture for the results. */
    fun handleBackPress(): Boolean {
        // In state 1 this returns false, so the default back handling runs.
        if (state == 1) return false
        livenessFrameCollectionManager.cancelScan(true)
        resetToReady()
        onDone()
        return true
    }

    fun resetToReady() {
        state = 1
        overlay.hide()
        instructions.reset(true)
        // The flip card is hidden through its alpha, not its visibility.
        binding.scanFrameLayout.flipCardView.alpha = 0f
        torch.torchMenuItem?.isVisible = true
        batchToggle.batchMenuItem?.isVisible = true
    }

    private fun showPanel(message: Int) {
        overlay.show()
        overlay.requireViewById<TextView>(R.id.handyUiMessage).setText(message)
        overlay.requireViewById<View>(R.id.handyUiPanel).show()
        // The help button stays hidden while the panel shows; proceed shows it again.
        overlay.requireViewById<View>(R.id.handyUiHelp).setVisible(false)
    }
}
