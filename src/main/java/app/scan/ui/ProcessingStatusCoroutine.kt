/*
 * Reads the processing status from the selected document's recognizer, converts it and appends it
 * to the recognition state's scan history; the cast throws for any recognizer that is not a
 * CombinedRecognizer.
 */
package app.scan.ui

import com.microblink.blinkidapp.scanning.ScanningActivity
import common.convert
import recognizer.CombinedRecognizer

/** Records the combined recognizer's processing status in the scan history. */
class ProcessingStatusCoroutine(private val activity: ScanningActivity) {
    fun invokeSuspend() {
        val combinedRecognizer = activity.selectedDocument.recognizer as CombinedRecognizer
        val processingStatus = combinedRecognizer.result().details.processingStatus()
        val sd = activity.recognitionState
        sd.scanHistory.add(processingStatus.convert())
    }
}
