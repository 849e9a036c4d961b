/*
 * Flattens one uploaded image's scan metadata into string pairs. ScanUploader sends the result of
 * toMap with the image.
 */
package app.properties

import com.microblink.blinkidapp.liveness.DocVerificationInfo

/** What an uploaded verification image shows, sent with it as its metadata. */
class ScanProperties(
    val scanType: String,
    val document: String,
    val side: String,
    val torch: Boolean,
    val resultFrame: Boolean,
    val country: String,
    val birthDate: String,
    val docVerification: DocVerificationInfo?,
    val issueDate: String?,
) {
    /**
     * A missing issue date becomes "unknown". The docVerification pairs are appended, and on a
     * duplicate key they replace the earlier value. A null docVerification adds nothing.
     */
    fun toMap(): Map<String, String> = mapOf(
        "scanType" to scanType,
        "document" to document,
        "side" to side,
        "torch" to torch.toString(),
        "resultFrame" to resultFrame.toString(),
        "country" to country,
        "birthDate" to birthDate,
        "issueDate" to (issueDate ?: "unknown"),
    ) + docVerification?.toMap().orEmpty()
}
