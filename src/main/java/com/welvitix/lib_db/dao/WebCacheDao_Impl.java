/*
 * Stores and reads key–value strings in the web_cache table through Room. The constructor builds
 * one insertion adapter bound to the database, and saveOrUpdateByKey runs it inside a transaction.
 * The two readers each acquire a pooled query, walk its cursor and turn each row into a WebCache.
 * They always close the cursor and release the query afterwards.
 */
package com.welvitix.lib_db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvitix.lib_db.entity.WebCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of WebCacheDao. Each write method runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WebCacheDao_Impl implements WebCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WebCache> __insertionAdapterOfWebCache;

  public WebCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused; Room compiles createQuery's statement and fills its two slots through
    // bind for each entity.
    this.__insertionAdapterOfWebCache = new EntityInsertionAdapter<WebCache>(__db) {
      @Override
      protected String createQuery() {
        // A row with the same key is replaced.
        return "INSERT OR REPLACE INTO `web_cache` (`key`,`value`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WebCache value) {
        // Slot 1 is the key and slot 2 the value; a null field is bound as SQL NULL.
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
      }
    };
  }

  @Override
  public Long[] saveOrUpdateByKey(final WebCache... cache) {
    // Room rejects this blocking call while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One row id per entity, in argument order.
      Long[] _result = __insertionAdapterOfWebCache.insertAndReturnIdsArrayBox(cache);
      // Only a run with no exception is committed; endTransaction in finally rolls back otherwise,
      // so a failure on any entity writes none of them.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WebCache> getAllData() {
    final String _sql = "select * from web_cache";
    // Acquired with zero arguments from Room's pool; the release in finally returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false: the cursor is not copied, so it must be fully read before it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are looked up once by name and throw if the column is missing.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // getCount sizes the list; an empty table gives an empty list, never null.
      final List<WebCache> _result = new ArrayList<WebCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WebCache _item;
        final String _tmpKey;
        // NULL columns stay null fields.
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
        _item = new WebCache(_tmpKey,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both run even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WebCache getByKey(final String key) {
    final String _sql = "select * from web_cache where web_cache.key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds SQL NULL, and `=` never matches NULL, so the result is then null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final WebCache _result;
      // No matching row gives null.
      if(_cursor.moveToFirst()) {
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
        _result = new WebCache(_tmpKey,_tmpValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
