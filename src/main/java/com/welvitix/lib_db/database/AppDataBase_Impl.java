/*
 * Builds the Room database for the web_cache table and hands out its DAO. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, opens and validates the schema.
 * createInvalidationTracker watches web_cache for changes, and clearAllTables empties it. The DAO
 * is created lazily once and shared by all callers.
 */
package com.welvitix.lib_db.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.welvitix.lib_db.dao.WebCacheDao;
import com.welvitix.lib_db.dao.WebCacheDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for the web_cache table. The schema version is 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // volatile so the unlocked first check in webCacheDao sees a fully built instance.
  private volatile WebCacheDao _webCacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is compared with the stored schema version; a difference makes Room look for
    // migrations.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // key is NOT NULL and the primary key, so a repeated key is a conflict that the DAO's
        // INSERT OR REPLACE settles by overwriting the row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `web_cache` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash Room checks on open; it must equal the first hash passed
        // to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bd9638e92d06e2ecd696706c695c31c4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `web_cache`");
        // Called after the table is gone, so registered callbacks learn that its data was lost.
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
        // Keeps the opened connection for the base class before the tracker and the user callbacks
        // run.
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
        // Clears full-text sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape: key is TEXT, not null, primary-key position 1; value is TEXT, nullable,
        // position 0 (not in the key); there are no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsWebCache = new HashMap<String, TableInfo.Column>(2);
        _columnsWebCache.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebCache.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWebCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWebCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWebCache = new TableInfo("web_cache", _columnsWebCache, _foreignKeysWebCache, _indicesWebCache);
        final TableInfo _existingWebCache = TableInfo.read(_db, "web_cache");
        // Any difference from the table read from disk fails validation, and the message holds
        // both layouts.
        if (! _infoWebCache.equals(_existingWebCache)) {
          return new RoomOpenHelper.ValidationResult(false, "web_cache(com.welvitix.lib_db.entity.WebCache).\n"
                  + " Expected:\n" + _infoWebCache + "\n"
                  + " Found:\n" + _existingWebCache);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bd9638e92d06e2ecd696706c695c31c4", "f70de82553eb32a389e8a615d50cc540");
    // The factory from the configuration opens the file under the configured name with the
    // callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only web_cache is tracked; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "web_cache");
  }

  @Override
  public void clearAllTables() {
    // Deleting and VACUUM block, so calling this on the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `web_cache`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends; VACUUM is skipped while an outer
      // transaction is still open, since it cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lets Room check that each DAO's converters were supplied; this one needs none.
    _typeConvertersMap.put(WebCacheDao.class, WebCacheDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public WebCacheDao webCacheDao() {
    // The fast path skips the lock once the DAO exists; the second check inside the lock stops two
    // threads from each building one.
    if (_webCacheDao != null) {
      return _webCacheDao;
    } else {
      synchronized(this) {
        if(_webCacheDao == null) {
          _webCacheDao = new WebCacheDao_Impl(this);
        }
        return _webCacheDao;
      }
    }
  }
}
