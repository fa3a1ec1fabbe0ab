/*
 * Maps EquipCard objects to rows of the EQUIP_CARD table, keyed by a nullable Long stored in the
 * _id column. Properties fixes one index per field; that index is the column's position in the
 * CREATE TABLE statement, the cursor offset read by readEntity, and one less than the bind
 * position used by bindValues, so all three must change together. greenDAO's AbstractDao calls
 * bindValues when writing, readKey and readEntity when reading rows, and updateKeyAfterInsert to
 * copy the new row id back into an inserted object.
 */
package com.welvitix.goodsinventory.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.goodsinventory.bean.EquipCard;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EQUIP_CARD".
*/
public class EquipCardDao extends AbstractDao<EquipCard, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out rather than reading this
     * constant, so a rename must touch all three places.
     */
    public static final String TABLENAME = "EQUIP_CARD";

    /**
     * Properties of entity EquipCard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Index 0 and the true flag mark the primary key, stored in _id; the indices of all
         * fifteen properties run from 0 to 14 without gaps.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EquiClassName = new Property(1, String.class, "equiClassName", false, "EQUI_CLASS_NAME");
        /**
         * Primitive int and boolean properties map to NOT NULL columns and are bound on every
         * write, while String and Long ones may be NULL.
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
         * Held in the database as INTEGER 1 or 0; see bindValues and readEntity.
         */
        public final static Property IsChecked = new Property(14, boolean.class, "isChecked", false, "IS_CHECKED");
    }


    public EquipCardDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor used by DaoSession, which passes a config already carrying the session's
     * identity scope.
     */
    public EquipCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left untouched, e.g. CREATE TABLE IF NOT
        // EXISTS 'EQUIP_CARD' (...); with false an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the rowid itself, so inserting with a
        // NULL id lets SQLite choose the key.
        db.execSQL("CREATE TABLE " + constraint + "'EQUIP_CARD' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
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
                "'IS_CHECKED' INTEGER NOT NULL );"); // 14: isChecked
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent throws, which is why DevOpenHelper
        // passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EQUIP_CARD'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EquipCard entity) {
        // Needed because the statement is reused across entities and null fields below are skipped
        // rather than bound; without clearing, a null name would keep the previous entity's value
        // instead of being written as NULL.
        stmt.clearBindings();
 
        // Bind positions are property index plus one because SQLite parameters start at 1; a null
        // id stays unbound, so on insert SQLite assigns a new rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String equiClassName = entity.getEquiClassName();
        if (equiClassName != null) {
            stmt.bindString(2, equiClassName);
        }
        // Primitive values have no null case and are bound every time, matching their NOT NULL
        // columns.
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
 
        // Example: Price has index 11, so it is bound at position 12 and read back at offset + 11.
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(12, price);
        }
        stmt.bindLong(13, entity.getCheckResult());
        stmt.bindLong(14, entity.getCheckId());
        // The boolean becomes 1 or 0 for its INTEGER column.
        stmt.bindLong(15, entity.getIsChecked() ? 1l: 0l);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so a row whose columns start
        // later can still be read; NULL in _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EquipCard readEntity(Cursor cursor, int offset) {
        // Argument order must match the EquipCard constructor's parameters; each nullable column
        // is tested with isNull first so a NULL becomes null, and any non-zero IS_CHECKED value
        // reads as true, not just 1.
        EquipCard entity = new EquipCard(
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
            cursor.getShort(offset + 14) != 0 // isChecked
        );
        // A new object on every call; refreshing an object already held is done by the overload
        // below.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object from the row, so a caller already holding it
     * sees fresh values without getting a new instance.
     */
    @Override
    public void readEntity(Cursor cursor, EquipCard entity, int offset) {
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
        // Same rule as above: any non-zero stored value becomes true.
        entity.setIsChecked(cursor.getShort(offset + 14) != 0);
     }
    
    /**
     * rowId is the value SQLite assigned to _id; writing it back lets the object be updated or
     * deleted by key right after insert.
     */
    @Override
    protected Long updateKeyAfterInsert(EquipCard entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EquipCard entity) {
        // A null entity gives a null key instead of an exception, as does an entity whose id is
        // still unset before insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returning true lets AbstractDao run updates on EquipCard rows, matched by their _id key.
     */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
