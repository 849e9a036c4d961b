package app.scan.ui

import com.microblink.blinkidapp.general.eventlogging.ScanType
import scanflow.RecognizerSetup

/**
 * The document the person chooses to scan, with the recognizers that read its [sides].
 */
enum class ScanResults(val documentType: String, val scanType: ScanType, sides: Int) {
    ID("Id", ScanType.ID_SCAN, 2),
    PASSPORT("Passport", ScanType.ID_SCAN, 1),
    ANY_CARD("AnyCard", ScanType.ID_SCAN, 2);

    val recognizerSetup = RecognizerSetup(sides)
}
