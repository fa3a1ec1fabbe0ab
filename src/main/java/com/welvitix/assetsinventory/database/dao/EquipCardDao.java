/*
 * Maps EquipCard objects to rows of the EQUIP_CARD table for greenDAO. Properties gives each field
 * an ordinal, a Java type and a column name. createTable and dropTable issue the matching SQL.
 * bindValues writes an entity into a prepared insert or update statement, and the readEntity
 * methods rebuild or refresh an entity from a cursor. The column order in createTable, the
 * Properties ordinals, the bind indexes (ordinal plus one) and the cursor offsets (offset plus
 * ordinal) must all stay in step; changing one without the others shifts values into the wrong
 * fields.
 */
package com.welvitix.assetsinventory.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.assetsinventory.bean.EquipCard;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class EquipCardDao extends AbstractDao<EquipCard, Long> {

    public static final String TABLENAME = "EQUIP_CARD";

    /**
     * Properties of entity EquipCard, constants referring to the columns of the EQUIP_CARD table.
     */
    public static class Properties {
        /**
         * The key property is the nullable Long id, stored in the "_id" column; the boolean true
         * marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EquiClassName = new Property(1, String.class, "equiClassName", false, "EQUI_CLASS_NAME");
        /**
         * Fields typed int or boolean map to NOT NULL columns and are always bound, while String
         * fields may be NULL.
         */
        public final static Property EquiArchId = new Property(2, int.class, "equiArchId", false, "EQUI_ARCH_ID");
        public final static Property EquiArchCode = new Property(3, String.class, "equiArchCode", false, "EQUI_ARCH_CODE");
        public final static Property EquiName = new Property(4, String.class, "equiName", false, "EQUI_NAME");
        public final static Property EquiBrand = new Property(5, String.class, "equiBrand", false, "EQUI_BRAND");
        public final static Property EquiModel = new Property(6, String.class, "equiModel", false, "EQUI_MODEL");
        public final static Property StoreName = new Property(7, String.class, "storeName", false, "STORE_NAME");
        public final static Property DeptName = new Property(8, String.class, "deptName", false, "DEPT_NAME");
        public final static Property EquiDictCode = new Property(9, String.class, "equiDictCode", false, "EQUI_DICT_CODE");
        public final static Property State = new Property(10, int.class, "state", false, "STATE");
        public final static Property Price = new Property(11, String.class, "price", false, "PRICE");
        public final static Property CheckResult = new Property(12, int.class, "checkResult", false, "CHECK_RESULT");
        public final static Property CheckId = new Property(13, int.class, "checkId", false, "CHECK_ID");
        /**
         * The boolean is kept as an INTEGER column holding 0 or 1.
         */
        public final static Property IsChecked = new Property(14, boolean.class, "isChecked", false, "IS_CHECKED");
        public final static Property BarCode = new Property(15, String.class, "barCode", false, "BAR_CODE");
    }


    public EquipCardDao(DaoConfig config) {
        super(config);
    }

    public EquipCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Create table
     *
     * @param ifNotExists whether to add IF NOT EXISTS to the statement
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // '_id INTEGER PRIMARY KEY' makes the column an alias of SQLite's rowid, so a row inserted
        // with a NULL id gets a fresh rowid.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: _id
                "'EQUI_CLASS_NAME' TEXT," + // 1: equiClassName
                "'EQUI_ARCH_ID' INTEGER NOT NULL ," + // 2: equiArchId
                "'EQUI_ARCH_CODE' TEXT," + // 3: equiArchCode
                "'EQUI_NAME' TEXT," + // 4: equiName
                "'EQUI_BRAND' TEXT," + // 5: equiBrand
                "'EQUI_MODEL' TEXT," + // 6: equiModel
                "'STORE_NAME' TEXT," + // 7: storeName
                "'DEPT_NAME' TEXT," + // 8: deptName
                "'EQUI_DICT_CODE' TEXT," + // 9: equiDictCode
                "'STATE' INTEGER NOT NULL ," + // 10: state
                "'PRICE' TEXT," + // 11: price
                "'CHECK_RESULT' INTEGER NOT NULL ," + // 12: checkResult
                "'CHECK_ID' INTEGER NOT NULL ," + // 13: checkId
                "'IS_CHECKED' INTEGER NOT NULL," + // 14: isChecked
                "'BAR_CODE' TEXT );"); // 15: barCode
    }

    /**
     * Delete the table
     *
     * @param ifExists whether to add IF EXISTS to the statement
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EquipCard entity) {
        // Statements are reused between entities, so bindings are cleared first; a null field left
        // unbound is then written as NULL rather than as the previous entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound, which lets SQLite assign the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String equiClassName = entity.getEquiClassName();
        if (equiClassName != null) {
            stmt.bindString(2, equiClassName);
        }
        // Bind indexes are 1-based: equiArchId has ordinal 2, so it binds at index 3.
        stmt.bindLong(3, entity.getEquiArchId());
 
        String equiArchCode = entity.getEquiArchCode();
        if (equiArchCode != null) {
            stmt.bindString(4, equiArchCode);
        }
 
        String equiName = entity.getEquiName();
        if (equiName != null) {
            stmt.bindString(5, equiName);
        }
 
        String equiBrand = entity.getEquiBrand();
        if (equiBrand != null) {
            stmt.bindString(6, equiBrand);
        }
 
        String equiModel = entity.getEquiModel();
        if (equiModel != null) {
            stmt.bindString(7, equiModel);
        }
 
        String storeName = entity.getStoreName();
        if (storeName != null) {
            stmt.bindString(8, storeName);
        }
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(9, deptName);
        }
 
        String equiDictCode = entity.getEquiDictCode();
        if (equiDictCode != null) {
            stmt.bindString(10, equiDictCode);
        }

        stmt.bindLong(11, entity.getState());
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(12, price);
        }
        stmt.bindLong(13, entity.getCheckResult());
        stmt.bindLong(14, entity.getCheckId());
        // true is stored as 1 and false as 0, matching how the readEntity methods read this column
        // back.
        stmt.bindLong(15, entity.getIsChecked() ? 1L: 0L);

        String barCode = entity.getBarCode();
        if (barCode != null) {
            stmt.bindString(16, barCode);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column after offset; the offset lets one cursor row hold
        // columns for more than one entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public EquipCard readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column ordinals; NULL text columns become null, and int
        // columns are read directly because they are NOT NULL.
        EquipCard entity = new EquipCard( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // equiClassName
            cursor.getInt(offset + 2), // equiArchId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // equiArchCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // equiName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // equiBrand
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // equiModel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // storeName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // deptName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // equiDictCode
            cursor.getInt(offset + 10), // state
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // price
            cursor.getInt(offset + 12), // checkResult
            cursor.getInt(offset + 13), // checkId
            cursor.getShort(offset + 14) != 0, // isChecked
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // barCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EquipCard entity, int offset) {
        // This fills an existing instance in place with the same column mapping.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEquiClassName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEquiArchId(cursor.getInt(offset + 2));
        entity.setEquiArchCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEquiName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEquiBrand(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEquiModel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStoreName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeptName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEquiDictCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setState(cursor.getInt(offset + 10));
        entity.setPrice(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCheckResult(cursor.getInt(offset + 12));
        entity.setCheckId(cursor.getInt(offset + 13));
        // Any non-zero stored value reads as checked.
        entity.setIsChecked(cursor.getShort(offset + 14) != 0);
        entity.setBarCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected Long updateKeyAfterInsert(EquipCard entity, long rowId) {
        // The rowid SQLite returns is the same value as _id, so it becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EquipCard entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows and refresh entities in place.
        return true;
    }
}
