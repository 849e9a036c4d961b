package app.scan.ui

import com.microblink.blinkidapp.general.eventlogging.ScanType

/**
 * The document the person chooses to scan.
 */
enum class ScanResults(val documentType: String, val scanType: ScanType) {
    ID("Id", ScanType.ID_SCAN),
    PASSPORT("Passport", ScanType.ID_SCAN),
    ANY_CARD("AnyCard", ScanType.ID_SCAN),
}
