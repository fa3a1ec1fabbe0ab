/*
 * Reads and writes StoreLocation beans against the STORE_LOCATION table through greenDAO, keyed by
 * _id. storeLocationId is an int and therefore a NOT NULL column, while the name and code are
 * nullable text. bindValues turns a bean into statement parameters at positions one above the
 * Properties ordinals, and readEntity reverses that from cursor columns that start at offset.
 * StoreLocation's four-argument constructor takes the values in the same order. createTable must
 * have run on the database before the DAO is used.
 */
package com.welvitix.goodsinventory.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.goodsinventory.bean.StoreLocation;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "STORE_LOCATION".
*/
public class StoreLocationDao extends AbstractDao<StoreLocation, Long> {

    public static final String TABLENAME = "STORE_LOCATION";

    /**
     * Properties of entity StoreLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A separate int column from the _id key; nothing in this class ties the two together.
         */
        public final static Property StoreLocationId = new Property(1, int.class, "storeLocationId", false, "STORE_LOCATION_ID");
        public final static Property LocationName = new Property(2, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property LocationCode = new Property(3, String.class, "locationCode", false, "LOCATION_CODE");
    };


    public StoreLocationDao(DaoConfig config) {
        super(config);
    }
    
    public StoreLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS so a second call on the same database does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'STORE_LOCATION' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STORE_LOCATION_ID' INTEGER NOT NULL ," + // 1: storeLocationId
                "'LOCATION_NAME' TEXT," + // 2: locationName
                "'LOCATION_CODE' TEXT);"); // 3: locationCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes the table and its rows; ifExists decides whether a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STORE_LOCATION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, StoreLocation entity) {
        // The statement is reused for each entity, so a null name or code would otherwise keep the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound and SQLite assigns the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound because the column is NOT NULL; with ordinal 1 it goes to position 2.
        stmt.bindLong(2, entity.getStoreLocationId());
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(3, locationName);
        }
 
        String locationCode = entity.getLocationCode();
        if (locationCode != null) {
            stmt.bindString(4, locationCode);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StoreLocation readEntity(Cursor cursor, int offset) {
        // Example: a row (5, 12, "A", NULL) becomes StoreLocation(5L, 12, "A", null), because a
        // SQL null in LOCATION_CODE is turned into a Java null rather than read as text.
        StoreLocation entity = new StoreLocation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // storeLocationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // locationName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // locationCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StoreLocation entity, int offset) {
        // Refreshes an existing instance in place, reading the same offsets as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStoreLocationId(cursor.getInt(offset + 1));
        entity.setLocationName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocationCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(StoreLocation entity, long rowId) {
        // Puts the rowid from the insert into the entity so that it matches its stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StoreLocation entity) {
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
