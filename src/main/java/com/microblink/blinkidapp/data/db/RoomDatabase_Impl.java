package com.microblink.blinkidapp.data.db;

import room.DatabaseConfiguration;
import room.InvalidationTracker;
import room.RoomOpenHelper;

import framework.FrameworkSQLiteOpenHelper;

import android.content.Context;
import android.database.Cursor;

import dao.ScanDao;
import app.scans.dao.ScanDao_Impl;
import dao.WalletItemDao;

import db.SupportSQLiteDatabase;
import db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import impl.WalletItemDao_Impl;

import util.TableInfo;

import migration.AutoMigrationSpec;
import migration.Migration;

public final class RoomDatabase_Impl extends RoomDatabase {
  public volatile ScanDao scanHistoryDao;

  public volatile WalletItemDao scanDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 given to the delegate is the schema version the open helper checks against the stored
    // database version.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 14 equals the number of expected columns below. Keep the two in step
        // when columns change.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(14);
        // The notNull flag must match the table's NOT NULL constraint. Image and expiry columns
        // are the only nullable ones.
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
        // id is the only primary key column (position 1). Every other column uses 0, meaning it is
        // not part of the key.
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected schema has no foreign keys and no indices, so any that are found on the
        // table make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScans = new TableInfo("scans", _columns, _foreignKeys, _indices);

        // read the columns of the existing table
        final Cursor _columnCursor = _db.query("PRAGMA table_info(`scans`)");
        final HashMap<String, TableInfo.Column> _existingColumns = new HashMap<String, TableInfo.Column>();
        try {
          // A missing scans table yields a cursor with no rows, which leaves the found columns
          // empty, so the comparison below fails instead of throwing.
          if (_columnCursor.getColumnCount() > 0) {
            final int _nameIndex = _columnCursor.getColumnIndex("name");
            final int _typeIndex = _columnCursor.getColumnIndex("type");
            final int _notNullIndex = _columnCursor.getColumnIndex("notnull");
            final int _pkIndex = _columnCursor.getColumnIndex("pk");
            final int _defaultValueIndex = _columnCursor.getColumnIndex("dflt_value");
            while (_columnCursor.moveToNext()) {
              final String _name = _columnCursor.getString(_nameIndex);
              final String _type = _columnCursor.getString(_typeIndex);
              final boolean _notNull = _columnCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnCursor.getInt(_pkIndex);
              final String _defaultValue = _columnCursor.getString(_defaultValueIndex);
              // Columns read back are tagged CREATED_FROM_DATABASE, while expected columns are
              // tagged CREATED_FROM_ENTITY. Defaults come from dflt_value and may be null.
              _existingColumns.put(_name, new TableInfo.Column(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, TableInfo.CREATED_FROM_DATABASE));
            }
          }
        } finally {
          _columnCursor.close();
        }

        // read the foreign keys of the existing table
        final HashSet<TableInfo.ForeignKey> _existingForeignKeys = new HashSet<TableInfo.ForeignKey>();
        final Cursor _foreignKeyCursor = _db.query("PRAGMA foreign_key_list(`scans`)");
        try {
          final int _idIndex = _foreignKeyCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeyCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeyCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeyCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeyCursor.getColumnIndex("on_update");
          final List<TableInfo.ForeignKeyWithSequence> _mappings = TableInfo.readForeignKeyFieldMappings(_foreignKeyCursor);
          final int _count = _foreignKeyCursor.getCount();
          // Rows are visited by position because the mappings were already read from this cursor,
          // so its current position cannot be relied on.
          for (int _position = 0; _position < _count; _position++) {
            _foreignKeyCursor.moveToPosition(_position);
            // only the first row of each foreign key carries its table and actions
            if (_foreignKeyCursor.getInt(_seqIndex) == 0) {
              final int _id = _foreignKeyCursor.getInt(_idIndex);
              final ArrayList<String> _columnNames = new ArrayList<String>();
              final ArrayList<String> _referenceColumnNames = new ArrayList<String>();
              // A multi-column foreign key has one mapping per column sharing the same id.
              // Collecting by id keeps each column paired with its referenced column.
              for (TableInfo.ForeignKeyWithSequence _mapping : _mappings) {
                if (_mapping.mId == _id) {
                  _columnNames.add(_mapping.mFrom);
                  _referenceColumnNames.add(_mapping.mTo);
                }
              }
              _existingForeignKeys.add(new TableInfo.ForeignKey(_foreignKeyCursor.getString(_tableIndex),
                      _foreignKeyCursor.getString(_onDeleteIndex), _foreignKeyCursor.getString(_onUpdateIndex),
                      _columnNames, _referenceColumnNames));
            }
          }
        } finally {
          _foreignKeyCursor.close();
        }

