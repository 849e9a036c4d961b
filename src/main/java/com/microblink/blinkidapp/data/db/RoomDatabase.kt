/*
 * Declares the Room database with its two DAO accessors and the schema migrations from version 1
 * up to 6. Each Migration object covers one version step and runs its SQL statements in order.
 * Room only uses a step when it is registered with the database builder. Step 4→5 folds the
 * walletItems table into scans as favourite rows and then drops it.
 */
package com.microblink.blinkidapp.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.scans.dao.ScanDao
import dao.WalletItemDao

abstract class RoomDatabase : androidx.room.RoomDatabase() {
    companion object {
        @JvmField
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite only allows adding a NOT NULL column when it has a non-null default, so
                // existing rows receive isValid = 1.
                database.execSQL("ALTER TABLE scans ADD COLUMN isValid INTEGER DEFAULT 1 NOT NULL")
            }
        }

        @JvmField
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Each wallet item carries its own copy of the scan's columns with a scan_ prefix,
                // next to its own id, expiryDate and itemType.
                database.execSQL("CREATE TABLE IF NOT EXISTS walletItems (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, expiryDate INTEGER, itemType INTEGER NOT NULL, scan_id INTEGER NOT NULL, scan_timestamp INTEGER NOT NULL, scan_title TEXT NOT NULL, scan_faceImage TEXT, scan_documentFrontImage TEXT, scan_documentBackImage TEXT, scan_results TEXT NOT NULL, scan_documentCountry TEXT NOT NULL, scan_documentType TEXT NOT NULL, scan_isValid INTEGER NOT NULL)")
            }
        }

        @JvmField
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both tables need the column, since walletItems mirrors the scan fields; existing
                // rows get an empty string.
                database.execSQL("ALTER TABLE scans ADD COLUMN selectedDocument TEXT DEFAULT '' NOT NULL")
                database.execSQL("ALTER TABLE walletItems ADD COLUMN scan_selectedDocument TEXT DEFAULT '' NOT NULL")
            }
        }

        @JvmField
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Scans default to not favourite, while the embedded copy in walletItems defaults
                // to 1; expiry columns stay nullable.
                database.execSQL("ALTER TABLE scans ADD COLUMN isFavourite INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE scans ADD COLUMN dateOfExpiry INTEGER")
                database.execSQL("ALTER TABLE walletItems ADD COLUMN scan_isFavourite INTEGER DEFAULT 1 NOT NULL")
                database.execSQL("ALTER TABLE walletItems ADD COLUMN scan_dateOfExpiry INTEGER")
                // Any scan referenced by at least one wallet item becomes a favourite.
                database.execSQL(
                    "UPDATE scans SET isFavourite = 1 WHERE id IN " +
                            "(SELECT scan_id from walletItems)"
                )
                // A correlated subquery copies the wallet expiry onto its scan, so scan 7 with an
                // item holding expiryDate E gets dateOfExpiry = E. The WHERE clause leaves scans
                // without items at NULL; if several items share one scan_id, SQLite takes the
                // value from whichever row it returns first.
                database.execSQL(
                    "UPDATE scans SET " +
                            "dateOfExpiry = " +
                            "(SELECT expiryDate from walletItems WHERE scans.id = scan_id) " +
                            "WHERE id IN (SELECT scan_id from walletItems)"
                )
                // Wallet items whose scan no longer exists are recreated as scans with the same
                // id, marked favourite; several items of one scan make one scan.
                database.execSQL(
                    "INSERT INTO scans (" +
                            "id, " +
                            "timestamp, " +
                            "title, " +
                            "faceImage, " +
                            "documentFrontImage, " +
                            "documentBackImage, " +
                            "results, " +
                            "documentCountry, " +
                            "documentType, " +
                            "selectedDocument, " +
                            "isValid, " +
                            "isFavourite, " +
                            "dateOfExpiry) " +
                            "SELECT " +
                            "scan_id, " +
                            "scan_timestamp, " +
                            "scan_title, " +
                            "scan_faceImage, " +
                            "scan_documentFrontImage, " +
                            "scan_documentBackImage, " +
                            "scan_results, " +
                            "scan_documentCountry, " +
                            "scan_documentType, " +
                            "scan_selectedDocument, " +
                            "scan_isValid, " +
                            "1, " +
                            "expiryDate " +
                            "FROM walletItems WHERE scan_id NOT IN (SELECT id FROM scans) GROUP BY scan_id"
                )
                // This must come last: every statement above reads walletItems, and dropping it
                // earlier would lose favourites and expiry dates.
                database.execSQL("DROP TABLE walletItems")
            }
        }

        @JvmField
        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing scans get an empty string so the NOT NULL constraint holds.
                database.execSQL("ALTER TABLE scans ADD COLUMN nfcResults TEXT DEFAULT '' NOT NULL")
            }
        }
    }

    /**
     * Room supplies the implementations of these abstract accessors.
     */
    abstract fun scanDao(): ScanDao
    abstract fun walletItemDao(): WalletItemDao
}
