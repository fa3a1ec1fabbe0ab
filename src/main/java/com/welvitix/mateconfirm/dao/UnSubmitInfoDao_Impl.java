/*
 * Implements UnSubmitInfoDao over SQLite through Room, working on the table UnSumitMateInfoTable
 * with columns id, mateInfo, time and account. The constructor builds one adapter or reusable
 * statement per write operation. Each write method checks it is not inside a suspending
 * transaction, opens a transaction, runs its statement and marks success before endTransaction, so
 * a thrown exception rolls the change back. The fixed-SQL deletes acquire a shared compiled
 * statement and release it in finally. queryAll binds a fresh query and maps each cursor row into
 * a new UnSubmitInfo.
 */
package com.welvitix.mateconfirm.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvitix.mateconfirm.bean.UnSubmitInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UnSubmitInfoDao_Impl implements UnSubmitInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UnSubmitInfo> __insertionAdapterOfUnSubmitInfo;

  private final EntityDeletionOrUpdateAdapter<UnSubmitInfo> __deletionAdapterOfUnSubmitInfo;

  private final EntityDeletionOrUpdateAdapter<UnSubmitInfo> __updateAdapterOfUnSubmitInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOthersAccountList;

  public UnSubmitInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnSubmitInfo = new EntityInsertionAdapter<UnSubmitInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif binds NULL instead of 0 for id, so an object whose id is 0 is not stored under
        // key 0. With OR REPLACE, a nonzero id that already exists overwrites that row: id 0 adds
        // a row, id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `UnSumitMateInfoTable` (`id`,`mateInfo`,`time`,`account`) VALUES (nullif(?, 0),?,?,?)";
      }

      
	@Override
      public void bind(SupportSQLiteStatement stmt, UnSubmitInfo value) {
        // Parameters 1 to 4 must follow the column order in createQuery; null strings are bound as
        // SQL NULL.
        stmt.bindLong(1, value.id);
        if (value.mateInfo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mateInfo);
        }
        stmt.bindLong(3, value.time);
        if (value.account == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.account);
        }
      }
    };
    this.__deletionAdapterOfUnSubmitInfo = new EntityDeletionOrUpdateAdapter<UnSubmitInfo>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone, so the other fields of the passed objects are ignored.
        return "DELETE FROM `UnSumitMateInfoTable` WHERE `id` = ?";
      }

      
	@Override
      public void bind(SupportSQLiteStatement stmt, UnSubmitInfo value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfUnSubmitInfo = new EntityDeletionOrUpdateAdapter<UnSubmitInfo>(__db) {
      @Override
      public String createQuery() {
        // The fifth parameter feeds the WHERE clause and gets the same value as the SET id, so the
        // key itself does not change. OR REPLACE resolves a constraint conflict by removing the
        // conflicting row.
        return "UPDATE OR REPLACE `UnSumitMateInfoTable` SET `id` = ?,`mateInfo` = ?,`time` = ?,`account` = ? WHERE `id` = ?";
      }

      
	@Override
      public void bind(SupportSQLiteStatement stmt, UnSubmitInfo value) {
        stmt.bindLong(1, value.id);
        if (value.mateInfo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mateInfo);
        }
        stmt.bindLong(3, value.time);
        if (value.account == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.account);
        }
        // value.id is bound a second time, here to locate the row being updated.
        stmt.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this empties the whole table.
        final String _query = "delete from UnSumitMateInfoTable";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from UnSumitMateInfoTable  where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOthersAccountList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQL, != with NULL on either side is not true. Rows whose account is NULL are
        // therefore kept, and binding a null localAccount deletes nothing.
        final String _query = "delete from UnSumitMateInfoTable where account != ?";
        return _query;
      }
    };
  }

  @Override
  public void insertUnSubmitInfo(final UnSubmitInfo... unSubmitInfo) {
    // Fails fast when this is called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnSubmitInfo.insert(unSubmitInfo);
      // Without this mark, endTransaction rolls the inserts back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertUnSubmitInfo(final UnSubmitInfo unSubmitInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite used for this single inserted or replaced object.
      long _result = __insertionAdapterOfUnSubmitInfo.insertAndReturnId(unSubmitInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUnSubmitInfo(final UnSubmitInfo... unSubmitInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The DELETE runs once per object; an id with no matching row changes nothing.
      __deletionAdapterOfUnSubmitInfo.handleMultiple(unSubmitInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateUnSubmitInfo(final UnSubmitInfo... unSubmitInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple adds up the rows changed by each UPDATE, and an id that matches no row adds
      // 0. For example, three objects of which two have existing ids return 2.
      _total += __updateAdapterOfUnSubmitInfo.handleMultiple(unSubmitInfo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The same compiled statement may come back on each call, so binding here replaces the id from
    // the previous call.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteOthersAccountList(final String localAccount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOthersAccountList.acquire();
    int _argIndex = 1;
    if (localAccount == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localAccount);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOthersAccountList.release(_stmt);
    }
  }

  @Override
  public List<UnSubmitInfo> queryAll(final String account) {
    // Rows come back newest first by time. SQL = never matches NULL, so a null account gives an
    // empty list.
    final String _sql = "select * from UnSumitMateInfoTable  where account = ? order by time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly: it is not copied and has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMateInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "mateInfo");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      // The list is sized from the row count, so it does not need to grow while rows are read.
      final List<UnSubmitInfo> _result = new ArrayList<UnSubmitInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnSubmitInfo _item;
        _item = new UnSubmitInfo();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfMateInfo)) {
          _item.mateInfo = null;
        } else {
          _item.mateInfo = _cursor.getString(_cursorIndexOfMateInfo);
        }
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _item.account = null;
        } else {
          _item.account = _cursor.getString(_cursorIndexOfAccount);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing in finally frees the cursor and the query even when a column lookup
      // throws, for example when a column is missing.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This DAO needs no custom type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
