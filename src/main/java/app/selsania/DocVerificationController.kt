/*
 * Runs a document capture in several steps. A side detector reports a front or back side, and an
 * eight-second timer limits each step. onSideFinished closes a step on either success or timeout.
 * Closing a step advances currentStep, uploads the captured image and up to four evenly spaced
 * queued frames, and logs events. Callers fill frameQueue, capturedImage and detectedQuad before a
 * step closes. After five closed steps, counting successes and timeouts together, scanning is
 * paused, the captured image is released and completionListener runs.
 */
package app.selsania

import android.app.Activity
import android.os.CountDownTimer
import app.dialogs.docVerificationEndDialog
import app.analytics.EventTracker
import app.properties.ScanProperties
import app.scan.ui.CardTiltAnimator
import app.upload.ScanUploader
import com.microblink.blinkidapp.general.eventlogging.Event
import com.microblink.blinkidapp.general.eventlogging.ScanType
import com.microblink.blinkidapp.liveness.DocVerificationInfo
import com.microblink.blinkidapp.liveness.HandyUiTorchState
import com.microblink.blinkidapp.liveness.HandyUiUploadType
import com.microblink.image.Image
import com.microblink.view.recognition.RecognizerRunnerView
import imaging.ImageConverter
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

internal class DocVerificationController(
    private val activity: Activity,
    private val recognizerView: RecognizerRunnerView,
    private val instructionsHandler: CardTiltAnimator,
    private val eventLogger: EventTracker,
    private val scanConfig: ScanConfig,
    private val torchState: () -> HandyUiTorchState,
    val completionListener: () -> Unit
) {

    /**
     * Counts steps closed without a timeout. It is reported in the completion event and is added
     * to timeoutCount to number each step.
     */
    private var successCount = 0

    private var timeoutCount = 0

    var capturedImage: Image? = null

    var currentQuad: QuadrilateralEdges? = null

    var detectedQuad: QuadrilateralEdges? = null

    /**
     * The front-side callback copies detectedQuad and arms the step timer. The back-side callback
     * stops the flow and shows the end dialog.
     */
    val sideDetector = PassportService(
        this::onFrontSideDetected,
        this::onBackSideDetected,
    )

    private val timeoutTimer = TimeoutTimer()

    /**
     * Set true while onSideFinished closes a step and cleared once its uploads and frame cleanup
     * are done.
     */
    val isProcessing = AtomicBoolean(false)

    val frameQueue = mutableListOf<CapturedFrame>()

    var currentStep = DocVerificationStep.DEFAULT

    /**
     * An image counts as valid only when it is non-null and not yet disposed.
     */
    private fun Image?.isValid(): Boolean =
        this != null && !isDisposed

    /**
     * Missing region or birth date fall back to "unknown". The properties always mark the upload
     * as a front-side DocumentVerificationV1 scan, with the given info attached. The image is
     * converted before upload, and an upload-success event is logged from the info's type.
     */
    private fun uploadDocument(image: Image, docVerInfo: DocVerificationInfo) {
        val isTorchEnabled = torchState().isEnabled()
        val scanType = ScanType.DOCUMENT_VERIFICATION_V1
        val selectedRegion = scanConfig.region
        val selectedDocument = scanConfig.document
        val selectedCountry = selectedRegion?.country ?: "unknown"
        val selectedBirthDate = scanConfig.birthDate
            ?.format(SimpleDateFormat("dd/MM/yyyy", Locale.US)) ?: "unknown"

        val docVerificationProperties = ScanProperties(
            "DocumentVerificationV1",
            selectedDocument.documentType,
            "FRONT",
            isTorchEnabled,
            true,
            selectedCountry,
            selectedBirthDate,
            docVerInfo,
            null
        )

        ScanUploader.upload(
            configuration = scanConfig,
            id = null,
            imageSource = ImageConverter.convert(image),
            scanType = scanType,
            properties = docVerificationProperties
        )
        eventLogger.log(
            Event.DocVerificationUploadSuccess(docVerInfo.type)
        )
    }

    fun pauseRecognizer() {
        recognizerView.pauseScanning()
    }

    /**
     * The cancel event reports a one-based step (ordinal + 1). Only user-initiated cancels are
     * logged. isProcessing is cleared on the UI thread after scanning pauses and the timer stops.
     */
    fun cancelScan(isUserInitiated: Boolean) {
        if (isUserInitiated) {
            eventLogger.log(
                Event.DocVerificationCanceled(
                    step = currentStep.ordinal + 1,
                )
            )
        }
        recognizerView.pauseScanning()
        timeoutTimer.cancel()
        activity.runOnUiThread { isProcessing.set(false) }
    }

    fun onSideFinished(isTimeout: Boolean) {
        isProcessing.set(true)
        // Move to the next step
        currentStep = DocVerificationStep.values()[(currentStep.ordinal + 1) % DocVerificationStep.values().size]
        activity.runOnUiThread {
            completionListener()
        }
        if (isTimeout) {
            timeoutCount++
        } else {
            successCount++
        }
        // One-based number of the step just closed. For example, two successes and one timeout
        // give 3.
        val step = successCount + timeoutCount

        // upload the captured success or timeout image
        if (capturedImage.isValid()) {
            val uploadType = if (isTimeout)
                HandyUiUploadType.TIMEOUT else HandyUiUploadType.SUCCESS
            val infoUpload = DocVerificationInfo(step, torchState(), uploadType)
            uploadDocument(checkNotNull(capturedImage), infoUpload)
        }

        // upload sampled images
        if (frameQueue.isNotEmpty()) {
            // Sampled frames are uploaded only when the newest queued frame belongs to a step
            // other than DEFAULT.
            if (frameQueue.last().step != DocVerificationStep.DEFAULT) {
                frameQueue.sortWith(CapturedFrameComparator())
                val max = frameQueue.size
                // Four or fewer frames are all kept. Otherwise four indices are spread evenly: 10
                // frames give frac 3.0, which picks indices 0, 3, 6 and 9.
                val selected = if (max <= 4) {
                    frameQueue
                } else {
                    val frac = (max - 1) * 1.0 / (4 - 1)
                    (0..3).map { (it * frac).roundToInt() }.map { frameQueue[it] }
                }
                selected.forEach {
                    if (it.image.isValid()) {
                        val infoUpload = DocVerificationInfo(
                            it.step.ordinal + 1,
                            torchState(),
                            HandyUiUploadType.INTERMEDIATE
                        )
                        uploadDocument(it.image, infoUpload)
                    }
                    // Each selected frame is disposed after its upload, so the cleanup below skips
                    // it as no longer valid.
                    it.image.dispose()
                }
            }
            // Frames left unselected, or queued in the default step, are released as well, but for
            // the one still held as the captured image.
            frameQueue.forEach { if (it.image !== capturedImage && it.image.isValid()) it.image.dispose() }
            frameQueue.clear()
        }

        // The timer is restarted so the next step gets its own eight seconds.
        isProcessing.set(false)
        timeoutTimer.cancel()
        timeoutTimer.start()

        // Five closed steps end the flow, however many of them timed out.
        if (step == 5) {
            // all steps done
            eventLogger.log(
                Event.DocVerificationComplete(
                    countOfSuccessfulCalls = successCount,
                )
            )

            // release the captured image
            cancelScan(false)
            // cancelScan(false) pauses scanning and stops the timer without logging a cancel
            // event.
            capturedImage?.dispose()
            completionListener()
        }
    }

    private fun onFrontSideDetected() {
        currentQuad = detectedQuad
        timeoutTimer.start()
    }

    private fun onBackSideDetected() {
        eventLogger.log(Event.DocVerificationUnsupportedDocument())
        recognizerView.pauseScanning()
        activity.docVerificationEndDialog(onConfirm = EndAlertClickListener(this))
            .show()
    }

    /**
     * onTick does nothing. When eight seconds pass, onFinish closes the current step as a timeout.
     */
    private inner class TimeoutTimer : CountDownTimer(
        8000,
        8000,
    ) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            onSideFinished(isTimeout = true)
        }
    }
}
