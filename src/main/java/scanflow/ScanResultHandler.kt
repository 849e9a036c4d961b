/*
 * Reacts to the end of scanning: only a fully successful recognition beeps and hands over to the
 * activity's success step.
 */
package scanflow

import com.microblink.blinkidapp.scanning.ScanningActivity
import com.microblink.recognition.RecognitionSuccessType
import com.microblink.view.recognition.ScanResultListener

/** The whole document read: beep and finish the scan. */
class ScanResultHandler(private val activity: ScanningActivity) : ScanResultListener {

    override fun onScanningDone(type: RecognitionSuccessType) {
        // Any other success type ends scanning silently, with no result handling.
        if (type == RecognitionSuccessType.SUCCESSFUL) {
            activity.beepPlayer.play()
            activity.onScanSuccess()
        }
    }
}
