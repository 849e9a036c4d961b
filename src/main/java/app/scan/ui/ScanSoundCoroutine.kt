/*
 * Runs the step after a successful capture. It plays the beep unless the scan-sound preference is
 * off, then either passes side 1's image of an ANY_CARD scan on with an action that prepares the
 * next side, or reports the scan as succeeded. invoke builds a fresh instance for the same
 * activity and runs invokeSuspend on it, ignoring the scope.
 */
package app.scan.ui

import androidx.preference.PreferenceManager
import com.microblink.blinkidapp.scanning.ScanningActivity
import kotlinx.coroutines.CoroutineScope

class ScanSoundCoroutine(private val activity: ScanningActivity) {

    fun create(): ScanSoundCoroutine {
        return ScanSoundCoroutine(activity)
    }

    fun invokeSuspend() {
        val beepPlayer = activity.beepPlayer
        // The preference defaults to true, so the beep plays when the user never set it.
        val isSoundEnabled =
            beepPlayer.run {
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                sharedPreferences.getBoolean(
                    "pref_key_scan_sound",
                    true
                )
            }
        if (isSoundEnabled) {
            // When soundPool is null nothing plays; otherwise the call uses full left and right
            // volume, priority 1, no loop and normal rate.
            beepPlayer.soundPool?.play(
                beepPlayer.streamId,
                1f,
                1f,
                1,
                0,
                1f
            )
        }
        val scanViewModel = activity.getScanViewModel()
        val selectedDocument: Document = activity.getSelectedDocument()
        // Only side 1 of an ANY_CARD scan hands the captured image on and prepares the next side;
        // every other case completes the scan.
        if (scanViewModel.currentSide == 1 && selectedDocument == Document.ANY_CARD) {
            // In this branch currentSide is 1, so the image stored for side 1 is the one passed
            // on.
            val currentSide = activity.getScanViewModel().currentSide
            val scanFlowState = activity.getScanFlowState()
            val action = PrepareNextSideAction(activity)
            activity.onImageCaptured(
                scanFlowState.imageFor(currentSide),
                action
            )
        } else {
            activity.onScanSucceeded()
        }
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        create().invokeSuspend()
    }
}
