/*
 * Creates, checks and opens the SQLite database that holds one table of scan records, and hands
 * out the data-access objects that read and write it. createOpenHelper builds a delegate that
 * creates, drops and checks the `scans` table, then passes it to the platform open helper built
 * from the configuration. When the database opens, the delegate stores the handle and starts
 * change tracking for `scans`. Each data-access object is built on first request and then reused,
 * guarded by a lock on this instance.
 */
package com.microblink.blinkidapp.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import android.content.Context;
import android.database.Cursor;

import app.scans.dao.ScanDao;
import app.scans.dao.ScanDao_Impl;
import dao.WalletItemDao;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import impl.WalletItemDao_Impl;

import androidx.room.util.TableInfo;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

public final class RoomDatabase_Impl extends RoomDatabase {
  /**
   * Volatile so that a thread reading this outside the lock in scanDao sees a fully built object
   * once another thread has set it.
   */
  public volatile ScanDao scanHistoryDao;

  public volatile WalletItemDao walletItemDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 is the schema version the delegate reports. The two strings passed after the delegate
    // are schema hashes that the helper compares with the ones stored in the file.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns and nullability here must match the map in onValidateSchema exactly, or
        // opening fails. Only faceImage, the two document images and dateOfExpiry may be NULL, and
        // id is filled in by SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scans` (`timestamp` INTEGER NOT NULL, `title` TEXT NOT NULL, `faceImage` TEXT, `documentFrontImage` TEXT, `documentBackImage` TEXT, `results` TEXT NOT NULL, `nfcResults` TEXT NOT NULL, `documentCountry` TEXT NOT NULL, `documentType` TEXT NOT NULL, `selectedDocument` TEXT NOT NULL, `isValid` INTEGER NOT NULL, `isFavourite` INTEGER NOT NULL, `dateOfExpiry` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `scans`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before tracking starts, because the tracker is initialised against
        // this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each entry gives the column type, whether it is NOT NULL, and its primary-key position,
        // where 0 means not part of the key. For example, dateOfExpiry maps to ("INTEGER", false,
        // 0), while id maps to ("INTEGER", true, 1) as the only key column.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(14);
        _columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("faceImage", new TableInfo.Column("faceImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("documentFrontImage", new TableInfo.Column("documentFrontImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("documentBackImage", new TableInfo.Column("documentBackImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("results", new TableInfo.Column("results", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("nfcResults", new TableInfo.Column("nfcResults", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("documentCountry", new TableInfo.Column("documentCountry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("documentType", new TableInfo.Column("documentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("selectedDocument", new TableInfo.Column("selectedDocument", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isValid", new TableInfo.Column("isValid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("dateOfExpiry", new TableInfo.Column("dateOfExpiry", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScans = new TableInfo("scans", _columns, _foreignKeys, _indices);

        // Reads the live schema of `scans` from the open database so it can be compared as a whole
        // with the expected description.
        final TableInfo _existingScans = TableInfo.read(_db, "scans");
        // Any difference in a column, key or index yields a failing result. Its message shows the
        // expected and the found table side by side for diagnosis.
        if (!_infoScans.equals(_existingScans)) {
          return new RoomOpenHelper.ValidationResult(false, "scans(app.scan.ScanRecord).\n"
                  + " Expected:\n" + _infoScans + "\n"
                  + " Found:\n" + _existingScans);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9b6745bc9e2bf3435d5fffe3b3491916", "5415a466426aa2ecfab8cf8d1dfa7531");
    final Context _context = configuration.context;
    final String _databaseName = configuration.name;
    // The context is checked only here, after the delegate is built, because the platform helper
    // cannot be configured without one.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(_databaseName).callback(_openHelper).build());
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Deletes every row but keeps the table and its schema, so the database stays valid for the
    // next open.
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `scans`");
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // `scans` is the only table named, so observers are notified only about changes to that table.
    // There are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "scans");
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns an empty list, so no automatic schema migrations are registered.
    return Arrays.asList();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // An empty list means this DAO needs no type converters to be supplied at build time.
    _typeConvertersMap.put(ScanDao.class, Collections.emptyList());
    _typeConvertersMap.put(WalletItemDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public ScanDao scanDao() {
    // The unlocked read returns the cached object quickly. The second null check inside the lock
    // stops two threads that both saw null from each building one.
    if (scanHistoryDao != null) {
      return scanHistoryDao;
    } else {
      synchronized(this) {
        if(scanHistoryDao == null) {
          scanHistoryDao = new ScanDao_Impl(this);
        }
        return scanHistoryDao;
      }
    }
  }

  @Override
  public WalletItemDao walletItemDao() {
    // Follows the same double-checked pattern as scanDao, but keeps its own field.
    if (walletItemDao != null) {
      return walletItemDao;
    } else {
      synchronized(this) {
        if(walletItemDao == null) {
          walletItemDao = new WalletItemDao_Impl(this);
        }
        return walletItemDao;
      }
    }
  }
}
