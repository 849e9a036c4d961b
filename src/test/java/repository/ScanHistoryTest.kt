/*
 * Tests CardRepository, resolved from the running Koin container. One test covers a round trip of
 * save, read, favourite update and delete. The other opens a version 1 scans.db file made by hand:
 * raw SQLite writes the version 1 table, the app's first two migrations raise it to version 3
 * while walletItems rows are added, and then the repository opens the file and must carry it the
 * rest of the way. Koin is stopped after each test.
 */
package repository

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.scan.ScanRecord
import app.scan.ui.ScanResults
import com.microblink.blinkidapp.data.db.RoomDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/**
 * Fixed timestamp, PASSPORT as the selected document, and results holding a single FIRST_NAME
 * entry, read back as the only parsed value.
 */
fun scanRecord(title: String, isFavourite: Boolean = false, dateOfExpiry: Date? = null) = ScanRecord(
    1000L, title, null, null, null, """{"FIRST_NAME":"Ana"}""", "", "HR", "ID", ScanResults.PASSPORT,
    true, isFavourite, dateOfExpiry)

@RunWith(RobolectricTestRunner::class)
class ScanHistoryTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun savesReadsFavouritesAndDeletesThroughTheRepository() = runBlocking {
        // Koin must already be started when the test runs, or get() throws.
        val repository = GlobalContext.get().get<CardRepository>()
        repository.saveScan(scanRecord("first"))
        // first() takes the flow's current list; single() fails unless exactly one scan is stored.
        val saved = repository.scans.first().single()
        assertEquals("first", saved.title)
        assertEquals("Ana", saved.parsedResults.values.single())
        assertEquals(ScanResults.PASSPORT, saved.selectedDocument)
        // A date stored as null lists as an empty field.
        assertEquals("", saved.copy(results = """{"DATE_OF_BIRTH":null}""").formattedResults.single().value)

        repository.updateScan(saved.copy(isFavourite = true, dateOfExpiry = Date(5000L)))
        // Only the favourited scan is listed, with the new expiry date.
        assertEquals(Date(5000L), repository.favouriteScans.first().single().dateOfExpiry)

        repository.deleteScan(saved)
        assertTrue(repository.scans.first().isEmpty())
    }

    @Test
    fun migratesVersion1FileTo6TurningWalletItemsIntoFavourites() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The parent directory is made first because the databases directory may not exist yet.
        val file = context.getDatabasePath("scans.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            // A version 1 table with one row, which gets id 1 as the first autoincrement value,
            // titled kept.
            execSQL("CREATE TABLE scans (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, timestamp INTEGER NOT NULL, title TEXT NOT NULL, faceImage TEXT, documentFrontImage TEXT, documentBackImage TEXT, results TEXT NOT NULL, documentCountry TEXT NOT NULL, documentType TEXT NOT NULL)")
            execSQL("INSERT INTO scans (timestamp, title, results, documentCountry, documentType) VALUES (?, ?, ?, ?, ?)",
                arrayOf(1L, "kept", "", "HR", "ID"))
            // Setting the version to 1 makes the helper below call onUpgrade from 1 to 3.
            version = 1
            close()
        }
        // Versions 2 and 3 are where wallet items were stored: one for the scan above, two for one whose scan is gone.
        FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context).name("scans.db")
            .callback(object : SupportSQLiteOpenHelper.Callback(3) {
                override fun onCreate(db: SupportSQLiteDatabase) = Unit
                // Applies the two migrations by hand, then adds the wallet rows that only version
                // 3's schema holds.
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                    RoomDatabase.MIGRATION_1_2.migrate(db)
                    RoomDatabase.MIGRATION_2_3.migrate(db)
                    // Scan 1 gets expiry 7000; scan 9, which has no scans row, gets two identical
                    // rows with expiry 8000.
                    for ((scanId, expiry) in listOf(1L to 7000L, 9L to 8000L, 9L to 8000L)) {
                        db.insert("walletItems", SQLiteDatabase.CONFLICT_ABORT, ContentValues().apply {
                            put("expiryDate", expiry); put("itemType", 0); put("scan_id", scanId)
                            put("scan_timestamp", 2L); put("scan_title", "wallet"); put("scan_results", "")
                            put("scan_documentCountry", "HR"); put("scan_documentType", "ID"); put("scan_isValid", 1)
                        })
                    }
                }
            }).build()).apply { writableDatabase; close() }

        val scans = GlobalContext.get().get<CardRepository>().favouriteScans.first()
        // Scan 9 appears once despite two wallet rows, listed before scan 1, and each carries its
        // wallet expiry.
        assertEquals(listOf(9L to Date(8000L), 1L to Date(7000L)), scans.map { it.id to it.dateOfExpiry })
        // scans[1] is the kept scan 1, whose selected document reads as ANY_CARD after migration.
        assertEquals(ScanResults.ANY_CARD, scans[1].selectedDocument)
    }
}
