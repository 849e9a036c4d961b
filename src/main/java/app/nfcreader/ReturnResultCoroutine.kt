package app.nfcreader

/**
 * Passes the finished RawData to the callback exactly as it is given.
 */
internal class ReturnResultCoroutine(
    private val callback: RawDataSource.ReadCallback,
    private val data: RawData
) {
    fun run() {
        callback.onResult(data)
    }
}
