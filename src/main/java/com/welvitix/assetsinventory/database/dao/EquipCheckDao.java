/*
 * Maps EquipCheck objects to and from rows of the SQLite table EQUIP_CHECK by filling in the hooks
 * of greenDAO's AbstractDao, with a Long key held in the _id column. The same 24-column order is
 * used in four places: the Properties ordinals, the column list in createTable, the 1-based
 * parameters in bindValues and the cursor offsets in both readEntity methods. Adding, removing or
 * reordering a column means changing all four, or values will land in the wrong fields. Write
 * statements rely on bindValues, and loads rely on readKey and readEntity, while
 * updateKeyAfterInsert and getKey keep the entity's id in step with the row.
 */
package com.welvitix.assetsinventory.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.base.framework.bean.EquipCheck;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EQUIP_CHECK".
*/
public class EquipCheckDao extends AbstractDao<EquipCheck, Long> {

    /**
     * createTable and dropTable write this table name out in their SQL rather than using this
     * constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "EQUIP_CHECK";

    /**
     * Properties of entity EquipCheck.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position, which readEntity adds to the cursor offset
         * and bindValues uses plus one as the parameter index. The true flag marks Id as the
         * primary key, and int.class properties match the NOT NULL INTEGER columns in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CheckId = new Property(1, int.class, "checkId", false, "CHECK_ID");
        public final static Property CheckNo = new Property(2, String.class, "checkNo", false, "CHECK_NO");
        public final static Property MakeDate = new Property(3, String.class, "makeDate", false, "MAKE_DATE");
        public final static Property StoreName = new Property(4, String.class, "storeName", false, "STORE_NAME");
        public final static Property DeptName = new Property(5, String.class, "deptName", false, "DEPT_NAME");
        public final static Property State = new Property(6, int.class, "state", false, "STATE");
        public final static Property Note = new Property(7, String.class, "note", false, "NOTE");
        public final static Property CheckType = new Property(8, int.class, "checkType", false, "CHECK_TYPE");
        public final static Property EquipNames = new Property(9, String.class, "equipNames", false, "EQUIP_NAMES");
        public final static Property CreateType = new Property(10, String.class, "createType", false, "CREATE_TYPE");
        public final static Property StoreId = new Property(11, String.class, "storeId", false, "STORE_ID");
        public final static Property DeptId = new Property(12, String.class, "deptId", false, "DEPT_ID");
        public final static Property CompCode = new Property(13, String.class, "compCode", false, "COMP_CODE");
        public final static Property CopyCode = new Property(14, String.class, "copyCode", false, "COPY_CODE");
        public final static Property AttCode = new Property(15, String.class, "attCode", false, "ATT_CODE");
        public final static Property UserCode = new Property(16, String.class, "userCode", false, "USER_CODE");
        public final static Property CheckWay = new Property(17, int.class, "checkWay", false, "CHECK_WAY");
        public final static Property CheckStateApp = new Property(18, int.class, "checkStateApp", false, "CHECK_STATE_APP");
        public final static Property CheckState = new Property(19, int.class, "checkState", false, "CHECK_STATE");
        public final static Property CreatedLocal = new Property(20, int.class, "createdLocal", false, "CREATED_LOCAL");
        public final static Property EquiSpec = new Property(21, String.class, "equiSpec", false, "EQUI_SPEC");
        public final static Property LocIndexId = new Property(22, String.class, "locIndexId", false, "LOC_INDEX_ID");
        public final static Property LocIndexName = new Property(23, String.class, "locIndexName", false, "LOC_INDEX_NAME");
    }


    /**
     * Passes the configuration straight to AbstractDao, with no session.
     */
    public EquipCheckDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the first constructor, but also hands a DaoSession to the base class.
     */
    public EquipCheckDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space matters, because the prefix is placed directly before the quoted
        // table name. With true the SQL begins "CREATE TABLE IF NOT EXISTS 'EQUIP_CHECK'", and
        // with false an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Java int fields become NOT NULL INTEGER columns and String fields become nullable TEXT.
        // _id is an INTEGER PRIMARY KEY, so in SQLite it aliases the rowid, and a NULL id gets a
        // fresh value on insert.
        db.execSQL("CREATE TABLE " + constraint + "'EQUIP_CHECK' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CHECK_ID' INTEGER NOT NULL ," + // 1: checkId
                "'CHECK_NO' TEXT," + // 2: checkNo
                "'MAKE_DATE' TEXT," + // 3: makeDate
                "'STORE_NAME' TEXT," + // 4: storeName
                "'DEPT_NAME' TEXT," + // 5: deptName
                "'STATE' INTEGER NOT NULL ," + // 6: state
                "'NOTE' TEXT," + // 7: note
                "'CHECK_TYPE' INTEGER NOT NULL ," + // 8: checkType
                "'EQUIP_NAMES' TEXT," + // 9: equipNames
                "'CREATE_TYPE' TEXT," + // 10: createType
                "'STORE_ID' TEXT," + // 11: storeId
                "'DEPT_ID' TEXT," + // 12: deptId
                "'COMP_CODE' TEXT," + // 13: compCode
                "'COPY_CODE' TEXT," + // 14: copyCode
                "'ATT_CODE' TEXT," + // 15: attCode
                "'USER_CODE' TEXT," + // 16: userCode
                "'CHECK_WAY' INTEGER NOT NULL ," + // 17: checkWay
                "'CHECK_STATE_APP' INTEGER NOT NULL ," + // 18: checkStateApp
                "'CHECK_STATE' INTEGER NOT NULL ," + // 19: checkState
                "'CREATED_LOCAL' INTEGER NOT NULL ," + // 20: createdLocal
                "'EQUI_SPEC' TEXT," + // 21: equiSpec
                "'LOC_INDEX_ID' TEXT," + // 22: locIndexId
                "'LOC_INDEX_NAME' TEXT);"); // 23: locIndexName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EQUIP_CHECK'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EquipCheck entity) {
        // The statement may be reused across entities, so old values are cleared first. Null
        // fields further down are skipped rather than bound, and only because of this clear do
        // they go in as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so an insert lets SQLite choose the row id, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive int fields are bound without a null check, which satisfies the NOT NULL
        // columns. Parameter 2 here is column 1, checkId.
        stmt.bindLong(2, entity.getCheckId());
 
