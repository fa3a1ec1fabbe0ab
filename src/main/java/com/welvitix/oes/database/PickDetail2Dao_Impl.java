/*
 * Implements PickDetail2Dao on a Room database, storing PickDetail2 objects as rows of the
 * pick_detail2 table. The constructor builds three prepared-statement adapters once: a replacing
 * insert, an aborting insert and an update keyed on applyBId. All three bind the same 40 columns
 * in the same parameter order. Each write method runs its adapter inside its own transaction.
 * matePickDetails maps cursor columns back onto PickDetail2 setters by column name, and
 * clearHasDeleted builds its IN list to fit the size of the input. getPickDetailsCursor hands the
 * raw cursor of a caller's query straight back, with no mapping.
 */
package com.welvitix.oes.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvitix.oes.bean.PickDetail2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no mutable state beyond the adapters created in the constructor, and every method reaches
 * the database only through the single db field, so one instance can serve all callers of this
 * DAO.
 */
public final class PickDetail2Dao_Impl implements PickDetail2Dao {
  /**
   * The database used for every transaction, compiled statement and query below; the three
   * adapters are also built against it, so they always write to this same database.
   */
  private final RoomDatabase db;

  /**
   * Adapter used by insertAll; its INSERT OR REPLACE means a row that hits a uniqueness or key
   * conflict replaces the stored row instead of failing.
   */
  private final EntityInsertionAdapter<PickDetail2> __insertionAdapterOfPickDetail2;

  /**
   * Adapter used by insert; it binds exactly like the replacing adapter but uses OR ABORT, so a
   * conflicting row makes the statement fail with an exception rather than overwrite anything.
   */
  private final EntityInsertionAdapter<PickDetail2> __insertionAdapterOfPickDetail2_1;

  /**
   * Adapter used by update; it rewrites every column of the stored row whose applyBId matches the
   * object's applyBId.
   */
  private final EntityDeletionOrUpdateAdapter<PickDetail2> __updateAdapterOfPickDetail2;

