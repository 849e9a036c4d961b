package converter

import app.scan.ui.ScanResults

/** Reads the scans table's selectedDocument column back into the document chosen for the scan. */
class ViewFinder {
    /** Rows saved before the column existed hold "" and count as any card. */
    fun toScanResults(value: String?): ScanResults =
        ScanResults.values().firstOrNull { it.key == value } ?: ScanResults.ANY_CARD
}
