/*
 * Maps Picknote2 objects to and from rows of the picknote2 table in a Room database, using raw
 * SQLite statements and cursors. Writes go through three adapters that the constructor builds
 * once: insert-or-replace, delete by appMainId, and a full-row update by appMainId. Each write
 * method wraps its adapter call in its own transaction, so a failure rolls the whole call back.
 * Reads run a SELECT, find every column's index by name, then copy each row into a new Picknote2
 * field by field. clearHasDeleted trims the table to a given set of appMainId values in a single
 * DELETE.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvitix.oes.bean.Picknote2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Picknote2Dao_Impl implements Picknote2Dao {
  // Database that every statement here runs against. The constructor hands it to each adapter, and
  // every DAO method uses it for transactions and queries.
  private final RoomDatabase db;

  // Writer for insertAll: holds the INSERT OR REPLACE text and the binding of all 36 columns, and
  // is reused for every value passed in.
  private final EntityInsertionAdapter<Picknote2> __insertionAdapterOfPicknote2;

  // Writer for delete: it binds only appMainId, so no other field of the passed object affects
  // which row goes.
  private final EntityDeletionOrUpdateAdapter<Picknote2> __deletionAdapterOfPicknote2;

  // Writer for update: it rewrites all 36 columns of the row whose appMainId matches the object's
  // own appMainId.
  private final EntityDeletionOrUpdateAdapter<Picknote2> __updateAdapterOfPicknote2;

  // Only stores the database and builds the three adapters. Each adapter supplies its SQL through
  // createQuery and fills its placeholders through bind when a DAO method hands it an entity.
  public Picknote2Dao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfPicknote2 = new EntityInsertionAdapter<Picknote2>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a new row that clashes with an existing row on a unique constraint,
        // such as the same key, deletes the old row before the new one is written. Inserting an
        // appMainId that is already stored therefore overwrites that record and does not fail. The
        // column list and the 36 placeholders must stay in the same order as the bind indices
        // below.
        return "INSERT OR REPLACE INTO `picknote2` (`appMainId`,`appCode`,`sourceId`,`deptName`,`storeComp`,`sendDate`,`deptState`,`isclosed`,`compName`,`copyCode`,`deptCheckUserName`,`appType`,`storeName`,`mateType`,`makerName`,`amountMoney`,`makeDate`,`storeCheckUser`,`storeCheckUserName`,`deptCheckUser`,`purAttribute`,`deptId`,`storeStateName`,`isHazard`,`maker`,`isNew`,`storeId`,`checkDate`,`isDept`,`compCode`,`commitDate`,`storeCheckDate`,`storeCompName`,`storeState`,`appUserId`,`note`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Picknote2 value) {
        // Placeholders are 1-based and follow the column list above: appMainId is 1, appCode is 2,
        // and so on up to note at 36. appMainId is bound exactly as the object holds it, so the
        // caller sets the key and an insert never picks one.
        stmt.bindLong(1, value.getAppMainId());
        // bindString does not take null, so each String field is tested first and a null goes in
        // as SQL NULL. Primitive fields such as sourceId cannot be null and are bound straight
        // away.
        if (value.getAppCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppCode());
        }
        stmt.bindLong(3, value.getSourceId());
        if (value.getDeptName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeptName());
        }
        if (value.getStoreComp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStoreComp());
        }
        // Date fields (sendDate, makeDate, checkDate, commitDate, storeCheckDate) are plain long
        // values and are stored as SQLite integers without conversion.
        stmt.bindLong(6, value.getSendDate());
        stmt.bindLong(7, value.getDeptState());
        if (value.getIsclosed() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIsclosed());
        }
        if (value.getCompName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompName());
        }
        if (value.getCopyCode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCopyCode());
        }
        if (value.getDeptCheckUserName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeptCheckUserName());
        }
        stmt.bindLong(12, value.getAppType());
        if (value.getStoreName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStoreName());
        }
        stmt.bindLong(14, value.getMateType());
        if (value.getMakerName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMakerName());
        }
        // amountMoney is the only floating-point column and is bound with bindDouble, so SQLite
        // stores it as a REAL.
        stmt.bindDouble(16, value.getAmountMoney());
        stmt.bindLong(17, value.getMakeDate());
        if (value.getStoreCheckUser() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStoreCheckUser());
        }
        if (value.getStoreCheckUserName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStoreCheckUserName());
        }
        if (value.getDeptCheckUser() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDeptCheckUser());
        }
        if (value.getPurAttribute() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPurAttribute());
        }
        stmt.bindLong(22, value.getDeptId());
        if (value.getStoreStateName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getStoreStateName());
        }
        if (value.getIsHazard() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getIsHazard());
        }
        if (value.getMaker() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getMaker());
        }
        if (value.getIsNew() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getIsNew());
        }
        stmt.bindLong(27, value.getStoreId());
        stmt.bindLong(28, value.getCheckDate());
        stmt.bindLong(29, value.getIsDept());
        if (value.getCompCode() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getCompCode());
        }
        stmt.bindLong(31, value.getCommitDate());
        stmt.bindLong(32, value.getStoreCheckDate());
        if (value.getStoreCompName() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getStoreCompName());
        }
        stmt.bindLong(34, value.getStoreState());
        stmt.bindLong(35, value.getAppUserId());
        // note is the 36th and last placeholder; adding a column means extending the SQL text,
        // this binding, the update binding and both read loops together.
        if (value.getNote() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getNote());
        }
      }
    };
    this.__deletionAdapterOfPicknote2 = new EntityDeletionOrUpdateAdapter<Picknote2>(__db) {
      @Override
      protected String createQuery() {
        // The match uses appMainId only. If no row has that value, nothing is removed and no error
        // is raised.
        return "DELETE FROM `picknote2` WHERE `appMainId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Picknote2 value) {
        // The one placeholder is the key; every other field of value is ignored, so an object
        // holding only the right appMainId is enough to delete a row.
        stmt.bindLong(1, value.getAppMainId());
      }
    };
    this.__updateAdapterOfPicknote2 = new EntityDeletionOrUpdateAdapter<Picknote2>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its change, with no
        // replacing. The SET list writes appMainId as well, but because the WHERE clause binds the
        // same getter, the key of the matched row stays as it was.
        return "UPDATE OR ABORT `picknote2` SET `appMainId` = ?,`appCode` = ?,`sourceId` = ?,`deptName` = ?,`storeComp` = ?,`sendDate` = ?,`deptState` = ?,`isclosed` = ?,`compName` = ?,`copyCode` = ?,`deptCheckUserName` = ?,`appType` = ?,`storeName` = ?,`mateType` = ?,`makerName` = ?,`amountMoney` = ?,`makeDate` = ?,`storeCheckUser` = ?,`storeCheckUserName` = ?,`deptCheckUser` = ?,`purAttribute` = ?,`deptId` = ?,`storeStateName` = ?,`isHazard` = ?,`maker` = ?,`isNew` = ?,`storeId` = ?,`checkDate` = ?,`isDept` = ?,`compCode` = ?,`commitDate` = ?,`storeCheckDate` = ?,`storeCompName` = ?,`storeState` = ?,`appUserId` = ?,`note` = ? WHERE `appMainId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Picknote2 value) {
        // Indices 1 to 36 repeat the insert binding exactly, so both adapters must change together
        // when a column is added or reordered.
        stmt.bindLong(1, value.getAppMainId());
        if (value.getAppCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppCode());
        }
        stmt.bindLong(3, value.getSourceId());
        if (value.getDeptName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeptName());
        }
        if (value.getStoreComp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStoreComp());
        }
        stmt.bindLong(6, value.getSendDate());
        stmt.bindLong(7, value.getDeptState());
        if (value.getIsclosed() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIsclosed());
        }
        if (value.getCompName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompName());
        }
        if (value.getCopyCode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCopyCode());
        }
        if (value.getDeptCheckUserName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeptCheckUserName());
        }
        stmt.bindLong(12, value.getAppType());
        if (value.getStoreName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStoreName());
        }
        stmt.bindLong(14, value.getMateType());
        if (value.getMakerName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMakerName());
        }
        stmt.bindDouble(16, value.getAmountMoney());
        stmt.bindLong(17, value.getMakeDate());
        if (value.getStoreCheckUser() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStoreCheckUser());
        }
        if (value.getStoreCheckUserName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStoreCheckUserName());
        }
        if (value.getDeptCheckUser() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDeptCheckUser());
        }
        if (value.getPurAttribute() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPurAttribute());
        }
        stmt.bindLong(22, value.getDeptId());
        if (value.getStoreStateName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getStoreStateName());
        }
        if (value.getIsHazard() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getIsHazard());
        }
        if (value.getMaker() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getMaker());
        }
        if (value.getIsNew() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getIsNew());
        }
        stmt.bindLong(27, value.getStoreId());
        stmt.bindLong(28, value.getCheckDate());
        stmt.bindLong(29, value.getIsDept());
        if (value.getCompCode() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getCompCode());
        }
        stmt.bindLong(31, value.getCommitDate());
        stmt.bindLong(32, value.getStoreCheckDate());
        if (value.getStoreCompName() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getStoreCompName());
        }
        stmt.bindLong(34, value.getStoreState());
        stmt.bindLong(35, value.getAppUserId());
        if (value.getNote() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getNote());
        }
        // The 37th placeholder is the WHERE appMainId. Example: an object with appMainId 5
        // rewrites row 5 completely, while one with appMainId 9 and no stored row 9 changes
        // nothing.
        stmt.bindLong(37, value.getAppMainId());
      }
    };
  }

  // Inserts every given object in one transaction, in array order. If any row throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back the rows already written in
  // this call. An empty call commits an empty transaction.
  @Override
  public void insertAll(Picknote2... values) {
    // Room check that throws if this blocking call is made from inside a transaction opened by a
    // suspending call, where it could deadlock.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // The adapter runs its shared statement once per element, rebinding all 36 columns each
      // time.
      __insertionAdapterOfPicknote2.insert(values);
      this.db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure. Without a prior setTransactionSuccessful it rolls back;
      // with one it commits.
      this.db.endTransaction();
    }
  }

  // Removes the row whose appMainId equals value's appMainId, inside its own transaction so a
  // failure leaves the table unchanged.
  @Override
  public void delete(Picknote2 value) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // handle binds the key, runs the DELETE and returns the affected row count (0 or more),
      // which this method discards.
      __deletionAdapterOfPicknote2.handle(value);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  // Overwrites every column of the stored row that has value's appMainId. A value with no matching
  // row is silently a no-op, because the returned count is not checked.
  @Override
  public void update(Picknote2 value) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // An exception here, for example an aborted constraint, skips setTransactionSuccessful, so
      // the change is rolled back and the exception reaches the caller.
      __updateAdapterOfPicknote2.handle(value);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  // Reads the whole table into a new list, one Picknote2 per row. An empty table gives an empty
  // list, never null.
  @Override
  public List<Picknote2> getAll() {
    // Rows are sorted by appCode ascending. SQLite puts NULL first, so records with no appCode
    // come before, say, "A01" and "B02".
    final String _sql = "SELECT * FROM picknote2 order by appCode";
    // Takes a query object from Room's pool, declared with 0 arguments. It must be handed back
    // with release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    // Runs the query on this thread. false skips copying the cursor into memory, and null means it
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Columns are found by name and not by position, so their order in the table does not
      // matter. A missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfAppMainId = CursorUtil.getColumnIndexOrThrow(_cursor, "appMainId");
      final int _cursorIndexOfAppCode = CursorUtil.getColumnIndexOrThrow(_cursor, "appCode");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "deptName");
      final int _cursorIndexOfStoreComp = CursorUtil.getColumnIndexOrThrow(_cursor, "storeComp");
      final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
      final int _cursorIndexOfDeptState = CursorUtil.getColumnIndexOrThrow(_cursor, "deptState");
      final int _cursorIndexOfIsclosed = CursorUtil.getColumnIndexOrThrow(_cursor, "isclosed");
      final int _cursorIndexOfCompName = CursorUtil.getColumnIndexOrThrow(_cursor, "compName");
      final int _cursorIndexOfCopyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "copyCode");
      final int _cursorIndexOfDeptCheckUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "deptCheckUserName");
      final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "appType");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
      final int _cursorIndexOfMateType = CursorUtil.getColumnIndexOrThrow(_cursor, "mateType");
      final int _cursorIndexOfMakerName = CursorUtil.getColumnIndexOrThrow(_cursor, "makerName");
      final int _cursorIndexOfAmountMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "amountMoney");
      final int _cursorIndexOfMakeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "makeDate");
      final int _cursorIndexOfStoreCheckUser = CursorUtil.getColumnIndexOrThrow(_cursor, "storeCheckUser");
      final int _cursorIndexOfStoreCheckUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeCheckUserName");
      final int _cursorIndexOfDeptCheckUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deptCheckUser");
      final int _cursorIndexOfPurAttribute = CursorUtil.getColumnIndexOrThrow(_cursor, "purAttribute");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "deptId");
      final int _cursorIndexOfStoreStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeStateName");
      final int _cursorIndexOfIsHazard = CursorUtil.getColumnIndexOrThrow(_cursor, "isHazard");
      final int _cursorIndexOfMaker = CursorUtil.getColumnIndexOrThrow(_cursor, "maker");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfCheckDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDate");
      final int _cursorIndexOfIsDept = CursorUtil.getColumnIndexOrThrow(_cursor, "isDept");
      final int _cursorIndexOfCompCode = CursorUtil.getColumnIndexOrThrow(_cursor, "compCode");
      final int _cursorIndexOfCommitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "commitDate");
      final int _cursorIndexOfStoreCheckDate = CursorUtil.getColumnIndexOrThrow(_cursor, "storeCheckDate");
      final int _cursorIndexOfStoreCompName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeCompName");
      final int _cursorIndexOfStoreState = CursorUtil.getColumnIndexOrThrow(_cursor, "storeState");
      final int _cursorIndexOfAppUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "appUserId");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      // The row count sizes the list up front, so the list never has to grow while rows are added.
      final List<Picknote2> _result = new ArrayList<Picknote2>(_cursor.getCount());
      // moveToNext starts before the first row, so the first call lands on row 0 and the loop ends
      // after the last row. Each pass builds one fresh object.
      while(_cursor.moveToNext()) {
        final Picknote2 _item;
        _item = new Picknote2();
        final int _tmpAppMainId;
        // getInt on a NULL numeric column returns 0, so int, long and double fields read back as 0
        // when the stored value is NULL.
        _tmpAppMainId = _cursor.getInt(_cursorIndexOfAppMainId);
        _item.setAppMainId(_tmpAppMainId);
        final String _tmpAppCode;
        // String columns are checked with isNull first, so a stored NULL comes back as Java null,
        // matching the bindNull used when writing.
        if (_cursor.isNull(_cursorIndexOfAppCode)) {
          _tmpAppCode = null;
        } else {
          _tmpAppCode = _cursor.getString(_cursorIndexOfAppCode);
        }
        _item.setAppCode(_tmpAppCode);
        final int _tmpSourceId;
        _tmpSourceId = _cursor.getInt(_cursorIndexOfSourceId);
        _item.setSourceId(_tmpSourceId);
        final String _tmpDeptName;
        if (_cursor.isNull(_cursorIndexOfDeptName)) {
          _tmpDeptName = null;
        } else {
          _tmpDeptName = _cursor.getString(_cursorIndexOfDeptName);
        }
        _item.setDeptName(_tmpDeptName);
        final String _tmpStoreComp;
        if (_cursor.isNull(_cursorIndexOfStoreComp)) {
          _tmpStoreComp = null;
        } else {
          _tmpStoreComp = _cursor.getString(_cursorIndexOfStoreComp);
        }
        _item.setStoreComp(_tmpStoreComp);
        final long _tmpSendDate;
        _tmpSendDate = _cursor.getLong(_cursorIndexOfSendDate);
        _item.setSendDate(_tmpSendDate);
        final int _tmpDeptState;
        _tmpDeptState = _cursor.getInt(_cursorIndexOfDeptState);
        _item.setDeptState(_tmpDeptState);
        final String _tmpIsclosed;
        if (_cursor.isNull(_cursorIndexOfIsclosed)) {
          _tmpIsclosed = null;
        } else {
          _tmpIsclosed = _cursor.getString(_cursorIndexOfIsclosed);
        }
        _item.setIsclosed(_tmpIsclosed);
        final String _tmpCompName;
        if (_cursor.isNull(_cursorIndexOfCompName)) {
          _tmpCompName = null;
        } else {
          _tmpCompName = _cursor.getString(_cursorIndexOfCompName);
        }
        _item.setCompName(_tmpCompName);
        final String _tmpCopyCode;
        if (_cursor.isNull(_cursorIndexOfCopyCode)) {
          _tmpCopyCode = null;
        } else {
          _tmpCopyCode = _cursor.getString(_cursorIndexOfCopyCode);
        }
        _item.setCopyCode(_tmpCopyCode);
        final String _tmpDeptCheckUserName;
        if (_cursor.isNull(_cursorIndexOfDeptCheckUserName)) {
          _tmpDeptCheckUserName = null;
        } else {
          _tmpDeptCheckUserName = _cursor.getString(_cursorIndexOfDeptCheckUserName);
        }
        _item.setDeptCheckUserName(_tmpDeptCheckUserName);
        final int _tmpAppType;
        _tmpAppType = _cursor.getInt(_cursorIndexOfAppType);
        _item.setAppType(_tmpAppType);
        final String _tmpStoreName;
        if (_cursor.isNull(_cursorIndexOfStoreName)) {
          _tmpStoreName = null;
        } else {
          _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
        }
        _item.setStoreName(_tmpStoreName);
        final int _tmpMateType;
        _tmpMateType = _cursor.getInt(_cursorIndexOfMateType);
        _item.setMateType(_tmpMateType);
        final String _tmpMakerName;
        if (_cursor.isNull(_cursorIndexOfMakerName)) {
          _tmpMakerName = null;
        } else {
          _tmpMakerName = _cursor.getString(_cursorIndexOfMakerName);
        }
        _item.setMakerName(_tmpMakerName);
        final double _tmpAmountMoney;
        // Read back as a double, to match the bindDouble used for amountMoney on insert and
        // update.
        _tmpAmountMoney = _cursor.getDouble(_cursorIndexOfAmountMoney);
        _item.setAmountMoney(_tmpAmountMoney);
        final long _tmpMakeDate;
        _tmpMakeDate = _cursor.getLong(_cursorIndexOfMakeDate);
        _item.setMakeDate(_tmpMakeDate);
        final String _tmpStoreCheckUser;
        if (_cursor.isNull(_cursorIndexOfStoreCheckUser)) {
          _tmpStoreCheckUser = null;
        } else {
          _tmpStoreCheckUser = _cursor.getString(_cursorIndexOfStoreCheckUser);
        }
        _item.setStoreCheckUser(_tmpStoreCheckUser);
        final String _tmpStoreCheckUserName;
        if (_cursor.isNull(_cursorIndexOfStoreCheckUserName)) {
          _tmpStoreCheckUserName = null;
        } else {
          _tmpStoreCheckUserName = _cursor.getString(_cursorIndexOfStoreCheckUserName);
        }
        _item.setStoreCheckUserName(_tmpStoreCheckUserName);
        final String _tmpDeptCheckUser;
        if (_cursor.isNull(_cursorIndexOfDeptCheckUser)) {
          _tmpDeptCheckUser = null;
        } else {
          _tmpDeptCheckUser = _cursor.getString(_cursorIndexOfDeptCheckUser);
        }
        _item.setDeptCheckUser(_tmpDeptCheckUser);
        final String _tmpPurAttribute;
        if (_cursor.isNull(_cursorIndexOfPurAttribute)) {
          _tmpPurAttribute = null;
        } else {
          _tmpPurAttribute = _cursor.getString(_cursorIndexOfPurAttribute);
        }
        _item.setPurAttribute(_tmpPurAttribute);
        final int _tmpDeptId;
        _tmpDeptId = _cursor.getInt(_cursorIndexOfDeptId);
        _item.setDeptId(_tmpDeptId);
        final String _tmpStoreStateName;
        if (_cursor.isNull(_cursorIndexOfStoreStateName)) {
          _tmpStoreStateName = null;
        } else {
          _tmpStoreStateName = _cursor.getString(_cursorIndexOfStoreStateName);
        }
        _item.setStoreStateName(_tmpStoreStateName);
        final String _tmpIsHazard;
        if (_cursor.isNull(_cursorIndexOfIsHazard)) {
          _tmpIsHazard = null;
        } else {
          _tmpIsHazard = _cursor.getString(_cursorIndexOfIsHazard);
        }
        _item.setIsHazard(_tmpIsHazard);
        final String _tmpMaker;
        if (_cursor.isNull(_cursorIndexOfMaker)) {
          _tmpMaker = null;
        } else {
          _tmpMaker = _cursor.getString(_cursorIndexOfMaker);
        }
        _item.setMaker(_tmpMaker);
        final String _tmpIsNew;
        if (_cursor.isNull(_cursorIndexOfIsNew)) {
          _tmpIsNew = null;
        } else {
          _tmpIsNew = _cursor.getString(_cursorIndexOfIsNew);
        }
        _item.setIsNew(_tmpIsNew);
        final int _tmpStoreId;
        _tmpStoreId = _cursor.getInt(_cursorIndexOfStoreId);
        _item.setStoreId(_tmpStoreId);
        final long _tmpCheckDate;
        _tmpCheckDate = _cursor.getLong(_cursorIndexOfCheckDate);
        _item.setCheckDate(_tmpCheckDate);
        final int _tmpIsDept;
        _tmpIsDept = _cursor.getInt(_cursorIndexOfIsDept);
        _item.setIsDept(_tmpIsDept);
        final String _tmpCompCode;
        if (_cursor.isNull(_cursorIndexOfCompCode)) {
          _tmpCompCode = null;
        } else {
          _tmpCompCode = _cursor.getString(_cursorIndexOfCompCode);
        }
        _item.setCompCode(_tmpCompCode);
        final long _tmpCommitDate;
        _tmpCommitDate = _cursor.getLong(_cursorIndexOfCommitDate);
        _item.setCommitDate(_tmpCommitDate);
        final long _tmpStoreCheckDate;
        _tmpStoreCheckDate = _cursor.getLong(_cursorIndexOfStoreCheckDate);
        _item.setStoreCheckDate(_tmpStoreCheckDate);
        final String _tmpStoreCompName;
        if (_cursor.isNull(_cursorIndexOfStoreCompName)) {
          _tmpStoreCompName = null;
        } else {
          _tmpStoreCompName = _cursor.getString(_cursorIndexOfStoreCompName);
        }
        _item.setStoreCompName(_tmpStoreCompName);
        final int _tmpStoreState;
        _tmpStoreState = _cursor.getInt(_cursorIndexOfStoreState);
        _item.setStoreState(_tmpStoreState);
        final int _tmpAppUserId;
        _tmpAppUserId = _cursor.getInt(_cursorIndexOfAppUserId);
        _item.setAppUserId(_tmpAppUserId);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _item.setNote(_tmpNote);
        // Rows are appended in cursor order, so the list keeps the appCode ordering of the query.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Always closes the cursor and returns the query to its pool, even when a column lookup or a
      // row read throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one record by appMainId. It returns null when no row matches, so callers must check
  // for null before using the result.
  @Override
  public Picknote2 getById(int id) {
    final String _sql = "SELECT * FROM picknote2 where appMainId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Fills the single placeholder, index 1, with id as a long. Example: getById(12) runs the
    // SELECT with appMainId = 12.
    _statement.bindLong(_argIndex, id);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfAppMainId = CursorUtil.getColumnIndexOrThrow(_cursor, "appMainId");
      final int _cursorIndexOfAppCode = CursorUtil.getColumnIndexOrThrow(_cursor, "appCode");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "deptName");
      final int _cursorIndexOfStoreComp = CursorUtil.getColumnIndexOrThrow(_cursor, "storeComp");
      final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
      final int _cursorIndexOfDeptState = CursorUtil.getColumnIndexOrThrow(_cursor, "deptState");
      final int _cursorIndexOfIsclosed = CursorUtil.getColumnIndexOrThrow(_cursor, "isclosed");
      final int _cursorIndexOfCompName = CursorUtil.getColumnIndexOrThrow(_cursor, "compName");
      final int _cursorIndexOfCopyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "copyCode");
      final int _cursorIndexOfDeptCheckUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "deptCheckUserName");
      final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "appType");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
      final int _cursorIndexOfMateType = CursorUtil.getColumnIndexOrThrow(_cursor, "mateType");
      final int _cursorIndexOfMakerName = CursorUtil.getColumnIndexOrThrow(_cursor, "makerName");
      final int _cursorIndexOfAmountMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "amountMoney");
      final int _cursorIndexOfMakeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "makeDate");
      final int _cursorIndexOfStoreCheckUser = CursorUtil.getColumnIndexOrThrow(_cursor, "storeCheckUser");
      final int _cursorIndexOfStoreCheckUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeCheckUserName");
      final int _cursorIndexOfDeptCheckUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deptCheckUser");
      final int _cursorIndexOfPurAttribute = CursorUtil.getColumnIndexOrThrow(_cursor, "purAttribute");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "deptId");
      final int _cursorIndexOfStoreStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeStateName");
      final int _cursorIndexOfIsHazard = CursorUtil.getColumnIndexOrThrow(_cursor, "isHazard");
      final int _cursorIndexOfMaker = CursorUtil.getColumnIndexOrThrow(_cursor, "maker");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfCheckDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDate");
      final int _cursorIndexOfIsDept = CursorUtil.getColumnIndexOrThrow(_cursor, "isDept");
      final int _cursorIndexOfCompCode = CursorUtil.getColumnIndexOrThrow(_cursor, "compCode");
      final int _cursorIndexOfCommitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "commitDate");
      final int _cursorIndexOfStoreCheckDate = CursorUtil.getColumnIndexOrThrow(_cursor, "storeCheckDate");
      final int _cursorIndexOfStoreCompName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeCompName");
      final int _cursorIndexOfStoreState = CursorUtil.getColumnIndexOrThrow(_cursor, "storeState");
      final int _cursorIndexOfAppUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "appUserId");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final Picknote2 _result;
      // Only the first row is read. moveToFirst returns false on an empty result, which takes the
      // null branch.
      if(_cursor.moveToFirst()) {
        _result = new Picknote2();
        final int _tmpAppMainId;
        _tmpAppMainId = _cursor.getInt(_cursorIndexOfAppMainId);
        _result.setAppMainId(_tmpAppMainId);
        final String _tmpAppCode;
        if (_cursor.isNull(_cursorIndexOfAppCode)) {
          _tmpAppCode = null;
        } else {
          _tmpAppCode = _cursor.getString(_cursorIndexOfAppCode);
        }
        _result.setAppCode(_tmpAppCode);
        final int _tmpSourceId;
        _tmpSourceId = _cursor.getInt(_cursorIndexOfSourceId);
        _result.setSourceId(_tmpSourceId);
        final String _tmpDeptName;
        if (_cursor.isNull(_cursorIndexOfDeptName)) {
          _tmpDeptName = null;
        } else {
          _tmpDeptName = _cursor.getString(_cursorIndexOfDeptName);
        }
        _result.setDeptName(_tmpDeptName);
        final String _tmpStoreComp;
        if (_cursor.isNull(_cursorIndexOfStoreComp)) {
          _tmpStoreComp = null;
        } else {
          _tmpStoreComp = _cursor.getString(_cursorIndexOfStoreComp);
        }
        _result.setStoreComp(_tmpStoreComp);
        final long _tmpSendDate;
        _tmpSendDate = _cursor.getLong(_cursorIndexOfSendDate);
        _result.setSendDate(_tmpSendDate);
        final int _tmpDeptState;
        _tmpDeptState = _cursor.getInt(_cursorIndexOfDeptState);
        _result.setDeptState(_tmpDeptState);
        final String _tmpIsclosed;
        if (_cursor.isNull(_cursorIndexOfIsclosed)) {
          _tmpIsclosed = null;
        } else {
          _tmpIsclosed = _cursor.getString(_cursorIndexOfIsclosed);
        }
        _result.setIsclosed(_tmpIsclosed);
        final String _tmpCompName;
        if (_cursor.isNull(_cursorIndexOfCompName)) {
          _tmpCompName = null;
        } else {
          _tmpCompName = _cursor.getString(_cursorIndexOfCompName);
        }
        _result.setCompName(_tmpCompName);
        final String _tmpCopyCode;
        if (_cursor.isNull(_cursorIndexOfCopyCode)) {
          _tmpCopyCode = null;
        } else {
          _tmpCopyCode = _cursor.getString(_cursorIndexOfCopyCode);
        }
        _result.setCopyCode(_tmpCopyCode);
        final String _tmpDeptCheckUserName;
        if (_cursor.isNull(_cursorIndexOfDeptCheckUserName)) {
          _tmpDeptCheckUserName = null;
        } else {
          _tmpDeptCheckUserName = _cursor.getString(_cursorIndexOfDeptCheckUserName);
        }
        _result.setDeptCheckUserName(_tmpDeptCheckUserName);
        final int _tmpAppType;
        _tmpAppType = _cursor.getInt(_cursorIndexOfAppType);
        _result.setAppType(_tmpAppType);
        final String _tmpStoreName;
        if (_cursor.isNull(_cursorIndexOfStoreName)) {
          _tmpStoreName = null;
        } else {
          _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
        }
        _result.setStoreName(_tmpStoreName);
        final int _tmpMateType;
        _tmpMateType = _cursor.getInt(_cursorIndexOfMateType);
        _result.setMateType(_tmpMateType);
        final String _tmpMakerName;
        if (_cursor.isNull(_cursorIndexOfMakerName)) {
          _tmpMakerName = null;
        } else {
          _tmpMakerName = _cursor.getString(_cursorIndexOfMakerName);
        }
        _result.setMakerName(_tmpMakerName);
        final double _tmpAmountMoney;
        _tmpAmountMoney = _cursor.getDouble(_cursorIndexOfAmountMoney);
        _result.setAmountMoney(_tmpAmountMoney);
        final long _tmpMakeDate;
        _tmpMakeDate = _cursor.getLong(_cursorIndexOfMakeDate);
        _result.setMakeDate(_tmpMakeDate);
        final String _tmpStoreCheckUser;
        if (_cursor.isNull(_cursorIndexOfStoreCheckUser)) {
          _tmpStoreCheckUser = null;
        } else {
          _tmpStoreCheckUser = _cursor.getString(_cursorIndexOfStoreCheckUser);
        }
        _result.setStoreCheckUser(_tmpStoreCheckUser);
        final String _tmpStoreCheckUserName;
        if (_cursor.isNull(_cursorIndexOfStoreCheckUserName)) {
          _tmpStoreCheckUserName = null;
        } else {
          _tmpStoreCheckUserName = _cursor.getString(_cursorIndexOfStoreCheckUserName);
        }
        _result.setStoreCheckUserName(_tmpStoreCheckUserName);
        final String _tmpDeptCheckUser;
        if (_cursor.isNull(_cursorIndexOfDeptCheckUser)) {
          _tmpDeptCheckUser = null;
        } else {
          _tmpDeptCheckUser = _cursor.getString(_cursorIndexOfDeptCheckUser);
        }
        _result.setDeptCheckUser(_tmpDeptCheckUser);
        final String _tmpPurAttribute;
        if (_cursor.isNull(_cursorIndexOfPurAttribute)) {
          _tmpPurAttribute = null;
        } else {
          _tmpPurAttribute = _cursor.getString(_cursorIndexOfPurAttribute);
        }
        _result.setPurAttribute(_tmpPurAttribute);
        final int _tmpDeptId;
        _tmpDeptId = _cursor.getInt(_cursorIndexOfDeptId);
        _result.setDeptId(_tmpDeptId);
        final String _tmpStoreStateName;
        if (_cursor.isNull(_cursorIndexOfStoreStateName)) {
          _tmpStoreStateName = null;
        } else {
          _tmpStoreStateName = _cursor.getString(_cursorIndexOfStoreStateName);
        }
        _result.setStoreStateName(_tmpStoreStateName);
        final String _tmpIsHazard;
        if (_cursor.isNull(_cursorIndexOfIsHazard)) {
          _tmpIsHazard = null;
        } else {
          _tmpIsHazard = _cursor.getString(_cursorIndexOfIsHazard);
        }
        _result.setIsHazard(_tmpIsHazard);
        final String _tmpMaker;
        if (_cursor.isNull(_cursorIndexOfMaker)) {
          _tmpMaker = null;
        } else {
          _tmpMaker = _cursor.getString(_cursorIndexOfMaker);
        }
        _result.setMaker(_tmpMaker);
        final String _tmpIsNew;
        if (_cursor.isNull(_cursorIndexOfIsNew)) {
          _tmpIsNew = null;
        } else {
          _tmpIsNew = _cursor.getString(_cursorIndexOfIsNew);
        }
        _result.setIsNew(_tmpIsNew);
        final int _tmpStoreId;
        _tmpStoreId = _cursor.getInt(_cursorIndexOfStoreId);
        _result.setStoreId(_tmpStoreId);
        final long _tmpCheckDate;
        _tmpCheckDate = _cursor.getLong(_cursorIndexOfCheckDate);
        _result.setCheckDate(_tmpCheckDate);
        final int _tmpIsDept;
        _tmpIsDept = _cursor.getInt(_cursorIndexOfIsDept);
        _result.setIsDept(_tmpIsDept);
        final String _tmpCompCode;
        if (_cursor.isNull(_cursorIndexOfCompCode)) {
          _tmpCompCode = null;
        } else {
          _tmpCompCode = _cursor.getString(_cursorIndexOfCompCode);
        }
        _result.setCompCode(_tmpCompCode);
        final long _tmpCommitDate;
        _tmpCommitDate = _cursor.getLong(_cursorIndexOfCommitDate);
        _result.setCommitDate(_tmpCommitDate);
        final long _tmpStoreCheckDate;
        _tmpStoreCheckDate = _cursor.getLong(_cursorIndexOfStoreCheckDate);
        _result.setStoreCheckDate(_tmpStoreCheckDate);
        final String _tmpStoreCompName;
        if (_cursor.isNull(_cursorIndexOfStoreCompName)) {
          _tmpStoreCompName = null;
        } else {
          _tmpStoreCompName = _cursor.getString(_cursorIndexOfStoreCompName);
        }
        _result.setStoreCompName(_tmpStoreCompName);
        final int _tmpStoreState;
        _tmpStoreState = _cursor.getInt(_cursorIndexOfStoreState);
        _result.setStoreState(_tmpStoreState);
        final int _tmpAppUserId;
        _tmpAppUserId = _cursor.getInt(_cursorIndexOfAppUserId);
        _result.setAppUserId(_tmpAppUserId);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _result.setNote(_tmpNote);
      } else {
        // No row has this appMainId. Null is returned and no exception is thrown.
        _result = null;
      }
      return _result;
    } finally {
      // Always closes the cursor and returns the pooled query, as getAll does, including on the
      // null path.
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes every row whose appMainId is not among ids, leaving only the listed records. Example:
  // with rows 3, 5 and 7 stored and ids [3, 7], the SQL becomes "... not in (?,?)", 3 and 7 are
  // bound, and only row 5 is deleted.
  @Override
  public void clearHasDeleted(List<Integer> ids) {
    this.db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Delete FROM picknote2 where appMainId not in (");
    // The placeholder count follows the list size. A null list still gets one placeholder, which
    // is then bound to NULL below.
    final int _inputSize = ids == null ? 1 : ids.size();
    // Writes that many comma-separated "?" marks. Very long id lists can exceed SQLite's limit on
    // host parameters, and compiling the statement then fails.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL changes with the list length, so the statement is compiled fresh on each call and
    // not taken from a pool.
    final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
    int _argIndex = 1;
    // With a null list, the condition is "not in (NULL)". In SQL that is never true, so no row is
    // deleted.
    if (ids == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (Integer _item : ids) {
        // A null entry is bound as NULL. Under SQL NOT IN rules, one NULL in the list makes the
        // test true for no row, so the whole call deletes nothing.
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _item);
        }
        _argIndex ++;
      }
    }
    // Only the execution runs inside the transaction; building and binding the statement happen
    // before it.
    this.db.beginTransaction();
    try {
      // Runs the DELETE. The number of removed rows is returned by this call but ignored here.
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  // Returns an empty list because every column maps straight to int, long, double or String, so no
  // type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
