/*
 * Persists MateDict records in the MATE_DICT table, which has eleven columns keyed by a Long id in
 * _id. The two int properties, invId and isIndividual, map to NOT NULL columns and are bound on
 * every write. The other eight fields are text that may be null and are bound only when set.
 * bindValues, both readEntity forms, Properties and createTable share one column order, where the
 * bind position is the ordinal plus one and the cursor index is the offset plus the ordinal. Any
 * column change must be made in all of them. createTable has to run before the DAO is queried.
 */
package com.welvitix.goodsinventory.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.goodsinventory.bean.MateDict;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MATE_DICT".
*/
public class MateDictDao extends AbstractDao<MateDict, Long> {

    public static final String TABLENAME = "MATE_DICT";

    /**
     * Properties of entity MateDict.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MateClassName = new Property(1, String.class, "mateClassName", false, "MATE_CLASS_NAME");
        public final static Property InvId = new Property(2, int.class, "invId", false, "INV_ID");
        public final static Property InvCode = new Property(3, String.class, "invCode", false, "INV_CODE");
        public final static Property InvName = new Property(4, String.class, "invName", false, "INV_NAME");
        public final static Property IsIndividual = new Property(5, int.class, "isIndividual", false, "IS_INDIVIDUAL");
        /**
         * The property and column are spelled Sepc, and queries must use that name as it stands.
         */
        public final static Property Sepc = new Property(6, String.class, "sepc", false, "SEPC");
        public final static Property Model = new Property(7, String.class, "model", false, "MODEL");
        public final static Property UnitName = new Property(8, String.class, "unitName", false, "UNIT_NAME");
        public final static Property CertCode = new Property(9, String.class, "certCode", false, "CERT_CODE");
        /**
         * Last column, ordinal 10, so it binds at position 11 and is read from offset + 10.
         */
        public final static Property FactoryName = new Property(10, String.class, "factoryName", false, "FACTORY_NAME");
    };


    public MateDictDao(DaoConfig config) {
        super(config);
    }
    
    public MateDictDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and is harmless
        // on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MATE_DICT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'MATE_CLASS_NAME' TEXT," + // 1: mateClassName
                "'INV_ID' INTEGER NOT NULL ," + // 2: invId
                "'INV_CODE' TEXT," + // 3: invCode
                "'INV_NAME' TEXT," + // 4: invName
                "'IS_INDIVIDUAL' INTEGER NOT NULL ," + // 5: isIndividual
                "'SEPC' TEXT," + // 6: sepc
                "'MODEL' TEXT," + // 7: model
                "'UNIT_NAME' TEXT," + // 8: unitName
                "'CERT_CODE' TEXT," + // 9: certCode
                "'FACTORY_NAME' TEXT);"); // 10: factoryName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Drops the table and every stored row; with ifExists false, execSQL throws an
        // SQLException when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MATE_DICT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MateDict entity) {
        // Needed because the prepared statement is shared between entities; any text field left
        // unbound below would otherwise keep the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Without an id, SQLite assigns one on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mateClassName = entity.getMateClassName();
        if (mateClassName != null) {
            stmt.bindString(2, mateClassName);
        }
        // invId is an int and is always bound, so this method never violates the NOT NULL
        // constraint on INV_ID.
        stmt.bindLong(3, entity.getInvId());
 
        String invCode = entity.getInvCode();
        if (invCode != null) {
            stmt.bindString(4, invCode);
        }
 
        String invName = entity.getInvName();
        if (invName != null) {
            stmt.bindString(5, invName);
        }
        // isIndividual is likewise always bound to satisfy its NOT NULL column.
        stmt.bindLong(6, entity.getIsIndividual());
 
        String sepc = entity.getSepc();
        if (sepc != null) {
            stmt.bindString(7, sepc);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(8, model);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(9, unitName);
        }
 
        String certCode = entity.getCertCode();
        if (certCode != null) {
            stmt.bindString(10, certCode);
        }
 
        String factoryName = entity.getFactoryName();
        if (factoryName != null) {
            stmt.bindString(11, factoryName);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MateDict readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so MateDict's eleven-argument constructor must keep that
        // same order. The int columns are read without a null check because the table forbids null
        // there.
        MateDict entity = new MateDict( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mateClassName
            cursor.getInt(offset + 2), // invId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // invCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // invName
            cursor.getInt(offset + 5), // isIndividual
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sepc
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // model
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // unitName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // certCode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // factoryName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MateDict entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMateClassName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInvId(cursor.getInt(offset + 2));
        entity.setInvCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInvName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsIndividual(cursor.getInt(offset + 5));
        entity.setSepc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setModel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUnitName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCertCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFactoryName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MateDict entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity so that it can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MateDict entity) {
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
        // Allows rows to be updated by key.
        return true;
    }
    
}
