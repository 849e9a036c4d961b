package app.scan.ui

import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.general.eventlogging.ScanType
import scanflow.RecognizerSetup

/**
 * The document the person chooses to scan, with the recognizers that read its [sides].
 */
enum class ScanResults(val documentType: String, val scanType: ScanType, val titleRes: Int, sides: Int) {
    ID("Id", ScanType.ID_SCAN, R.string.mb_id_card, 2),
    PASSPORT("Passport", ScanType.ID_SCAN, R.string.mb_passport, 1),
    ANY_CARD("AnyCard", ScanType.ID_SCAN, R.string.document_title_empty, 2);

    /** The value a saved scan stores in its selectedDocument column. */
    @JvmField
    val key: String = name

    /**
     * sides is how many sides are read: two for cards and one for the passport.
     */
    val recognizerSetup = RecognizerSetup(sides)
}
