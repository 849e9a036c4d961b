package repository

import android.content.Context
import app.notify.reminder.ReminderScheduler
import app.scan.ScanRecord
import app.scans.dao.ScanDao
import kotlinx.coroutines.flow.Flow

/**
 * The scan repository: saved scans, read and written through the database. A scan's expiry
 * reminder follows every update and delete.
 */
class CardRepository(private val context: Context, private val scanDao: ScanDao) {

    val scans: Flow<List<ScanRecord>> = scanDao.getAllScans()

    val favouriteScans: Flow<List<ScanRecord>> = scanDao.getFavouriteScans()

    /**
     * Unlike update and delete, saving does not touch the reminder.
     */
    suspend fun saveScan(scan: ScanRecord) = scanDao.insertScans(scan)

    suspend fun getScan(id: Long): ScanRecord? = scanDao.getScanById(id)

    suspend fun updateScan(scan: ScanRecord) {
        scanDao.updateScan(scan)
        // The reminder is rescheduled after the row is written, so it follows the stored scan.
        ReminderScheduler.schedule(context, scan)
    }

    suspend fun deleteScan(scan: ScanRecord) {
        scanDao.deleteScan(scan)
        // The row is deleted first, and then the reminder is cancelled.
        ReminderScheduler.cancel(context, scan)
    }
}
