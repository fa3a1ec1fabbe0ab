/*
 * Maps SysLocIndex objects to rows of the SYS_LOC_INDEX table for the greenDAO base class. The
 * table holds a row key plus three nullable text columns, listed with ordinals in Properties.
 * bindValues writes an entity into a statement for inserts and updates, and readKey and both
 * readEntity forms read it back from a cursor row. The DDL, the ordinals, the bind indices and the
 * cursor offsets all share one column order and must change together.
 */
package com.welvitix.assetsinventory.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.assetsinventory.bean.SysLocIndex;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SYS_LOC_INDEX".
*/
public class SysLocIndexDao extends AbstractDao<SysLocIndex, Long> {

    public static final String TABLENAME = "SYS_LOC_INDEX";

    /**
     * Properties of entity SysLocIndex.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LocIndexName = new Property(1, String.class, "locIndexName", false, "LOC_INDEX_NAME");
        public final static Property LocIndexId = new Property(2, String.class, "locIndexId", false, "LOC_INDEX_ID");
        public final static Property LocIndexCode = new Property(3, String.class, "locIndexCode", false, "LOC_INDEX_CODE");
    };


    public SysLocIndexDao(DaoConfig config) {
        super(config);
    }
    
    public SysLocIndexDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked for, so a repeated call does not fail on an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SYS_LOC_INDEX' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'LOC_INDEX_NAME' TEXT," + // 1: locIndexName
                "'LOC_INDEX_ID' TEXT," + // 2: locIndexId
                "'LOC_INDEX_CODE' TEXT);"); // 3: locIndexCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SYS_LOC_INDEX'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SysLocIndex entity) {
        // Clearing first leaves every parameter NULL, so a null field skipped below is stored as
        // NULL, not as the value from the statement's previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter numbers are one past the ordinals: locIndexName (1) binds at 2 and
            // locIndexCode (3) at 4. An unbound id lets SQLite choose the key.
            stmt.bindLong(1, id);
        }
 
        String locIndexName = entity.getLocIndexName();
        if (locIndexName != null) {
            stmt.bindString(2, locIndexName);
        }
 
        String locIndexId = entity.getLocIndexId();
        if (locIndexId != null) {
            stmt.bindString(3, locIndexId);
        }
 
        String locIndexCode = entity.getLocIndexCode();
        if (locIndexCode != null) {
            stmt.bindString(4, locIndexCode);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than 0 when the key column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SysLocIndex readEntity(Cursor cursor, int offset) {
        // Reads four columns starting at offset; with offset 5, locIndexCode is column 8. NULL
        // text columns become null fields.
        SysLocIndex entity = new SysLocIndex( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // locIndexName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // locIndexId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // locIndexCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SysLocIndex entity, int offset) {
        // Refills an entity that already exists from the same column positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocIndexName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocIndexId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocIndexCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SysLocIndex entity, long rowId) {
        // Records the row id the insert produced, so the entity now carries the key of its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SysLocIndex entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true allows updates of existing rows through this DAO.
        return true;
    }
    
}
