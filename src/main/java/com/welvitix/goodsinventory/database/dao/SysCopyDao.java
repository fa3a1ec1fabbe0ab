/*
 * Persists SysCopy objects in the SYS_COPY table, which has seven columns keyed by a Long id in
 * _id. userId, info and isSelected are int properties with NOT NULL columns and are always bound.
 * compCode, copyCode and copyName are nullable text, bound only when set. Property ordinals, the
 * CREATE TABLE column order, the bind positions (ordinal plus one) and the cursor indexes (offset
 * plus ordinal) must all agree. SysCopy's seven-argument constructor takes values in that same
 * order, and createTable must run before the DAO is used.
 */
package com.welvitix.goodsinventory.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.goodsinventory.bean.SysCopy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SYS_COPY".
*/
public class SysCopyDao extends AbstractDao<SysCopy, Long> {

    public static final String TABLENAME = "SYS_COPY";

    /**
     * Properties of entity SysCopy.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * userId and info are adjacent int columns, so swapping them in either bindValues or
         * readEntity would store one in the other's column with no type error.
         */
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property Info = new Property(2, int.class, "info", false, "INFO");
        public final static Property CompCode = new Property(3, String.class, "compCode", false, "COMP_CODE");
        public final static Property CopyCode = new Property(4, String.class, "copyCode", false, "COPY_CODE");
        public final static Property CopyName = new Property(5, String.class, "copyName", false, "COPY_NAME");
        /**
         * The last column, an int and therefore NOT NULL.
         */
        public final static Property IsSelected = new Property(6, int.class, "isSelected", false, "IS_SELECTED");
    };


    public SysCopyDao(DaoConfig config) {
        super(config);
    }
    
    public SysCopyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS so an existing table is left untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SYS_COPY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER NOT NULL ," + // 1: userId
                "'INFO' INTEGER NOT NULL ," + // 2: info
                "'COMP_CODE' TEXT," + // 3: compCode
                "'COPY_CODE' TEXT," + // 4: copyCode
                "'COPY_NAME' TEXT," + // 5: copyName
                "'IS_SELECTED' INTEGER NOT NULL );"); // 6: isSelected
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes the table and all its rows; ifExists decides whether a missing table is an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SYS_COPY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SysCopy entity) {
        // Clearing is needed because the statement is shared; an unbound text field would
        // otherwise keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound so SQLite assigns the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // userId and info are bound at positions 2 and 3 with no null check, since both columns
        // are NOT NULL.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getInfo());
 
        String compCode = entity.getCompCode();
        if (compCode != null) {
            stmt.bindString(4, compCode);
        }
 
        String copyCode = entity.getCopyCode();
        if (copyCode != null) {
            stmt.bindString(5, copyCode);
        }
 
        String copyName = entity.getCopyName();
        if (copyName != null) {
            stmt.bindString(6, copyName);
        }
        // isSelected, ordinal 6, is the last parameter, at position 7.
        stmt.bindLong(7, entity.getIsSelected());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first of this entity's columns, offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SysCopy readEntity(Cursor cursor, int offset) {
        // Example: a row (3, 7, 1, NULL, "01", "X", 0) becomes SysCopy(3L, 7, 1, null, "01", "X",
        // 0); only the text columns and the key are checked for null.
        SysCopy entity = new SysCopy( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userId
            cursor.getInt(offset + 2), // info
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // compCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // copyCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // copyName
            cursor.getInt(offset + 6) // isSelected
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SysCopy entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setInfo(cursor.getInt(offset + 2));
        entity.setCompCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCopyCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCopyName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsSelected(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SysCopy entity, long rowId) {
        // Writes the rowid from the insert back into the entity so that later updates find the
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SysCopy entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows updates of existing rows by key.
        return true;
    }
    
}
