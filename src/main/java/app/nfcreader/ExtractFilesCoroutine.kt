/*
 * When run, reports only READING_DATA to the reader's callbacks and does nothing else.
 */
package app.nfcreader

internal class ExtractFilesCoroutine(
    private val reader: NfcReader
) {
    fun run() {
        reader.callbacks.onStatus(ReadStatus.READING_DATA)
    }
}
