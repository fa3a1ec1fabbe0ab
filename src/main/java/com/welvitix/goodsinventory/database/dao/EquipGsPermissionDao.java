/*
 * Stores EquipGsPermission objects in the EQUIP_GS_PERMISSION table, one row per object keyed by a
 * Long id in _id, with a nullable ACCOUNT text column and a NOT NULL POWER integer. Writes go
 * through bindValues, which uses 1-based positions, and reads go through readEntity, which uses
 * 0-based cursor offsets. Each position is one higher than its Properties ordinal, so the three
 * must change together. The table must exist, through createTable, before the DAO is used.
 */
package com.welvitix.goodsinventory.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.goodsinventory.bean.EquipGsPermission;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EQUIP_GS_PERMISSION".
*/
public class EquipGsPermissionDao extends AbstractDao<EquipGsPermission, Long> {

    public static final String TABLENAME = "EQUIP_GS_PERMISSION";

    /**
     * Properties of entity EquipGsPermission.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        /**
         * An int property, so POWER is NOT NULL in the table and bindValues binds it on every
         * write.
         */
        public final static Property Power = new Property(2, int.class, "power", false, "POWER");
    };


    public EquipGsPermissionDao(DaoConfig config) {
        super(config);
    }
    
    public EquipGsPermissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists turns the statement into CREATE TABLE IF NOT EXISTS, so repeated calls do
        // not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EQUIP_GS_PERMISSION' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ACCOUNT' TEXT," + // 1: account
                "'POWER' INTEGER NOT NULL );"); // 2: power
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EQUIP_GS_PERMISSION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EquipGsPermission entity) {
        // Clearing first keeps a value bound for the previous entity from carrying into this one
        // when account is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id lets SQLite assign the next rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
        // Example: power has ordinal 2, so it binds at position 3 and is read back from cursor
        // offset + 2.
        stmt.bindLong(3, entity.getPower());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, the first of this entity's columns in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EquipGsPermission readEntity(Cursor cursor, int offset) {
        EquipGsPermission entity = new EquipGsPermission( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.getInt(offset + 2) // power
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EquipGsPermission entity, int offset) {
        // Updates the given instance in place, using the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPower(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EquipGsPermission entity, long rowId) {
        // Stores the rowid from the insert in the entity so that later updates and deletes find
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EquipGsPermission entity) {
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
        // Allows updates of existing rows.
        return true;
    }
    
}
