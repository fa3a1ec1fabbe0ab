/*
 * Maps SysEquiDict objects to rows of the SYS_EQUI_DICT table for the greenDAO base class. The
 * table has a row key and seven text columns, all nullable, and Properties gives each its ordinal.
 * bindValues turns an entity into statement parameters for the base class's inserts and updates,
 * and readKey and the two readEntity forms turn a cursor row back into an entity. All four places
 * use one column order, so ordinal n is always cursor column offset + n and statement parameter n
 * + 1; a change to one must be made to all.
 */
package com.welvitix.assetsinventory.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.assetsinventory.bean.SysEquiDict;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SYS_EQUI_DICT".
*/
public class SysEquiDictDao extends AbstractDao<SysEquiDict, Long> {

    public static final String TABLENAME = "SYS_EQUI_DICT";

    /**
     * Properties of entity SysEquiDict.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EquiClassName = new Property(1, String.class, "equiClassName", false, "EQUI_CLASS_NAME");
        public final static Property EquiDictId = new Property(2, String.class, "equiDictId", false, "EQUI_DICT_ID");
        public final static Property EquiDictCode = new Property(3, String.class, "equiDictCode", false, "EQUI_DICT_CODE");
        public final static Property EquiDictName = new Property(4, String.class, "equiDictName", false, "EQUI_DICT_NAME");
        public final static Property Spell = new Property(5, String.class, "spell", false, "SPELL");
        public final static Property EquiModel = new Property(6, String.class, "equiModel", false, "EQUI_MODEL");
        public final static Property EquiSpec = new Property(7, String.class, "equiSpec", false, "EQUI_SPEC");
    };


    public SysEquiDictDao(DaoConfig config) {
        super(config);
    }
    
    public SysEquiDictDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS and does nothing when
        // SYS_EQUI_DICT is already there; with false, creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column besides _id has a constraint, so any field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "'SYS_EQUI_DICT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'EQUI_CLASS_NAME' TEXT," + // 1: equiClassName
                "'EQUI_DICT_ID' TEXT," + // 2: equiDictId
                "'EQUI_DICT_CODE' TEXT," + // 3: equiDictCode
                "'EQUI_DICT_NAME' TEXT," + // 4: equiDictName
                "'SPELL' TEXT," + // 5: spell
                "'EQUI_MODEL' TEXT," + // 6: equiModel
                "'EQUI_SPEC' TEXT);"); // 7: equiSpec
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SYS_EQUI_DICT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SysEquiDict entity) {
        // Sets every parameter back to NULL; each field below is bound only when it is non-null,
        // so without this a skipped field would keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the row key column gets NULL and SQLite assigns the next
        // row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String equiClassName = entity.getEquiClassName();
        if (equiClassName != null) {
            stmt.bindString(2, equiClassName);
        }
 
        String equiDictId = entity.getEquiDictId();
        if (equiDictId != null) {
            stmt.bindString(3, equiDictId);
        }
 
        String equiDictCode = entity.getEquiDictCode();
        if (equiDictCode != null) {
            stmt.bindString(4, equiDictCode);
        }
 
        String equiDictName = entity.getEquiDictName();
        if (equiDictName != null) {
            stmt.bindString(5, equiDictName);
        }
 
        String spell = entity.getSpell();
        if (spell != null) {
            stmt.bindString(6, spell);
        }
 
        String equiModel = entity.getEquiModel();
        if (equiModel != null) {
            stmt.bindString(7, equiModel);
        }
 
        String equiSpec = entity.getEquiSpec();
        if (equiSpec != null) {
            // equiSpec has ordinal 7, so it is the eighth and last parameter.
            stmt.bindString(8, equiSpec);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the entity's first column; NULL there is returned as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SysEquiDict readEntity(Cursor cursor, int offset) {
        // Builds a new entity from eight columns starting at offset; with offset 0, equiSpec is
        // column 7, and with offset 4 it is column 11. A NULL column becomes a null field.
        SysEquiDict entity = new SysEquiDict( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // equiClassName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // equiDictId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // equiDictCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // equiDictName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // spell
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // equiModel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // equiSpec
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SysEquiDict entity, int offset) {
        // Fills an existing entity from the same columns the constructor form reads, replacing all
        // eight fields, including fields whose columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEquiClassName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEquiDictId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEquiDictCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEquiDictName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSpell(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEquiModel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEquiSpec(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SysEquiDict entity, long rowId) {
        // Puts the row id that SQLite assigned on insert into the entity and returns it as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SysEquiDict entity) {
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
        // true lets the base class update rows of this table, not only insert and delete them.
        return true;
    }
    
}
