/*
 * Keeps scan session state in an AndroidViewModel so it survives activity recreation: the current
 * side and flow, the last result, result entries, and flags for scan start and saved result.
 */
package app.scan.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.result.entry.ResultEntry
import recognition.ScanResult
import repository.CardRepository
import scanflow.CameraFlow

class ScanViewModel(application: Application) : AndroidViewModel(application) {

    var scanStarted: Boolean = false
    var currentSide: Int = 1
    lateinit var cardRepository: CardRepository

    var scanSteps: List<ResultEntry<*>> = emptyList()

    var scanFlowState = CameraFlow.FIRST
    var lastResult: ScanResult? = null
    var nfcResults: List<ResultEntry<*>> = emptyList()
    var resultSaved = false
}
