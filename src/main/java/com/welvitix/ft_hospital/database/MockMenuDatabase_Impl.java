/*
 * Supplies the open helper, invalidation tracker and DAO that MockMenuDatabase needs.
 * createOpenHelper wires a RoomOpenHelper delegate that creates the schema on first open, checks
 * it on later opens and migrations, and records the opened database. The hash strings passed with
 * the delegate are checked against the one stored in room_master_table, to spot a schema change
 * made without a version bump. getMockMenuDao creates its DAO lazily and returns the same one
 * afterwards.
 */
package com.welvitix.ft_hospital.database;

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
 * Room database for the mock_menus table. The schema version is 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MockMenuDatabase_Impl extends MockMenuDatabase {
  private volatile MockMenuDao _mockMenuDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) must equal the version in MockMenuDatabase's @Database annotation; a stored
    // version that differs sends the open through migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must agree with the expected TableInfo in
        // onValidateSchema, or validation fails on a later open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mock_menus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT NOT NULL, `value` TEXT NOT NULL, `url` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE keeps a single row for the schema hash that later opens compare against.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4b7d1a8030108f7f480c24614d11cc20')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After the drop, each registered callback's onDestructiveMigration runs with the same
        // database.
        _db.execSQL("DROP TABLE IF EXISTS `mock_menus`");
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
        // mDatabase is set before the invalidation tracker starts and before callbacks run, so
        // both see an opened database.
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
        // Triggers for FTS tables are dropped before migrating; this schema has no FTS tables, so
        // the call finds nothing to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMockMenus = new HashMap<String, TableInfo.Column>(4);
        // The id column is nullable and is the primary key at position 1. key, value and url are
        // NOT NULL and belong to no key, matching the CREATE TABLE above.
        _columnsMockMenus.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMockMenus.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMockMenus.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMockMenus.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMockMenus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMockMenus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMockMenus = new TableInfo("mock_menus", _columnsMockMenus, _foreignKeysMockMenus, _indicesMockMenus);
        final TableInfo _existingMockMenus = TableInfo.read(_db, "mock_menus");
        // Any difference between the expected table and the one read from the database yields a
        // failed result whose message lists both.
        if (! _infoMockMenus.equals(_existingMockMenus)) {
          return new RoomOpenHelper.ValidationResult(false, "mock_menus(com.welvitix.ft_hospital.bean.MockMenuBean).\n"
                  + " Expected:\n" + _infoMockMenus + "\n"
                  + " Found:\n" + _existingMockMenus);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4b7d1a8030108f7f480c24614d11cc20", "10bc1a7a2e278c4db35cd50dcd636f87");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only mock_menus is watched; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mock_menus");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `mock_menus`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint and then VACUUM shrink the file after the delete. SQLite refuses
      // VACUUM inside a transaction, so the inTransaction check skips it while an outer
      // transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MockMenuDao.class, MockMenuDao_Impl.getRequiredConverters());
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
  public MockMenuDao getMockMenuDao() {
    // The field is volatile, so the unsynchronized fast path sees a fully built DAO. The second
    // null check under the lock stops two threads from each creating one.
    if (_mockMenuDao != null) {
      return _mockMenuDao;
    } else {
      synchronized(this) {
        if(_mockMenuDao == null) {
          _mockMenuDao = new MockMenuDao_Impl(this);
        }
        return _mockMenuDao;
      }
    }
  }
}
