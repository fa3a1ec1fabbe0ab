/*
 * Builds the SQLite open helper for the Room database, creating, checking and dropping its one
 * table, UnSumitMateInfoTable, and hands out a single UnSubmitInfoDao over it. On first creation
 * createAllTables runs and then the onCreate callbacks; every open stores the database and starts
 * invalidation tracking before the user callbacks run. onValidateSchema compares the table found
 * on disk with the expected columns, so any drift makes Room refuse the database instead of
 * reading it wrongly. clearAllTables empties the table off the main thread.
 */
package com.welvitix.mateconfirm.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for the UnSumitMateInfoTable table. The schema version is 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // volatile so the double-checked lazy creation in unSubmitInfoDao publishes a fully built DAO to
  // other threads.
  private volatile UnSubmitInfoDao _unSubmitInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) gives schema version 1; a stored database at another version goes through the
    // configuration's migration handling.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id autoincrements and time is NOT NULL, matching the nullability onValidateSchema
        // expects; mateInfo and account may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UnSumitMateInfoTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mateInfo` TEXT, `time` INTEGER NOT NULL, `account` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in Room's fixed row 42; RoomOpenHelper reads it on later opens
        // and compares it with the first hash passed below, so the two strings must stay equal.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '143031feb4e2ea09ad389b1b41453459')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `UnSumitMateInfoTable`");
        // Callbacks hear of the destructive migration only after the table is gone.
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
        // mDatabase is set before the tracker starts and before user callbacks run, so both see
        // the open database.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUnSumitMateInfoTable = new HashMap<String, TableInfo.Column>(4);
        // Arguments are name, type, not-null flag, primary-key position (1 for id, 0 for the
        // rest), default value and origin; they must mirror createAllTables exactly.
        _columnsUnSumitMateInfoTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnSumitMateInfoTable.put("mateInfo", new TableInfo.Column("mateInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnSumitMateInfoTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnSumitMateInfoTable.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnSumitMateInfoTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnSumitMateInfoTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnSumitMateInfoTable = new TableInfo("UnSumitMateInfoTable", _columnsUnSumitMateInfoTable, _foreignKeysUnSumitMateInfoTable, _indicesUnSumitMateInfoTable);
        // Reads the table as it stands on disk so it can be compared column by column with the
        // expected info.
        final TableInfo _existingUnSumitMateInfoTable = TableInfo.read(_db, "UnSumitMateInfoTable");
        if (! _infoUnSumitMateInfoTable.equals(_existingUnSumitMateInfoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "UnSumitMateInfoTable(com.welvitix.mateconfirm.bean.UnSubmitInfo).\n"
                  + " Expected:\n" + _infoUnSumitMateInfoTable + "\n"
                  + " Found:\n" + _existingUnSumitMateInfoTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "143031feb4e2ea09ad389b1b41453459", "97afd60804800cc86597569c773063f7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only UnSumitMateInfoTable is tracked, so observers of queries on it are told of writes to
    // it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UnSumitMateInfoTable");
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread unless the configuration allows main-thread queries, since the
    // delete, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UnSumitMateInfoTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs whether or not the delete committed, moving write-ahead log pages into the main file
      // before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UnSubmitInfoDao.class, UnSubmitInfoDao_Impl.getRequiredConverters());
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
  public UnSubmitInfoDao unSubmitInfoDao() {
    // The first check skips the lock once the DAO exists; the second, inside the lock, stops two
    // threads that both saw null from each building one.
    if (_unSubmitInfoDao != null) {
      return _unSubmitInfoDao;
    } else {
      synchronized(this) {
        if(_unSubmitInfoDao == null) {
          _unSubmitInfoDao = new UnSubmitInfoDao_Impl(this);
        }
        return _unSubmitInfoDao;
      }
    }
  }
}
