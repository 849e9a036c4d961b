/*
 * Progress states that the read path reports through the onStatus callback.
 */
package app.nfcreader

enum class ReadStatus {
    AUTHENTICATING,
    READING_DATA,
    READING_IMAGE,
    VERIFYING_DOCUMENT
}
