/*
 * Maps EquipGs objects to rows of the EQUIP_GS SQLite table through greenDAO's AbstractDao, keyed
 * by the Long id stored in _id. The Properties ordinals, the CREATE TABLE column order, the
 * 1-based bind positions in bindValues and the cursor offsets in readEntity all describe the same
 * four columns. A column that is added or moved must therefore be changed in all four places
 * together. createTable must run before any query, and dropTable removes the table along with its
 * rows.
 */
package com.welvitix.goodsinventory.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.goodsinventory.bean.EquipGs;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EQUIP_GS".
*/
public class EquipGsDao extends AbstractDao<EquipGs, Long> {

    public static final String TABLENAME = "EQUIP_GS";

    /**
     * Properties of entity EquipGs.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AttCode = new Property(1, String.class, "attCode", false, "ATT_CODE");
        public final static Property AttName = new Property(2, String.class, "attName", false, "ATT_NAME");
        /**
         * Declared as int, so the column is NOT NULL and bindValues always binds it, unlike the
         * nullable text columns.
         */
        public final static Property IsSelected = new Property(3, int.class, "isSelected", false, "IS_SELECTED");
    };


    public EquipGsDao(DaoConfig config) {
        super(config);
    }
    
    public EquipGsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling createTable on a database that already has the table does
        // nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EQUIP_GS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ATT_CODE' TEXT," + // 1: attCode
                "'ATT_NAME' TEXT," + // 2: attName
                "'IS_SELECTED' INTEGER NOT NULL );"); // 3: isSelected
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EQUIP_GS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EquipGs entity) {
        // The statement is reused for each entity. Without clearing, a null attCode would leave
        // the previous entity's value bound and write it into this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite picks the rowid for the INTEGER PRIMARY KEY column;
        // a set id targets that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String attCode = entity.getAttCode();
        if (attCode != null) {
            stmt.bindString(2, attCode);
        }
 
        String attName = entity.getAttName();
        if (attName != null) {
            stmt.bindString(3, attName);
        }
        // Bind positions are the column ordinal plus one: isSelected has ordinal 3, so it binds at
        // position 4 and is read back at offset + 3.
        stmt.bindLong(4, entity.getIsSelected());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is always the
        // first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EquipGs readEntity(Cursor cursor, int offset) {
        EquipGs entity = new EquipGs( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // attCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // attName
            cursor.getInt(offset + 3) // isSelected
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EquipGs entity, int offset) {
        // Fills an existing instance in place instead of creating one, reading the same offsets as
        // the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAttCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAttName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsSelected(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EquipGs entity, long rowId) {
        // Called after an insert with the rowid SQLite assigned, so an entity inserted with a null
        // id gets its new key written back.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EquipGs entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets update calls rewrite existing rows by key.
        return true;
    }
    
}
