package app.scan.ui

import com.microblink.blinkidapp.R
import com.microblink.blinkidapp.general.eventlogging.ScanType

/**
 * The document the person chooses to scan.
 */
enum class ScanResults(val documentType: String, val scanType: ScanType, val titleRes: Int) {
    ID("Id", ScanType.ID_SCAN, R.string.mb_id_card),
    PASSPORT("Passport", ScanType.ID_SCAN, R.string.mb_passport),
    ANY_CARD("AnyCard", ScanType.ID_SCAN, R.string.document_title_empty);

    /** The value a saved scan stores in its selectedDocument column. */
    @JvmField
    val key: String = name
}
