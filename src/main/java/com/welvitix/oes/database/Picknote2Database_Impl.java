/*
 * Implements Picknote2Database on top of Room: it supplies the open helper that creates, checks
 * and opens the tables picknote2 and pick_detail2 at schema version 2, the invalidation tracker
 * for those tables, a full clear, and the two DAO accessors. On first open createAllTables runs
 * the CREATE statements and records the schema hash in room_master_table, and onValidateSchema
 * compares each live table with the expected column set. onOpen publishes the connection and
 * starts invalidation tracking before any user callback runs. Each DAO is created lazily, once per
 * database instance, under a lock on this.
 */
package com.welvitix.oes.database;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Picknote2Database_Impl extends Picknote2Database {
  // Set by getPicknote2Dao; volatile so a thread taking the unlocked fast path sees a fully
  // constructed instance written by another thread inside the lock.
  private volatile Picknote2Dao _picknote2Dao;

  // Filled by getPickDetail2Dao with the same double-checked pattern as _picknote2Dao.
  private volatile PickDetail2Dao _pickDetail2Dao;

  // Builds the SQLite open helper: a RoomOpenHelper callback that creates, validates and opens the
  // schema, wrapped in a configuration carrying the database name and handed to the factory taken
  // from the Room configuration.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is the schema version RoomOpenHelper compares with the file's stored version to
    // choose between creating, migrating or plainly opening; the two strings after the delegate
    // are the identity hash and legacy hash it checks against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // appMainId is the sole primary key; every INTEGER and REAL column here is NOT NULL and
        // every TEXT column may hold null, 36 columns in all, matching the 36 entries expected by
        // onValidateSchema; IF NOT EXISTS leaves an existing table untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `picknote2` (`appMainId` INTEGER NOT NULL, `appCode` TEXT, `sourceId` INTEGER NOT NULL, `deptName` TEXT, `storeComp` TEXT, `sendDate` INTEGER NOT NULL, `deptState` INTEGER NOT NULL, `isclosed` TEXT, `compName` TEXT, `copyCode` TEXT, `deptCheckUserName` TEXT, `appType` INTEGER NOT NULL, `storeName` TEXT, `mateType` INTEGER NOT NULL, `makerName` TEXT, `amountMoney` REAL NOT NULL, `makeDate` INTEGER NOT NULL, `storeCheckUser` TEXT, `storeCheckUserName` TEXT, `deptCheckUser` TEXT, `purAttribute` TEXT, `deptId` INTEGER NOT NULL, `storeStateName` TEXT, `isHazard` TEXT, `maker` TEXT, `isNew` TEXT, `storeId` INTEGER NOT NULL, `checkDate` INTEGER NOT NULL, `isDept` INTEGER NOT NULL, `compCode` TEXT, `commitDate` INTEGER NOT NULL, `storeCheckDate` INTEGER NOT NULL, `storeCompName` TEXT, `storeState` INTEGER NOT NULL, `appUserId` INTEGER NOT NULL, `note` TEXT, PRIMARY KEY(`appMainId`))");
        // applyBId is the primary key and invaDate is the only INTEGER column allowed to be null;
        // appMainId is a plain column with no foreign key or index, and the 40 columns match the
        // 40 entries validated below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pick_detail2` (`applyBId` INTEGER NOT NULL, `factoryCode` TEXT, `gys` TEXT, `lsj` INTEGER NOT NULL, `inTimeStockNum` INTEGER NOT NULL, `nowStockNum` INTEGER NOT NULL, `pur_attribute` TEXT, `isCom` INTEGER NOT NULL, `appAmount` INTEGER NOT NULL, `pickedNum` INTEGER NOT NULL, `taskAmount` INTEGER NOT NULL, `noOutAmount` INTEGER NOT NULL, `invId` INTEGER NOT NULL, `alias` TEXT, `unitId` INTEGER NOT NULL, `invName` TEXT, `planPrice` REAL NOT NULL, `invSepc` TEXT, `deliveryFlag` INTEGER NOT NULL, `brandName` TEXT, `amount` REAL NOT NULL, `unitName` TEXT, `pass_num` INTEGER NOT NULL, `factoryName` TEXT, `justStockNum` INTEGER NOT NULL, `storeId` INTEGER NOT NULL, `appMainId` INTEGER NOT NULL, `totalCheckAmount` INTEGER NOT NULL, `appPrice` REAL NOT NULL, `purcType` TEXT, `venId` INTEGER NOT NULL, `checkAmount` INTEGER NOT NULL, `proj_name` TEXT, `lockedStockNum` INTEGER NOT NULL, `noPassNum` INTEGER NOT NULL, `storeState` INTEGER NOT NULL, `invCode` TEXT, `batchSn` TEXT, `invaDate` INTEGER, `invBatchId` TEXT, PRIMARY KEY(`applyBId`))");
        // room_master_table keeps the schema hash that RoomOpenHelper reads on later opens to
        // detect a schema that no longer matches the code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes INSERT OR REPLACE overwrite the single row instead of adding another;
        // the stored hash must equal the identity hash passed to RoomOpenHelper, or Room refuses
        // to open the database.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d67fab9a9b6fafb8d003993d3ff0893')");
      }

      // Room calls this when it rebuilds the schema destructively; both tables are dropped first,
      // then each registered callback is told, so callbacks see the already emptied schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `picknote2`");
        _db.execSQL("DROP TABLE IF EXISTS `pick_detail2`");
        // mCallbacks holds the callbacks added on the builder and is null when none were added, so
        // the loop is skipped rather than failing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file, forwarding the creation event to each
      // registered callback.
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
        // The connection is stored before the tracker is initialised because the tracker and the
        // DAOs work through it, and user callbacks run last so they see a database that is fully
        // ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before a migration runs, any full-text-search sync triggers are removed so the migration
      // can alter tables without those triggers firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of each table and compares it with the live table read from the
      // file; the first mismatch returns at once, so when picknote2 differs pick_detail2 is not
      // checked. Example: if a migration created invaDate as NOT NULL, the live column has notNull
      // true against the expected false, equals fails, and the result carries both descriptions
      // under Expected and Found.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity 36 matches the number of picknote2 columns added below.
        final HashMap<String, TableInfo.Column> _columnsPicknote2 = new HashMap<String, TableInfo.Column>(36);
        // Column arguments are name, type affinity, notNull, primary-key position (1 marks the
        // sole key column, 0 means not part of the key), default value and origin; each must agree
        // with the CREATE statement or validation fails.
        _columnsPicknote2.put("appMainId", new TableInfo.Column("appMainId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("appCode", new TableInfo.Column("appCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("sourceId", new TableInfo.Column("sourceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("deptName", new TableInfo.Column("deptName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("storeComp", new TableInfo.Column("storeComp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("sendDate", new TableInfo.Column("sendDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("deptState", new TableInfo.Column("deptState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("isclosed", new TableInfo.Column("isclosed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("compName", new TableInfo.Column("compName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("copyCode", new TableInfo.Column("copyCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("deptCheckUserName", new TableInfo.Column("deptCheckUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("appType", new TableInfo.Column("appType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("storeName", new TableInfo.Column("storeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("mateType", new TableInfo.Column("mateType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("makerName", new TableInfo.Column("makerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("amountMoney", new TableInfo.Column("amountMoney", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("makeDate", new TableInfo.Column("makeDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("storeCheckUser", new TableInfo.Column("storeCheckUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("storeCheckUserName", new TableInfo.Column("storeCheckUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("deptCheckUser", new TableInfo.Column("deptCheckUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("purAttribute", new TableInfo.Column("purAttribute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("deptId", new TableInfo.Column("deptId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("storeStateName", new TableInfo.Column("storeStateName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("isHazard", new TableInfo.Column("isHazard", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("maker", new TableInfo.Column("maker", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("isNew", new TableInfo.Column("isNew", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("storeId", new TableInfo.Column("storeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("checkDate", new TableInfo.Column("checkDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("isDept", new TableInfo.Column("isDept", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("compCode", new TableInfo.Column("compCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("commitDate", new TableInfo.Column("commitDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("storeCheckDate", new TableInfo.Column("storeCheckDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("storeCompName", new TableInfo.Column("storeCompName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("storeState", new TableInfo.Column("storeState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("appUserId", new TableInfo.Column("appUserId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicknote2.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so picknote2 is expected to have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPicknote2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPicknote2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPicknote2 = new TableInfo("picknote2", _columnsPicknote2, _foreignKeysPicknote2, _indicesPicknote2);
        // Reads the live table's columns, keys and indices from the open database so they can be
        // compared with the expected TableInfo.
        final TableInfo _existingPicknote2 = TableInfo.read(_db, "picknote2");
        // On mismatch the message names the table and the entity class and prints both
        // descriptions, which is what a maintainer sees when a schema change is not matched by a
        // migration.
        if (! _infoPicknote2.equals(_existingPicknote2)) {
          return new RoomOpenHelper.ValidationResult(false, "picknote2(com.welvitix.oes.bean.Picknote2).\n"
                  + " Expected:\n" + _infoPicknote2 + "\n"
                  + " Found:\n" + _existingPicknote2);
        }
        // Initial capacity 40 matches the number of pick_detail2 columns added below.
        final HashMap<String, TableInfo.Column> _columnsPickDetail2 = new HashMap<String, TableInfo.Column>(40);
        _columnsPickDetail2.put("applyBId", new TableInfo.Column("applyBId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("factoryCode", new TableInfo.Column("factoryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("gys", new TableInfo.Column("gys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("lsj", new TableInfo.Column("lsj", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("inTimeStockNum", new TableInfo.Column("inTimeStockNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("nowStockNum", new TableInfo.Column("nowStockNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("pur_attribute", new TableInfo.Column("pur_attribute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("isCom", new TableInfo.Column("isCom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("appAmount", new TableInfo.Column("appAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("pickedNum", new TableInfo.Column("pickedNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("taskAmount", new TableInfo.Column("taskAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("noOutAmount", new TableInfo.Column("noOutAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("invId", new TableInfo.Column("invId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("unitId", new TableInfo.Column("unitId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("invName", new TableInfo.Column("invName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("planPrice", new TableInfo.Column("planPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("invSepc", new TableInfo.Column("invSepc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("deliveryFlag", new TableInfo.Column("deliveryFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("brandName", new TableInfo.Column("brandName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("unitName", new TableInfo.Column("unitName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("pass_num", new TableInfo.Column("pass_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("factoryName", new TableInfo.Column("factoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("justStockNum", new TableInfo.Column("justStockNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("storeId", new TableInfo.Column("storeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("appMainId", new TableInfo.Column("appMainId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("totalCheckAmount", new TableInfo.Column("totalCheckAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("appPrice", new TableInfo.Column("appPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("purcType", new TableInfo.Column("purcType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("venId", new TableInfo.Column("venId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("checkAmount", new TableInfo.Column("checkAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("proj_name", new TableInfo.Column("proj_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("lockedStockNum", new TableInfo.Column("lockedStockNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("noPassNum", new TableInfo.Column("noPassNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("storeState", new TableInfo.Column("storeState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("invCode", new TableInfo.Column("invCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("batchSn", new TableInfo.Column("batchSn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false here, matching the nullable invaDate in the CREATE statement; changing
        // one without the other makes validation fail.
        _columnsPickDetail2.put("invaDate", new TableInfo.Column("invaDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPickDetail2.put("invBatchId", new TableInfo.Column("invBatchId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // pick_detail2 is likewise expected to carry no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPickDetail2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPickDetail2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPickDetail2 = new TableInfo("pick_detail2", _columnsPickDetail2, _foreignKeysPickDetail2, _indicesPickDetail2);
        final TableInfo _existingPickDetail2 = TableInfo.read(_db, "pick_detail2");
        if (! _infoPickDetail2.equals(_existingPickDetail2)) {
          return new RoomOpenHelper.ValidationResult(false, "pick_detail2(com.welvitix.oes.bean.PickDetail2).\n"
                  + " Expected:\n" + _infoPickDetail2 + "\n"
                  + " Found:\n" + _existingPickDetail2);
        }
        // Reached only when both tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5d67fab9a9b6fafb8d003993d3ff0893", "bc82b4af0ed4db3ca873c70f13151aef");
    // The name comes from the Room configuration, which for Picknote2Database is oes_picknote2,
    // and the callback built above drives creation, migration and validation for that file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Watches picknote2 and pick_detail2 for changes; the shadow-table and view maps are empty
  // because the schema has no full-text tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "picknote2","pick_detail2");
  }

  // Empties both tables in one transaction and then compacts the file. The main-thread check is
  // skipped when main-thread queries were allowed on the builder, as Picknote2Database does.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction: if either throws, setTransactionSuccessful is never
      // reached and endTransaction rolls back both, so neither table is left half cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `picknote2`");
      _db.execSQL("DELETE FROM `pick_detail2`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps run even after a failed delete; a full WAL checkpoint writes pending pages
      // back to the main file so that VACUUM can reclaim the freed space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converters its implementation needs, which Room checks
  // against the converters supplied on the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(Picknote2Dao.class, Picknote2Dao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PickDetail2Dao.class, PickDetail2Dao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Empty: this schema declares no auto-migration specs.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, as this schema declares no auto-migrations.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  // Double-checked locking: the unlocked read serves the common case, and the second null check
  // inside the lock ensures that two racing threads still end up sharing a single
  // Picknote2Dao_Impl.
  @Override
  public Picknote2Dao getPicknote2Dao() {
    if (_picknote2Dao != null) {
      return _picknote2Dao;
    } else {
      synchronized(this) {
        if(_picknote2Dao == null) {
          _picknote2Dao = new Picknote2Dao_Impl(this);
        }
        return _picknote2Dao;
      }
    }
  }

  // Same double-checked pattern as getPicknote2Dao, yielding one PickDetail2Dao_Impl per database
  // instance.
  @Override
  public PickDetail2Dao getPickDetail2Dao() {
    if (_pickDetail2Dao != null) {
      return _pickDetail2Dao;
    } else {
      synchronized(this) {
        if(_pickDetail2Dao == null) {
          _pickDetail2Dao = new PickDetail2Dao_Impl(this);
        }
        return _pickDetail2Dao;
      }
    }
  }
}
