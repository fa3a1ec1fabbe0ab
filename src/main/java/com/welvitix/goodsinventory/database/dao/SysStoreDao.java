/*
 * Maps SysStore objects to rows of the SYS_STORE SQLite table for greenDAO. It creates and drops
 * the table, binds an entity into a statement, and reads keys and entities back from a cursor. The
 * columns run _id, STORE_NAME, STORE_ID, STORE_CODE, WH_FLAG in that order everywhere, so the
 * Property ordinals, bind indexes and cursor offsets must stay in step. The text columns are
 * nullable, but whFlag is a primitive int in a NOT NULL column and is never null-checked.
 */
package com.welvitix.goodsinventory.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.goodsinventory.bean.SysStore;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SYS_STORE".
*/
public class SysStoreDao extends AbstractDao<SysStore, Long> {

    /**
     * The table name is repeated literally in the SQL below, so both must change together.
     */
    public static final String TABLENAME = "SYS_STORE";

    /**
     * Properties of entity SysStore.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * id is the key returned by readKey and getKey. Its _id column is the INTEGER PRIMARY KEY,
         * which SQLite fills when no value is bound.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StoreName = new Property(1, String.class, "storeName", false, "STORE_NAME");
        public final static Property StoreId = new Property(2, String.class, "storeId", false, "STORE_ID");
        public final static Property StoreCode = new Property(3, String.class, "storeCode", false, "STORE_CODE");
        /**
         * This uses int.class rather than Integer, so the field has no null state, matching the
         * NOT NULL column.
         */
        public final static Property WhFlag = new Property(4, int.class, "whFlag", false, "WH_FLAG");
    };


    public SysStoreDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This is the constructor a DaoSession uses; the one above has no session.
     */
    public SysStoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, repeat calls leave an existing table untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SYS_STORE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STORE_NAME' TEXT," + // 1: storeName
                "'STORE_ID' TEXT," + // 2: storeId
                "'STORE_CODE' TEXT," + // 3: storeCode
                "'WH_FLAG' INTEGER NOT NULL );"); // 4: whFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SYS_STORE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SysStore entity) {
        // Clearing first stops values from a previous entity leaking into this one. Any nullable
        // field not bound afterwards goes in as NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, so SQLite assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String storeName = entity.getStoreName();
        if (storeName != null) {
            stmt.bindString(2, storeName);
        }
 
        String storeId = entity.getStoreId();
        if (storeId != null) {
            stmt.bindString(3, storeId);
        }
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(4, storeCode);
        }
        // whFlag is always bound because the column is NOT NULL, even when the value is 0.
        stmt.bindLong(5, entity.getWhFlag());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id; offset lets the entity start anywhere in a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SysStore readEntity(Cursor cursor, int offset) {
        // Text columns may be NULL and are read through isNull. whFlag is read with getInt
        // directly, which the NOT NULL column allows.
        SysStore entity = new SysStore( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // storeName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // storeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // storeCode
            cursor.getInt(offset + 4) // whFlag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SysStore entity, int offset) {
        // Refreshes an existing entity in place with the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStoreName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStoreId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStoreCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWhFlag(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SysStore entity, long rowId) {
        // Copies the row id SQLite generated into the entity so later updates and deletes target
        // that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SysStore entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows UPDATE statements for this entity type.
        return true;
    }
    
}
