package app.nfcreader

/**
 * Passes the finished MrzInfo to the callback exactly as it is given.
 */
internal class ReturnResultCoroutine(
    private val callback: RawDataSource.ReaderCallbacks,
    private val data: MrzInfo
) {
    fun run() {
        callback.onResult(data)
    }
}
