/*
 * Carries out MockMenuDao against the Room database passed in. Two prepared-statement adapters,
 * built once in the constructor, bind a MockMenuBean to the INSERT and to the id-based DELETE.
 * insertAll and delete wrap these adapters in a transaction. getAll runs a plain query and maps
 * each cursor row back into a bean through its constructor.
 */
package com.welvitix.ft_hospital.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvitix.ft_hospital.bean.MockMenuBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of MockMenuDao. Each write method runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MockMenuDao_Impl implements MockMenuDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MockMenuBean> __insertionAdapterOfMockMenuBean;

  private final EntityDeletionOrUpdateAdapter<MockMenuBean> __deletionAdapterOfMockMenuBean;

  public MockMenuDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMockMenuBean = new EntityInsertionAdapter<MockMenuBean>(__db) {
      @Override
      protected String createQuery() {
        // A null id lets the database assign the key. OR ABORT fails on an id that already exists.
        return "INSERT OR ABORT INTO `mock_menus` (`id`,`key`,`value`,`url`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MockMenuBean value) {
        // Each column is bound by position, 1 to 4, in the order of the INSERT column list. A null
        // field becomes SQL NULL, which the NOT NULL columns key, value and url would refuse.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
      }
    };
    this.__deletionAdapterOfMockMenuBean = new EntityDeletionOrUpdateAdapter<MockMenuBean>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `mock_menus` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MockMenuBean value) {
        // With a null id the statement compares id = NULL, which matches no row in SQL, so
        // deleting an unsaved bean removes nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insertAll(final MockMenuBean... beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All beans go through one transaction. If any insert fails, for example on an id that
      // already exists, the exception skips setTransactionSuccessful, and endTransaction rolls
      // back the beans inserted before it.
      __insertionAdapterOfMockMenuBean.insert(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MockMenuBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the bean's id and runs the DELETE; finding no matching row is not an error.
      __deletionAdapterOfMockMenuBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MockMenuBean> getAll() {
    final String _sql = "SELECT * FROM mock_menus";
    // The statement comes from a shared pool and is released in the finally block along with the
    // cursor, whether mapping succeeds or throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, so the mapping does not depend on the column
      // order of SELECT *; a missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final List<MockMenuBean> _result = new ArrayList<MockMenuBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MockMenuBean _item;
        final Long _tmpId;
        // getLong on a NULL cell returns 0, so the id is checked for NULL first to keep it null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item = new MockMenuBean(_tmpId,_tmpKey,_tmpValue,_tmpUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
