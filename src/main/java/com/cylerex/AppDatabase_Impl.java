/*
 * Implements the Room database for a single `custom_locale` table at schema version 1.
 * createOpenHelper supplies a RoomOpenHelper delegate that creates, drops, opens and validates
 * that table, then hands it to the configured SQLite helper factory. The invalidation tracker
 * watches the same table, clearAllTables empties it, and cameraDao lazily builds one shared DAO
 * bound to this database.
 */
package com.cylerex;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.CameraDao;
import app.dao.CustomLocaleDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Written once under the lock in cameraDao; volatile so a thread on the unlocked fast path sees
   * a fully constructed DAO rather than a partly initialised one.
   */
  public volatile CameraDao _customLocaleDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The argument 1 is the schema version; the two strings after the delegate are the identity
    // hash and the legacy hash that RoomOpenHelper checks against room_master_table when the file
    // is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the only primary-key column and is autoincremented; lastUsed is the only nullable
        // column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `custom_locale` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `languageTag` TEXT NOT NULL, `lastUsed` INTEGER, `languageType` INTEGER NOT NULL)");
        // A second row with a languageTag already in the table violates this unique index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_custom_locale_languageTag` ON `custom_locale` (`languageTag`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the identity hash passed to RoomOpenHelper below; if the
        // schema changes, both strings must change together or the identity check fails on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ab913ae7fbc8549dedcccc9817e010a8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped, and registered callbacks are told afterwards so they can
        // react to the lost data.
        _db.execSQL("DROP TABLE IF EXISTS `custom_locale`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and invalidation tracker are set up before user callbacks run, so
        // a callback that queries through this database finds it ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before a migration; this schema defines no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected table shape. Column arguments are name, SQL type, not-null flag,
        // primary-key position (1 for id, 0 for the rest) and default value.
        final HashMap<String, TableInfo.Column> _columnsCustomLocale = new HashMap<String, TableInfo.Column>(4);
        _columnsCustomLocale.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomLocale.put("languageTag", new TableInfo.Column("languageTag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomLocale.put("lastUsed", new TableInfo.Column("lastUsed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomLocale.put("languageType", new TableInfo.Column("languageType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomLocale = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomLocale = new HashSet<TableInfo.Index>(1);
        _indicesCustomLocale.add(new TableInfo.Index("index_custom_locale_languageTag", true, Arrays.asList("languageTag"), Arrays.asList("ASC")));
        final TableInfo _infoCustomLocale = new TableInfo("custom_locale", _columnsCustomLocale, _foreignKeysCustomLocale, _indicesCustomLocale);
        // The actual columns, foreign keys and indices are read from the opened file and compared
        // as a whole, so any difference in a type, nullability or the unique index fails
        // validation.
        final TableInfo _existingCustomLocale = TableInfo.read(_db, "custom_locale");
        if (! _infoCustomLocale.equals(_existingCustomLocale)) {
          // A failed result carries both descriptions, so the resulting error shows the expected
          // and found schema side by side.
          return new RoomOpenHelper.ValidationResult(false, "custom_locale(com.cylerex.translate.base.utils.CustomLocale).\n"
                  + " Expected:\n" + _infoCustomLocale + "\n"
                  + " Found:\n" + _existingCustomLocale);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ab913ae7fbc8549dedcccc9817e010a8", "19e521e0f7a48c28f6d930dcc55190e0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration picks the concrete helper; this method supplies only the
    // name and callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps stay empty and only custom_locale is
    // observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "custom_locale");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, as the delete, checkpoint and vacuum below block on disk
    // I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `custom_locale`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction ends even when the DELETE throws; if
      // setTransactionSuccessful was not reached, the delete is rolled back.
      super.endTransaction();
      // A full WAL checkpoint writes the deleted pages back to the main file before VACUUM
      // compacts it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, hence the empty list.
    _typeConvertersMap.put(CameraDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist at schema version 1.
    return Arrays.asList();
  }

  @Override
  public CameraDao cameraDao() {
    // Double-checked locking: the unlocked read serves every call after the first, and the second
    // check inside the lock stops two threads from each creating a DAO.
    if (_customLocaleDao != null) {
      return _customLocaleDao;
    } else {
      synchronized(this) {
        if(_customLocaleDao == null) {
          _customLocaleDao = new CustomLocaleDaoImpl(this);
        }
        return _customLocaleDao;
      }
    }
  }
}
