/*
 * Implements NetConfigDao over a RoomDatabase, using three statement adapters built once in the
 * constructor plus a cursor read for getAll. Each write runs its adapter inside a transaction and
 * marks it successful only after the adapter returns, so a thrown error rolls back the whole call.
 * Column order in the SQL, the bind positions and the NetConfigBean constructor arguments must
 * stay in step. encryptConfig and checked are stored as 0 or 1.
 */
package com.welvitix.ft_login.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvitix.base.framework.bean.NetConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NetConfigDao_Impl implements NetConfigDao {
  // This database is shared by all three adapters and by getAll.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NetConfigBean> __insertionAdapterOfNetConfigBean;

  private final EntityDeletionOrUpdateAdapter<NetConfigBean> __deletionAdapterOfNetConfigBean;

  private final EntityDeletionOrUpdateAdapter<NetConfigBean> __updateAdapterOfNetConfigBean;

  public NetConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE removes any row that conflicts with the new one and then writes the new
    // row, which gives the REPLACE strategy declared on insertAll.
    this.__insertionAdapterOfNetConfigBean = new EntityInsertionAdapter<NetConfigBean>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `net_configs` (`id`,`loginType`,`schemaType`,`encryptConfig`,`ip`,`port`,`path`,`name`,`checked`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, NetConfigBean value) {
        // A null id is bound as SQL NULL rather than skipped, so positions 2 to 9 keep their
        // places.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getLoginType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoginType());
        }
        if (value.getSchemaType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSchemaType());
        }
        final int _tmp;
        // Booleans are bound as integers, true as 1 and false as 0, and getAll turns them back
        // with != 0.
        _tmp = value.getEncryptConfig() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getIp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIp());
        }
        if (value.getPort() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPort());
        }
        if (value.getPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPath());
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        final int _tmp_1;
        _tmp_1 = value.getChecked() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
      }
    };
    // Delete binds only the id, so a bean removes whichever row shares its id whatever its other
    // fields hold. A bean with no matching row, including one with a null id, deletes nothing.
    this.__deletionAdapterOfNetConfigBean = new EntityDeletionOrUpdateAdapter<NetConfigBean>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `net_configs` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, NetConfigBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Update rewrites all nine columns of the row found by id. Under OR ABORT, a constraint
    // failure aborts the statement and throws, and the surrounding transaction then rolls back.
    this.__updateAdapterOfNetConfigBean = new EntityDeletionOrUpdateAdapter<NetConfigBean>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `net_configs` SET `id` = ?,`loginType` = ?,`schemaType` = ?,`encryptConfig` = ?,`ip` = ?,`port` = ?,`path` = ?,`name` = ?,`checked` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, NetConfigBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getLoginType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoginType());
        }
        if (value.getSchemaType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSchemaType());
        }
        final int _tmp;
        _tmp = value.getEncryptConfig() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getIp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIp());
        }
        if (value.getPort() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPort());
        }
        if (value.getPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPath());
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        final int _tmp_1;
        _tmp_1 = value.getChecked() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        // Position 10 fills the WHERE clause from the same getter as position 1, so update never
        // moves a row to a different id.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getId());
        }
      }
    };
  }

  @Override
  public void insertAll(final NetConfigBean... users) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All beans in the varargs array share one transaction. If any insert throws,
      // setTransactionSuccessful is skipped and every row is rolled back. An empty array writes
      // nothing.
      __insertionAdapterOfNetConfigBean.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      // Because endTransaction sits in finally, the transaction is always closed, and it commits
      // only if it was marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NetConfigBean user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An exception here skips the success mark, so nothing is committed.
      __deletionAdapterOfNetConfigBean.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NetConfigBean user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An id with no matching row updates nothing and raises no error.
      __updateAdapterOfNetConfigBean.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NetConfigBean> getAll() {
    final String _sql = "SELECT * FROM net_configs";
    // Acquired with zero arguments because the query has no placeholders. The pooled statement is
    // released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the row loop. A missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "loginType");
      final int _cursorIndexOfSchemaType = CursorUtil.getColumnIndexOrThrow(_cursor, "schemaType");
      final int _cursorIndexOfEncryptConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptConfig");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
      // Sized to the row count. An empty table gives an empty list, never null.
      final List<NetConfigBean> _result = new ArrayList<NetConfigBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NetConfigBean _item;
        final Long _tmpId;
        // isNull is checked first so that a NULL id stays null instead of being read as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpLoginType;
        if (_cursor.isNull(_cursorIndexOfLoginType)) {
          _tmpLoginType = null;
        } else {
          _tmpLoginType = _cursor.getString(_cursorIndexOfLoginType);
        }
        final String _tmpSchemaType;
        if (_cursor.isNull(_cursorIndexOfSchemaType)) {
          _tmpSchemaType = null;
        } else {
          _tmpSchemaType = _cursor.getString(_cursorIndexOfSchemaType);
        }
        final boolean _tmpEncryptConfig;
        final int _tmp;
        // Any nonzero value, not only 1, becomes true.
        _tmp = _cursor.getInt(_cursorIndexOfEncryptConfig);
        _tmpEncryptConfig = _tmp != 0;
        final String _tmpIp;
        if (_cursor.isNull(_cursorIndexOfIp)) {
          _tmpIp = null;
        } else {
          _tmpIp = _cursor.getString(_cursorIndexOfIp);
        }
        final String _tmpPort;
        if (_cursor.isNull(_cursorIndexOfPort)) {
          _tmpPort = null;
        } else {
          _tmpPort = _cursor.getString(_cursorIndexOfPort);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final boolean _tmpChecked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp_1 != 0;
        // Arguments follow the table's column order, the same order the insert statement uses.
        _item = new NetConfigBean(_tmpId,_tmpLoginType,_tmpSchemaType,_tmpEncryptConfig,_tmpIp,_tmpPort,_tmpPath,_tmpName,_tmpChecked);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because every column maps to a long, a string or a boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
