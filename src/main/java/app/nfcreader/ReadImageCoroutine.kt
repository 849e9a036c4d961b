/*
 * When run, reports only READING_IMAGE to the reader's callbacks and does nothing else.
 */
package app.nfcreader

internal class ReadImageCoroutine(
    private val reader: NfcReader
) {
    fun run() {
        reader.callbacks.onStatus(ReadStatus.READING_IMAGE)
    }
}
