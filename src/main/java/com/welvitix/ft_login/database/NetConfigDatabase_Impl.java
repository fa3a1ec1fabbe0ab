/*
 * Opens the net_configs SQLite database through the configured open-helper factory and creates the
 * table and a one-row identity record the first time. On every open it compares the table on disk
 * with the expected columns. The open helper passes create, open and destructive-migration events
 * on to the registered callbacks, and an invalidation tracker watches net_configs for changes.
 * Callers reach the rows only through one NetConfigDao, which is built lazily and shared across
 * threads. clearAllTables wipes the rows and must run off the main thread.
 */
package com.welvitix.ft_login.database;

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
 * Room database for the net_configs table (the saved server settings). The schema version is 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NetConfigDatabase_Impl extends NetConfigDatabase {
  // Written once, under the lock in getNetConfigDao; volatile makes the unlocked first read see a
  // fully built DAO.
  private volatile NetConfigDao _netConfigDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 1 is the schema version. The two hash strings after the delegate are compared
    // on open with the identity hash that createAllTables stores in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column except id is NOT NULL. id is an AUTOINCREMENT key, so SQLite does not reuse
        // the ids of deleted rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `net_configs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `loginType` TEXT NOT NULL, `schemaType` TEXT NOT NULL, `encryptConfig` INTEGER NOT NULL, `ip` TEXT NOT NULL, `port` TEXT NOT NULL, `path` TEXT NOT NULL, `name` TEXT NOT NULL, `checked` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash; INSERT OR REPLACE keeps it to a single row even if this
        // runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f7835e142bbd0a07a7369ad14b0cfd0d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping the table loses every saved server setting; callbacks learn of it afterwards
        // through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `net_configs`");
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
        // The handle is stored and change tracking started before the callbacks run, so a callback
        // that queries sees an open, tracked database.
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
        // Expected shape: id is nullable with primary-key position 1, the other eight columns are
        // NOT NULL with position 0, and there are no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsNetConfigs = new HashMap<String, TableInfo.Column>(9);
        _columnsNetConfigs.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetConfigs.put("loginType", new TableInfo.Column("loginType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetConfigs.put("schemaType", new TableInfo.Column("schemaType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetConfigs.put("encryptConfig", new TableInfo.Column("encryptConfig", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetConfigs.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetConfigs.put("port", new TableInfo.Column("port", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetConfigs.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetConfigs.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetConfigs.put("checked", new TableInfo.Column("checked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNetConfigs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNetConfigs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNetConfigs = new TableInfo("net_configs", _columnsNetConfigs, _foreignKeysNetConfigs, _indicesNetConfigs);
        final TableInfo _existingNetConfigs = TableInfo.read(_db, "net_configs");
        // Any difference, such as a missing column or a changed type or nullability, fails
        // validation. The open is then rejected with the expected and found table dumps.
        if (! _infoNetConfigs.equals(_existingNetConfigs)) {
          return new RoomOpenHelper.ValidationResult(false, "net_configs(com.welvitix.base.framework.bean.NetConfigBean).\n"
                  + " Expected:\n" + _infoNetConfigs + "\n"
                  + " Found:\n" + _existingNetConfigs);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f7835e142bbd0a07a7369ad14b0cfd0d", "9dc95514d8ade092f38d372376bf1e45");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so observers can register only on net_configs.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "net_configs");
  }

  @Override
  public void clearAllTables() {
    // A call from the main thread fails here, before any row is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `net_configs`");
      // Without this call the delete is rolled back when endTransaction runs.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM come after the transaction ends because SQLite refuses VACUUM
      // inside a transaction. The inTransaction check skips it while an outer transaction is still
      // open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO class to the converter classes it needs.
    _typeConvertersMap.put(NetConfigDao.class, NetConfigDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty because version 1 has no auto-migrations.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public NetConfigDao getNetConfigDao() {
    // Once the DAO exists this path takes no lock. The second null check inside the lock stops two
    // threads that both saw null from building two instances.
    if (_netConfigDao != null) {
      return _netConfigDao;
    } else {
      synchronized(this) {
        if(_netConfigDao == null) {
          _netConfigDao = new NetConfigDao_Impl(this);
        }
        return _netConfigDao;
      }
    }
  }
}
