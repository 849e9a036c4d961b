package scanflow

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.result.entry.ResultEntry
import app.scan.ui.PrepareNextSideAction
import com.microblink.blinkidapp.scanning.ScanningActivity
import com.microblink.metadata.MetadataCallbacks

/**
 * The first side read: beep, then the second side with the bundle for it. The NFC screen's answer:
 * the chip's entries join the scan's results.
 */
class ResultCallbacks(private val activity: ScanningActivity) :
    MetadataCallbacks.FirstSideRecognitionCallback, ActivityResultCallback<ActivityResult> {

    override fun onFirstSideRecognitionFinished() {
        // The beep plays before the screen switches to the second side.
        activity.beepPlayer.play()
        // The !! throws when the first side has no success frame.
        activity.continueWithSecondSide(activity.recognizerProvider.successFrame(CameraFlow.FIRST)!!, PrepareNextSideAction(activity))
    }

    // NfcActivity answers with its entries under EXTRA_NFC_DATA.
    override fun onActivityResult(result: ActivityResult) {
        // Any other result code leaves the earlier chip entries and the shown results as they
        // were.
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing extra sets the chip entries to an empty list.
            @Suppress("DEPRECATION")
            activity.scanViewModel.nfcResults =
                result.data?.getParcelableArrayListExtra<ResultEntry<*>>("EXTRA_NFC_DATA") ?: emptyList()
            // The results are shown again, now with the chip's entries.
            activity.scanViewModel.lastResult?.let { activity.showResults(it) }
        }
    }
}