  public PickDetail2Dao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Built once and reused for every insertAll call; only bind and createQuery differ between the
    // three adapters, so adding or renaming a column means editing all three bind methods, all
    // three SQL strings and the reader in matePickDetails together.
    this.__insertionAdapterOfPickDetail2 = new EntityInsertionAdapter<PickDetail2>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, PickDetail2 value) {
        // Parameter numbers must follow the column order in createQuery exactly; binding value 4
        // to index 5 would store it silently in the wrong column, since SQLite does not check
        // names here.
        stmt.bindLong(1, value.getApplyBId());
        // Reference-typed fields are tested for null first so that a missing value is stored as
        // SQL NULL instead of being passed to bindString.
        if (value.getFactoryCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFactoryCode());
        }
        if (value.getGys() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGys());
        }
        // Primitive int fields have no null case, so they are bound directly; bindLong widens each
        // int to a long without loss.
        stmt.bindLong(4, value.getLsj());
        stmt.bindLong(5, value.getInTimeStockNum());
        stmt.bindLong(6, value.getNowStockNum());
        if (value.getPur_attribute() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPur_attribute());
        }
        stmt.bindLong(8, value.getIsCom());
        stmt.bindLong(9, value.getAppAmount());
        stmt.bindLong(10, value.getPickedNum());
        stmt.bindLong(11, value.getTaskAmount());
        stmt.bindLong(12, value.getNoOutAmount());
        stmt.bindLong(13, value.getInvId());
        if (value.getAlias() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAlias());
        }
        stmt.bindLong(15, value.getUnitId());
        if (value.getInvName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getInvName());
        }
        // Price and amount fields are doubles and go through bindDouble, so they are stored as
        // SQLite REAL values.
        stmt.bindDouble(17, value.getPlanPrice());
        if (value.getInvSepc() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getInvSepc());
        }
        stmt.bindLong(19, value.getDeliveryFlag());
        if (value.getBrandName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getBrandName());
        }
        stmt.bindDouble(21, value.getAmount());
        if (value.getUnitName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUnitName());
        }
        stmt.bindLong(23, value.getPass_num());
        if (value.getFactoryName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFactoryName());
        }
        stmt.bindLong(25, value.getJustStockNum());
        stmt.bindLong(26, value.getStoreId());
        stmt.bindLong(27, value.getAppMainId());
        stmt.bindLong(28, value.getTotalCheckAmount());
        stmt.bindDouble(29, value.getAppPrice());
        if (value.getPurcType() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getPurcType());
        }
        stmt.bindLong(31, value.getVenId());
        stmt.bindLong(32, value.getCheckAmount());
        if (value.getProj_name() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getProj_name());
        }
        stmt.bindLong(34, value.getLockedStockNum());
        stmt.bindLong(35, value.getNoPassNum());
        stmt.bindLong(36, value.getStoreState());
        if (value.getInvCode() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getInvCode());
        }
        if (value.getBatchSn() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getBatchSn());
        }
        // invaDate is a boxed Long, the only nullable numeric field; when present it is unboxed
        // into bindLong, and matePickDetails reads it back into a Long so NULL survives the round
        // trip.
        if (value.getInvaDate() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getInvaDate());
        }
        if (value.getInvBatchId() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getInvBatchId());
        }
      }

      @Override
      protected String createQuery() {
        // Forty columns and forty placeholders; placeholder n receives the value bound at index n
        // in bind above.
        return "INSERT OR REPLACE INTO `pick_detail2` (`applyBId`,`factoryCode`,`gys`,`lsj`,`inTimeStockNum`,`nowStockNum`,`pur_attribute`,`isCom`,`appAmount`,`pickedNum`,`taskAmount`,`noOutAmount`,`invId`,`alias`,`unitId`,`invName`,`planPrice`,`invSepc`,`deliveryFlag`,`brandName`,`amount`,`unitName`,`pass_num`,`factoryName`,`justStockNum`,`storeId`,`appMainId`,`totalCheckAmount`,`appPrice`,`purcType`,`venId`,`checkAmount`,`proj_name`,`lockedStockNum`,`noPassNum`,`storeState`,`invCode`,`batchSn`,`invaDate`,`invBatchId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Same binding as the first adapter, parameter for parameter; only the conflict clause in
    // createQuery differs, which is what separates insert from insertAll.
    this.__insertionAdapterOfPickDetail2_1 = new EntityInsertionAdapter<PickDetail2>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, PickDetail2 value) {
        stmt.bindLong(1, value.getApplyBId());
        if (value.getFactoryCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFactoryCode());
        }
        if (value.getGys() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGys());
        }
        stmt.bindLong(4, value.getLsj());
        stmt.bindLong(5, value.getInTimeStockNum());
        stmt.bindLong(6, value.getNowStockNum());
        if (value.getPur_attribute() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPur_attribute());
        }
        stmt.bindLong(8, value.getIsCom());
        stmt.bindLong(9, value.getAppAmount());
        stmt.bindLong(10, value.getPickedNum());
        stmt.bindLong(11, value.getTaskAmount());
        stmt.bindLong(12, value.getNoOutAmount());
        stmt.bindLong(13, value.getInvId());
        if (value.getAlias() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAlias());
        }
        stmt.bindLong(15, value.getUnitId());
        if (value.getInvName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getInvName());
        }
        stmt.bindDouble(17, value.getPlanPrice());
        if (value.getInvSepc() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getInvSepc());
        }
        stmt.bindLong(19, value.getDeliveryFlag());
        if (value.getBrandName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getBrandName());
        }
        stmt.bindDouble(21, value.getAmount());
        if (value.getUnitName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUnitName());
        }
        stmt.bindLong(23, value.getPass_num());
        if (value.getFactoryName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFactoryName());
        }
        stmt.bindLong(25, value.getJustStockNum());
        stmt.bindLong(26, value.getStoreId());
        stmt.bindLong(27, value.getAppMainId());
        stmt.bindLong(28, value.getTotalCheckAmount());
        stmt.bindDouble(29, value.getAppPrice());
        if (value.getPurcType() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getPurcType());
        }
        stmt.bindLong(31, value.getVenId());
        stmt.bindLong(32, value.getCheckAmount());
        if (value.getProj_name() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getProj_name());
        }
        stmt.bindLong(34, value.getLockedStockNum());
        stmt.bindLong(35, value.getNoPassNum());
        stmt.bindLong(36, value.getStoreState());
        if (value.getInvCode() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getInvCode());
        }
        if (value.getBatchSn() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getBatchSn());
        }
        if (value.getInvaDate() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getInvaDate());
        }
        if (value.getInvBatchId() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getInvBatchId());
        }
      }

      @Override
      protected String createQuery() {
        // OR ABORT stops just this statement on a constraint conflict; because insert never
        // reaches setTransactionSuccessful in that case, its transaction is rolled back as well.
        return "INSERT OR ABORT INTO `pick_detail2` (`applyBId`,`factoryCode`,`gys`,`lsj`,`inTimeStockNum`,`nowStockNum`,`pur_attribute`,`isCom`,`appAmount`,`pickedNum`,`taskAmount`,`noOutAmount`,`invId`,`alias`,`unitId`,`invName`,`planPrice`,`invSepc`,`deliveryFlag`,`brandName`,`amount`,`unitName`,`pass_num`,`factoryName`,`justStockNum`,`storeId`,`appMainId`,`totalCheckAmount`,`appPrice`,`purcType`,`venId`,`checkAmount`,`proj_name`,`lockedStockNum`,`noPassNum`,`storeState`,`invCode`,`batchSn`,`invaDate`,`invBatchId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds the same forty SET values as the inserts, then one extra WHERE parameter, giving 41 in
    // all.
    this.__updateAdapterOfPickDetail2 = new EntityDeletionOrUpdateAdapter<PickDetail2>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, PickDetail2 value) {
        // applyBId is written into the SET list too, using the same value that the WHERE clause
        // matches on, so the key column is rewritten with itself.
        stmt.bindLong(1, value.getApplyBId());
        if (value.getFactoryCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFactoryCode());
        }
        if (value.getGys() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGys());
        }
        stmt.bindLong(4, value.getLsj());
        stmt.bindLong(5, value.getInTimeStockNum());
        stmt.bindLong(6, value.getNowStockNum());
        if (value.getPur_attribute() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPur_attribute());
        }
        stmt.bindLong(8, value.getIsCom());
        stmt.bindLong(9, value.getAppAmount());
        stmt.bindLong(10, value.getPickedNum());
        stmt.bindLong(11, value.getTaskAmount());
        stmt.bindLong(12, value.getNoOutAmount());
        stmt.bindLong(13, value.getInvId());
        if (value.getAlias() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAlias());
        }
        stmt.bindLong(15, value.getUnitId());
        if (value.getInvName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getInvName());
        }
        stmt.bindDouble(17, value.getPlanPrice());
        if (value.getInvSepc() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getInvSepc());
        }
        stmt.bindLong(19, value.getDeliveryFlag());
        if (value.getBrandName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getBrandName());
        }
        stmt.bindDouble(21, value.getAmount());
        if (value.getUnitName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUnitName());
        }
        stmt.bindLong(23, value.getPass_num());
        if (value.getFactoryName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFactoryName());
        }
        stmt.bindLong(25, value.getJustStockNum());
        stmt.bindLong(26, value.getStoreId());
        stmt.bindLong(27, value.getAppMainId());
        stmt.bindLong(28, value.getTotalCheckAmount());
        stmt.bindDouble(29, value.getAppPrice());
        if (value.getPurcType() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getPurcType());
        }
        stmt.bindLong(31, value.getVenId());
        stmt.bindLong(32, value.getCheckAmount());
        if (value.getProj_name() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getProj_name());
        }
        stmt.bindLong(34, value.getLockedStockNum());
        stmt.bindLong(35, value.getNoPassNum());
        stmt.bindLong(36, value.getStoreState());
        if (value.getInvCode() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getInvCode());
        }
        if (value.getBatchSn() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getBatchSn());
        }
        if (value.getInvaDate() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getInvaDate());
        }
        if (value.getInvBatchId() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getInvBatchId());
        }
        // Index 41 is the WHERE key. Example: an object with applyBId 7 overwrites the row whose
        // applyBId is 7; if no such row exists, zero rows change and no error is raised.
        stmt.bindLong(41, value.getApplyBId());
      }

      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict during the update fail the statement instead of
        // resolving it silently.
        return "UPDATE OR ABORT `pick_detail2` SET `applyBId` = ?,`factoryCode` = ?,`gys` = ?,`lsj` = ?,`inTimeStockNum` = ?,`nowStockNum` = ?,`pur_attribute` = ?,`isCom` = ?,`appAmount` = ?,`pickedNum` = ?,`taskAmount` = ?,`noOutAmount` = ?,`invId` = ?,`alias` = ?,`unitId` = ?,`invName` = ?,`planPrice` = ?,`invSepc` = ?,`deliveryFlag` = ?,`brandName` = ?,`amount` = ?,`unitName` = ?,`pass_num` = ?,`factoryName` = ?,`justStockNum` = ?,`storeId` = ?,`appMainId` = ?,`totalCheckAmount` = ?,`appPrice` = ?,`purcType` = ?,`venId` = ?,`checkAmount` = ?,`proj_name` = ?,`lockedStockNum` = ?,`noPassNum` = ?,`storeState` = ?,`invCode` = ?,`batchSn` = ?,`invaDate` = ?,`invBatchId` = ? WHERE `applyBId` = ?";
      }
    };
  }

  /**
   * Writes every given object in one transaction, so either all rows of the call are committed or
   * none are; with no arguments the adapter has nothing to insert and an empty transaction is
   * committed.
   */
  @Override
  public void insertAll(PickDetail2... pickDetail2s) {
    // Room's guard against blocking calls made in the wrong transaction context; it runs before
    // beginTransaction, so when it throws no transaction has been opened.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Conflicting rows replace stored ones here; an exception thrown part way through skips the
      // next line, and endTransaction then discards the rows already inserted in this call.
      __insertionAdapterOfPickDetail2.insert(pickDetail2s);
      db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally always closes the transaction; it commits only when
      // setTransactionSuccessful was reached.
      db.endTransaction();
    }
  }

  /**
   * Single-object insert that fails instead of replacing on a conflict, which differs from
   * insertAll.
   */
  @Override
  public void insert(PickDetail2 pickDetail2) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // A constraint conflict throws here before setTransactionSuccessful, so the finally block
      // rolls the transaction back.
      __insertionAdapterOfPickDetail2_1.insert(pickDetail2);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Updates the stored row that has the same applyBId as the given object; every column is
   * replaced with the object's current values, including null strings.
   */
  @Override
  public void update(PickDetail2 pickDetail2) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here, so a caller cannot tell
      // a missing row from a successful update.
      __updateAdapterOfPickDetail2.handle(pickDetail2);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns every stored row whose appMainId equals the argument, in the order the query yields
   * them; no match gives an empty list, never null.
   */
  @Override
  public List<PickDetail2> matePickDetails(int appMainId) {
    final String _sql = "SELECT * FROM pick_detail2 WHERE appMainId = ?";
    // Takes a pooled query object sized for one argument; it must be released in the finally block
    // so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, appMainId);
    db.assertNotSuspendingTransaction();
    // The false argument keeps the cursor as a live window on the database instead of copying it
    // into memory, which is why it must stay open until the loop ends. The null argument means the
    // query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the table has no column of that name, so a schema missing any of these forty columns
      // fails here rather than per row.
      final int _cursorIndexOfApplyBId = CursorUtil.getColumnIndexOrThrow(_cursor, "applyBId");
      final int _cursorIndexOfFactoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryCode");
      final int _cursorIndexOfGys = CursorUtil.getColumnIndexOrThrow(_cursor, "gys");
      final int _cursorIndexOfLsj = CursorUtil.getColumnIndexOrThrow(_cursor, "lsj");
      final int _cursorIndexOfInTimeStockNum = CursorUtil.getColumnIndexOrThrow(_cursor, "inTimeStockNum");
      final int _cursorIndexOfNowStockNum = CursorUtil.getColumnIndexOrThrow(_cursor, "nowStockNum");
      final int _cursorIndexOfPurAttribute = CursorUtil.getColumnIndexOrThrow(_cursor, "pur_attribute");
      final int _cursorIndexOfIsCom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCom");
      final int _cursorIndexOfAppAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "appAmount");
      final int _cursorIndexOfPickedNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pickedNum");
      final int _cursorIndexOfTaskAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "taskAmount");
      final int _cursorIndexOfNoOutAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "noOutAmount");
      final int _cursorIndexOfInvId = CursorUtil.getColumnIndexOrThrow(_cursor, "invId");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
      final int _cursorIndexOfInvName = CursorUtil.getColumnIndexOrThrow(_cursor, "invName");
      final int _cursorIndexOfPlanPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "planPrice");
      final int _cursorIndexOfInvSepc = CursorUtil.getColumnIndexOrThrow(_cursor, "invSepc");
      final int _cursorIndexOfDeliveryFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryFlag");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
      final int _cursorIndexOfPassNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pass_num");
      final int _cursorIndexOfFactoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryName");
      final int _cursorIndexOfJustStockNum = CursorUtil.getColumnIndexOrThrow(_cursor, "justStockNum");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfAppMainId = CursorUtil.getColumnIndexOrThrow(_cursor, "appMainId");
      final int _cursorIndexOfTotalCheckAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCheckAmount");
      final int _cursorIndexOfAppPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "appPrice");
      final int _cursorIndexOfPurcType = CursorUtil.getColumnIndexOrThrow(_cursor, "purcType");
      final int _cursorIndexOfVenId = CursorUtil.getColumnIndexOrThrow(_cursor, "venId");
      final int _cursorIndexOfCheckAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "checkAmount");
      final int _cursorIndexOfProjName = CursorUtil.getColumnIndexOrThrow(_cursor, "proj_name");
      final int _cursorIndexOfLockedStockNum = CursorUtil.getColumnIndexOrThrow(_cursor, "lockedStockNum");
      final int _cursorIndexOfNoPassNum = CursorUtil.getColumnIndexOrThrow(_cursor, "noPassNum");
      final int _cursorIndexOfStoreState = CursorUtil.getColumnIndexOrThrow(_cursor, "storeState");
      final int _cursorIndexOfInvCode = CursorUtil.getColumnIndexOrThrow(_cursor, "invCode");
      final int _cursorIndexOfBatchSn = CursorUtil.getColumnIndexOrThrow(_cursor, "batchSn");
      final int _cursorIndexOfInvaDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invaDate");
      final int _cursorIndexOfInvBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "invBatchId");
      // The capacity is the row count, so the list does not grow while rows are added.
      final List<PickDetail2> _result = new ArrayList<PickDetail2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PickDetail2 _item;
        _item = new PickDetail2();
        // int columns are read with getInt and no isNull check, because the bean's fields are
        // primitives and have no null to hold.
        _item.setApplyBId(_cursor.getInt(_cursorIndexOfApplyBId));
        // String columns check isNull first, so a SQL NULL becomes a Java null, matching how bind
        // stored null strings.
        if (_cursor.isNull(_cursorIndexOfFactoryCode)) {
          _item.setFactoryCode(null);
        } else {
          _item.setFactoryCode(_cursor.getString(_cursorIndexOfFactoryCode));
        }
        if (_cursor.isNull(_cursorIndexOfGys)) {
          _item.setGys(null);
        } else {
          _item.setGys(_cursor.getString(_cursorIndexOfGys));
        }
        _item.setLsj(_cursor.getInt(_cursorIndexOfLsj));
        _item.setInTimeStockNum(_cursor.getInt(_cursorIndexOfInTimeStockNum));
        _item.setNowStockNum(_cursor.getInt(_cursorIndexOfNowStockNum));
        if (_cursor.isNull(_cursorIndexOfPurAttribute)) {
          _item.setPur_attribute(null);
        } else {
          _item.setPur_attribute(_cursor.getString(_cursorIndexOfPurAttribute));
        }
        _item.setIsCom(_cursor.getInt(_cursorIndexOfIsCom));
        _item.setAppAmount(_cursor.getInt(_cursorIndexOfAppAmount));
        _item.setPickedNum(_cursor.getInt(_cursorIndexOfPickedNum));
        _item.setTaskAmount(_cursor.getInt(_cursorIndexOfTaskAmount));
        _item.setNoOutAmount(_cursor.getInt(_cursorIndexOfNoOutAmount));
        _item.setInvId(_cursor.getInt(_cursorIndexOfInvId));
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _item.setAlias(null);
        } else {
          _item.setAlias(_cursor.getString(_cursorIndexOfAlias));
        }
        _item.setUnitId(_cursor.getInt(_cursorIndexOfUnitId));
        if (_cursor.isNull(_cursorIndexOfInvName)) {
          _item.setInvName(null);
        } else {
          _item.setInvName(_cursor.getString(_cursorIndexOfInvName));
        }
        // Double columns are read with getDouble, matching the bindDouble calls used when writing.
        _item.setPlanPrice(_cursor.getDouble(_cursorIndexOfPlanPrice));
        if (_cursor.isNull(_cursorIndexOfInvSepc)) {
          _item.setInvSepc(null);
        } else {
          _item.setInvSepc(_cursor.getString(_cursorIndexOfInvSepc));
        }
        _item.setDeliveryFlag(_cursor.getInt(_cursorIndexOfDeliveryFlag));
        if (_cursor.isNull(_cursorIndexOfBrandName)) {
          _item.setBrandName(null);
        } else {
          _item.setBrandName(_cursor.getString(_cursorIndexOfBrandName));
        }
        _item.setAmount(_cursor.getDouble(_cursorIndexOfAmount));
        if (_cursor.isNull(_cursorIndexOfUnitName)) {
          _item.setUnitName(null);
        } else {
          _item.setUnitName(_cursor.getString(_cursorIndexOfUnitName));
        }
        _item.setPass_num(_cursor.getInt(_cursorIndexOfPassNum));
        if (_cursor.isNull(_cursorIndexOfFactoryName)) {
          _item.setFactoryName(null);
        } else {
          _item.setFactoryName(_cursor.getString(_cursorIndexOfFactoryName));
        }
        _item.setJustStockNum(_cursor.getInt(_cursorIndexOfJustStockNum));
        _item.setStoreId(_cursor.getInt(_cursorIndexOfStoreId));
        _item.setAppMainId(_cursor.getInt(_cursorIndexOfAppMainId));
        _item.setTotalCheckAmount(_cursor.getInt(_cursorIndexOfTotalCheckAmount));
        _item.setAppPrice(_cursor.getDouble(_cursorIndexOfAppPrice));
        if (_cursor.isNull(_cursorIndexOfPurcType)) {
          _item.setPurcType(null);
        } else {
          _item.setPurcType(_cursor.getString(_cursorIndexOfPurcType));
        }
        _item.setVenId(_cursor.getInt(_cursorIndexOfVenId));
        _item.setCheckAmount(_cursor.getInt(_cursorIndexOfCheckAmount));
        if (_cursor.isNull(_cursorIndexOfProjName)) {
          _item.setProj_name(null);
        } else {
          _item.setProj_name(_cursor.getString(_cursorIndexOfProjName));
        }
        _item.setLockedStockNum(_cursor.getInt(_cursorIndexOfLockedStockNum));
        _item.setNoPassNum(_cursor.getInt(_cursorIndexOfNoPassNum));
        _item.setStoreState(_cursor.getInt(_cursorIndexOfStoreState));
        if (_cursor.isNull(_cursorIndexOfInvCode)) {
          _item.setInvCode(null);
        } else {
          _item.setInvCode(_cursor.getString(_cursorIndexOfInvCode));
        }
        if (_cursor.isNull(_cursorIndexOfBatchSn)) {
          _item.setBatchSn(null);
        } else {
          _item.setBatchSn(_cursor.getString(_cursorIndexOfBatchSn));
        }
        // invaDate goes through a temporary Long so that a NULL column yields null instead of
        // being unboxed as a number.
        final Long _tmpInvaDate;
        if (_cursor.isNull(_cursorIndexOfInvaDate)) {
          _tmpInvaDate = null;
        } else {
          _tmpInvaDate = _cursor.getLong(_cursorIndexOfInvaDate);
        }
        _item.setInvaDate(_tmpInvaDate);
        if (_cursor.isNull(_cursorIndexOfInvBatchId)) {
          _item.setInvBatchId(null);
        } else {
          _item.setInvBatchId(_cursor.getString(_cursorIndexOfInvBatchId));
        }
        // Each row becomes a new PickDetail2, so the returned objects share no state with each
        // other or with the cursor.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even if mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every row whose appMainId is not in the given list. Example: [3, 5] builds "not in
   * (?,?)", binds 3 and 5, and keeps only rows with appMainId 3 or 5.
   */
  @Override
  public void clearHasDeleted(List<Integer> appMainIds) {
    // The guard runs before the SQL is built or compiled, so a call from the wrong context fails
    // before any work is done.
    db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Delete FROM pick_detail2 where appMainId not in (");
    // A null list still gets one placeholder, bound to NULL below; NOT IN (NULL) is never true in
    // SQL, so that call deletes nothing. An empty list gives "not in ()", which SQLite accepts and
    // treats as true for every row, so it deletes everything.
    final int _inputSize = appMainIds == null ? 1 : appMainIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call because the SQL text changes with the list size.
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    if (appMainIds == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Placeholders are numbered from 1 in list order. A null element is bound as NULL, and one
      // NULL in a NOT IN list makes the test non-true for every row outside the list, so nothing
      // is deleted.
      for (Integer _item : appMainIds) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _item);
        }
        _argIndex ++;
      }
    }
    // The transaction covers only the delete; building and binding the statement happen outside
    // it.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Runs any query the caller supplies, unchanged and without the transaction guard. The caller
   * owns the returned cursor, must close it, and must map its columns without help from this
   * class.
   */
  @Override
  public Cursor getPickDetailsCursor(SupportSQLiteQuery query) {
    return db.query(query);
  }

  /**
   * Returns an empty list because every column here maps to a String, primitive or Long directly,
   * so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
