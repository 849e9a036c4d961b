package saving

import androidx.lifecycle.ViewModel
import app.result.entry.ResultEntry
import recognition.ScanResult
import scanflow.Document

/**
 * [B8] Saves a scan: its images to the app's files and a ScanRecord through the scan repository of
 * [B2]. Nothing is written until then.
 */
class ResultsViewModel : ViewModel() {
    fun saveResult(scanResult: ScanResult, document: Document, nfcResults: List<ResultEntry<*>>) {}
}