        // read the indices of the existing table; null when they cannot be read
        final Cursor _indexCursor = _db.query("PRAGMA index_list(`scans`)");
        HashSet<TableInfo.Index> _existingIndices;
        try {
          final int _nameIndex = _indexCursor.getColumnIndex("name");
          final int _originIndex = _indexCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indexCursor.getColumnIndex("unique");
          if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            _existingIndices = new HashSet<TableInfo.Index>();
            while (_indexCursor.moveToNext()) {
              // skip indices that were not created explicitly
              if (!"c".equals(_indexCursor.getString(_originIndex))) {
                continue;
              }
              final TableInfo.Index _index = TableInfo.readIndex(_db,
                      _indexCursor.getString(_nameIndex), _indexCursor.getInt(_uniqueIndex) == 1);
              // One unreadable explicit index throws away the whole set, so the found side reports
              // indices as null rather than as a partial list.
              if (_index == null) {
                _existingIndices = null;
                break;
              }
              _existingIndices.add(_index);
            }
          } else {
            _existingIndices = null;
          }
        } finally {
          _indexCursor.close();
        }

        final TableInfo _existingScans = new TableInfo("scans", _existingColumns, _existingForeignKeys, _existingIndices);
        // Any difference in columns, foreign keys or indices fails validation. The message lists
        // the expected and found tables so the mismatch can be diagnosed.
        if (!_infoScans.equals(_existingScans)) {
          return new RoomOpenHelper.ValidationResult(false, "scans(com.microblink.blinkidapp.history.Scan).\n"
                  + " Expected:\n" + _infoScans + "\n"
                  + " Found:\n" + _existingScans);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9b6745bc9e2bf3435d5fffe3b3491916", "5415a466426aa2ecfab8cf8d1dfa7531");
    final Context _context = configuration.context;
    final String _databaseName = configuration.name;
    // A null context is rejected before any helper is built, so a misconfigured database fails
    // here rather than on first query.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The open helper is given the database name from the configuration together with the Room
    // delegate built above.
    final SupportSQLiteOpenHelper _helper = new FrameworkSQLiteOpenHelper(_context, _databaseName, _openHelper, false);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // scans is the only table tracked for invalidation. There are no shadow tables or views.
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
    // An empty list means there are no automatic migrations to run.
    return Arrays.asList();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Both DAOs are registered with empty lists, meaning neither needs a type converter supplied
    // at build time.
    _typeConvertersMap.put(ScanDao.class, Collections.emptyList());
    _typeConvertersMap.put(WalletItemDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public ScanDao scanDao() {
    if (scanHistoryDao != null) {
      return scanHistoryDao;
    } else {
      // Double-checked locking: the field is volatile, so a reader outside the lock never sees a
      // half-built DAO, and the recheck under the lock means two racing callers still share one
      // instance.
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
    if (scanDao != null) {
      return scanDao;
    } else {
      // Same double-checked pattern as scanDao(), guarding a single lazily built instance.
      synchronized(this) {
        if(scanDao == null) {
          scanDao = new WalletItemDao_Impl(this, 12);
        }
        return scanDao;
      }
    }
  }
}
