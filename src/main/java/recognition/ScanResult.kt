/*
 * Holds one scan's fields and images together with the passport chip's access keys.
 */
package recognition

import app.nfc.MrzData
import app.result.entry.ResultEntry
import com.microblink.image.Image
import com.microblink.recognition.resultentry.ResultKey
import documents.DocumentInfo

/** One scan's result as the app shows and keeps it. */
class ScanResult(
    val documentInfo: DocumentInfo,
    val resultEntries: List<ResultEntry<*>>,
    val title: String,
    val sidesMatch: Boolean,
    val hasInvalidMrz: Boolean,
    private val mrzData: MrzData?,
    val frontImage: Image?,
    val backImage: Image?,
    val faceImage: Image?,
    val signatureImage: Image?,
) {
    /**
     * Null when the document number, date of birth or date of expiry was not read.
     */
    fun mrzData() = mrzData

    /**
     * Keyed by ResultKey; if two entries share a key, the later one wins.
     */
    fun resultMap(): Map<ResultKey, ResultEntry<*>> = resultEntries.associateBy { it.key }
}
