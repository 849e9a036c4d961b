/*
 * Hands the scan screen its recognizers by asking the config callback for the current document on
 * every read, so a change of document shows up at once; success frames come from the per-side
 * grabbers, or from the combined grabber for single-sided documents.
 */
package recognition

import com.microblink.entities.recognizers.Recognizer
import com.microblink.entities.recognizers.successframe.SuccessFrameGrabberRecognizer
import com.microblink.image.Image
import scanflow.CameraFlow
import scanflow.RecognizerConfigCallback

/** The recognizers the scan screen runs for its document, and the frames they succeeded on. */
class RecognizerProvider(val settings: RecognizerSettings, private val config: RecognizerConfigCallback) {

    /**
     * Indexed by CameraFlow.ordinal: FIRST reads index 0 and SECOND reads index 1.
     */
    val frameGrabbers = ArrayList<SuccessFrameGrabberRecognizer>()
    var combinedFrameGrabber: SuccessFrameGrabberRecognizer? = null

    val baseRecognizer: Recognizer<*>
        get() = config.document().recognizerSetup.allRecognizers()[0]

    fun isSingleSide() = config.document().recognizerSetup.isSingleSide()

    /**
     * Null while the chosen grabber is unset or has no result yet.
     */
    fun successFrame(flow: CameraFlow): Image? =
        (if (isSingleSide()) combinedFrameGrabber else frameGrabbers[flow.ordinal])?.result?.successFrame
}
