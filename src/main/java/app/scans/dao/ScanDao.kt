package app.scans.dao

import app.scan.ScanRecord
import kotlinx.coroutines.flow.Flow

/** The queries on the scans table; ScanDao_Impl holds their SQL. */
interface ScanDao {
    /**
     * Any number of scans, including none, can be passed in one call.
     */
    suspend fun insertScans(vararg params: ScanRecord)

    fun getAllScans(): Flow<List<ScanRecord>>

    fun getFavouriteScans(): Flow<List<ScanRecord>>

    suspend fun deleteScan(scan: ScanRecord)

    suspend fun updateScan(scan: ScanRecord)

    /**
     * The result is null, not an exception, when no scan has this id.
     */
    suspend fun getScanById(id: Long): ScanRecord?

    suspend fun countAllScans(): Int

    suspend fun countFavourites(): Int
}
