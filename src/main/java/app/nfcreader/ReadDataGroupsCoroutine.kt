package app.nfcreader

import java.io.InputStream

/**
 * Hands the raw data group streams to the reader's raw data callback.
 */
internal class ReadDataGroupsCoroutine(
    private val reader: NfcReader,
    private val dataGroups: Map<DataGroup, InputStream>
) {
    fun run() {
        // With no raw data callback set, the streams are passed to nobody.
        reader.rawDataCallback?.onRawDataLoaded(dataGroups)
    }
}
