/*
 * Routes each recognition result, while the scan session is unfinished, to either the success or
 * the incomplete follow-up, each launched as a coroutine on the activity.
 */
package app.scan.ui

import com.microblink.blinkidapp.scanning.ScanningActivity
import kotlinx.coroutines.launch
import listener.RecognitionCallback
import recognition.RecognitionSuccessType

/** Launches the matching follow-up coroutine for each recognition result. */
class RecognitionResultHandler(private val activity: ScanningActivity) : RecognitionCallback {

    override fun onResult(recognitionSuccessType: RecognitionSuccessType) {
        // ignore results once the scan session has finished
        if (activity.scanSession.isFinished()) return

        val sd = activity.scanFlowState
        when {
            recognitionSuccessType == RecognitionSuccessType.SUCCESSFUL -> {
                activity.launch {
                    ScanSuccessCoroutine(activity).invokeSuspend()
                }
            }

            // A partial result counts as success only while the torch is on; for example, PARTIAL
            // with the torch off falls through to the incomplete branch.
            recognitionSuccessType == RecognitionSuccessType.PARTIAL && sd.torchController.torchOn -> {
                activity.launch {
                    ScanSuccessCoroutine(activity).invokeSuspend()
                }
            }

            else -> activity.launch { ScanIncompleteCoroutine(activity).invokeSuspend() }
        }
    }

    override fun onError(throwable: Throwable) {
        // recognition errors are ignored
    }
}
