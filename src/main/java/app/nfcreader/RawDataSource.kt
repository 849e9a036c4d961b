package app.nfcreader

import java.io.InputStream

/**
 * The callbacks of one passport read: progress, the finished result or an error, and the raw data
 * groups.
 */
interface RawDataSource {

    interface ReaderCallbacks {
        fun onStatus(status: ReadStatus)

        fun onResult(result: MrzInfo)

        fun onError(error: NfcError)
    }

    interface RawDataCallback {
        /**
         * There is one stream per data group, keyed by the group it holds.
         */
        fun onRawDataLoaded(map: Map<DataGroup, InputStream>)
    }
}