        // Each String is bound only if present. For example, checkNo is property 2 and goes to
        // parameter 3, since parameter indexes start at 1.
        String checkNo = entity.getCheckNo();
        if (checkNo != null) {
            stmt.bindString(3, checkNo);
        }
 
        String makeDate = entity.getMakeDate();
        if (makeDate != null) {
            stmt.bindString(4, makeDate);
        }
 
        String storeName = entity.getStoreName();
        if (storeName != null) {
            stmt.bindString(5, storeName);
        }
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(6, deptName);
        }
        stmt.bindLong(7, entity.getState());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(8, note);
        }
        stmt.bindLong(9, entity.getCheckType());
 
        String equipNames = entity.getEquipNames();
        if (equipNames != null) {
            stmt.bindString(10, equipNames);
        }
 
        String createType = entity.getCreateType();
        if (createType != null) {
            stmt.bindString(11, createType);
        }
 
        String storeId = entity.getStoreId();
        if (storeId != null) {
            stmt.bindString(12, storeId);
        }
 
        String deptId = entity.getDeptId();
        if (deptId != null) {
            stmt.bindString(13, deptId);
        }
 
        String compCode = entity.getCompCode();
        if (compCode != null) {
            stmt.bindString(14, compCode);
        }
 
        String copyCode = entity.getCopyCode();
        if (copyCode != null) {
            stmt.bindString(15, copyCode);
        }
 
        String attCode = entity.getAttCode();
        if (attCode != null) {
            stmt.bindString(16, attCode);
        }
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(17, userCode);
        }
        // These four ints fill parameters 18 to 21, which are columns 17 to 20 (checkWay,
        // checkStateApp, checkState and createdLocal), and always get a value.
        stmt.bindLong(18, entity.getCheckWay());
        stmt.bindLong(19, entity.getCheckStateApp());
        stmt.bindLong(20, entity.getCheckState());
        stmt.bindLong(21, entity.getCreatedLocal());
 
        String equiSpec = entity.getEquiSpec();
        if (equiSpec != null) {
            stmt.bindString(22, equiSpec);
        }
 
        String locIndexId = entity.getLocIndexId();
        if (locIndexId != null) {
            stmt.bindString(23, locIndexId);
        }
 
        String locIndexName = entity.getLocIndexName();
        if (locIndexName != null) {
            // Parameter 24 is column 23, the last one, so the statement bound here must have
            // exactly 24 parameters in createTable's order.
            stmt.bindString(24, locIndexName);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. Offset lets the cursor carry other
        // columns before them, for example offset 5 reads the id from cursor column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EquipCheck readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order. The
        // isNull checks keep a NULL as null, because getLong and getString would otherwise turn it
        // into 0 or an empty value. The int columns are read without a check because the schema
        // declares them NOT NULL.
        EquipCheck entity = new EquipCheck(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // checkId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // checkNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // makeDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // storeName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deptName
            cursor.getInt(offset + 6), // state
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // note
            cursor.getInt(offset + 8), // checkType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // equipNames
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // createType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // storeId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // deptId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // compCode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // copyCode
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // attCode
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // userCode
            cursor.getInt(offset + 17), // checkWay
            cursor.getInt(offset + 18), // checkStateApp
            cursor.getInt(offset + 19), // checkState
            cursor.getInt(offset + 20), // createdLocal
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // equiSpec
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // locIndexId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // locIndexName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EquipCheck entity, int offset) {
        // Uses the same column mapping as the constructor-based readEntity, but overwrites every
        // field of an existing instance instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCheckId(cursor.getInt(offset + 1));
        entity.setCheckNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMakeDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStoreName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeptName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        entity.setNote(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCheckType(cursor.getInt(offset + 8));
        entity.setEquipNames(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStoreId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeptId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCompCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCopyCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAttCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUserCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCheckWay(cursor.getInt(offset + 17));
        entity.setCheckStateApp(cursor.getInt(offset + 18));
        entity.setCheckState(cursor.getInt(offset + 19));
        entity.setCreatedLocal(cursor.getInt(offset + 20));
        entity.setEquiSpec(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLocIndexId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLocIndexName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EquipCheck entity, long rowId) {
        // Copies the row id from the insert into the entity, so a later update or delete finds the
        // same row. The returned value is the key the base class uses for that entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EquipCheck entity) {
        // A null entity gives a null key instead of a NullPointerException. An entity that has
        // never been inserted also gives null, because its id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements against existing rows,
        // matched by their _id key.
        return true;
    }
    
}
