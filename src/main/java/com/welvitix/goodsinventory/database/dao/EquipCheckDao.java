/*
 * Maps EquipCheck objects to rows of the EQUIP_CHECK SQLite table by extending greenDAO's
 * AbstractDao, which calls the overridden hooks here when it inserts, loads, updates or deletes.
 * createTable and dropTable manage the schema. bindValues copies an entity into a prepared
 * statement, and readKey and both readEntity methods copy a cursor row back. updateKeyAfterInsert
 * and getKey keep the entity's id tied to the SQLite row id. Every step works by column position,
 * not by name, so the order in Properties, in the CREATE TABLE text, in bindValues and in
 * readEntity must stay the same; adding a column in one place alone shifts every later value.
 */
package com.welvitix.goodsinventory.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.goodsinventory.bean.EquipCheck;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EQUIP_CHECK".
*/
public class EquipCheckDao extends AbstractDao<EquipCheck, Long> {

    /**
     * Table name for callers and the library; createTable and dropTable spell the same name out
     * literally, so a rename has to change all three.
     */
    public static final String TABLENAME = "EQUIP_CHECK";

    /**
     * Properties of entity EquipCheck.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position that readEntity and bindValues rely on, and
         * the boolean marks the primary key. Id is the only property with true, and it maps to
         * _id, declared INTEGER PRIMARY KEY, so SQLite assigns a row id when none is bound.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Properties typed with primitive int map to INTEGER NOT NULL columns and are always
         * bound, while String properties map to nullable TEXT columns.
         */
        public final static Property CheckId = new Property(1, int.class, "checkId", false, "CHECK_ID");
        public final static Property CheckNo = new Property(2, String.class, "checkNo", false, "CHECK_NO");
        public final static Property MakeDate = new Property(3, String.class, "makeDate", false, "MAKE_DATE");
        public final static Property StoreName = new Property(4, String.class, "storeName", false, "STORE_NAME");
        public final static Property StoreId = new Property(5, String.class, "storeId", false, "STORE_ID");
        public final static Property DeptName = new Property(6, String.class, "deptName", false, "DEPT_NAME");
        public final static Property State = new Property(7, int.class, "state", false, "STATE");
        public final static Property Note = new Property(8, String.class, "note", false, "NOTE");
        public final static Property EmpCode = new Property(9, String.class, "empCode", false, "EMP_CODE");
        public final static Property UserCode = new Property(10, String.class, "userCode", false, "USER_CODE");
        public final static Property IsCom = new Property(11, String.class, "isCom", false, "IS_COM");
        public final static Property CheckWay = new Property(12, int.class, "checkWay", false, "CHECK_WAY");
        public final static Property CheckState = new Property(13, int.class, "checkState", false, "CHECK_STATE");
    };


    public EquipCheckDao(DaoConfig config) {
        super(config);
    }
    
    public EquipCheckDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EQUIP_CHECK' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CHECK_ID' INTEGER NOT NULL ," + // 1: checkId
                "'CHECK_NO' TEXT," + // 2: checkNo
                "'MAKE_DATE' TEXT," + // 3: makeDate
                "'STORE_NAME' TEXT," + // 4: storeName
                "'STORE_ID' TEXT," + // 5: storeId
                "'DEPT_NAME' TEXT," + // 6: deptName
                "'STATE' INTEGER NOT NULL ," + // 7: state
                "'NOTE' TEXT," + // 8: note
                "'EMP_CODE' TEXT," + // 9: empCode
                "'USER_CODE' TEXT," + // 10: userCode
                "'IS_COM' TEXT," + // 11: isCom
                "'CHECK_WAY' INTEGER NOT NULL ," + // 12: checkWay
                "'CHECK_STATE' INTEGER NOT NULL );"); // 13: checkState
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is ignored; with false, dropping an absent table
        // makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EQUIP_CHECK'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EquipCheck entity) {
        // Null fields below are skipped rather than bound, so clearing first resets every
        // parameter to NULL. Without it, a reused statement would keep the previous entity's
        // value, for example its note, for a field that is null now.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based, so each value goes to its Properties position plus one: id
            // at position 0 is parameter 1. A null id leaves the parameter NULL and SQLite picks a
            // new row id.
            stmt.bindLong(1, id);
        }
        // Primitive int fields have no null case and are always bound, matching their NOT NULL
        // columns.
        stmt.bindLong(2, entity.getCheckId());
 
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
 
        String storeId = entity.getStoreId();
        if (storeId != null) {
            stmt.bindString(6, storeId);
        }
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(7, deptName);
        }
        // state is Properties position 7, so it binds as parameter 8.
        stmt.bindLong(8, entity.getState());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(9, note);
        }
 
        String empCode = entity.getEmpCode();
        if (empCode != null) {
            stmt.bindString(10, empCode);
        }
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(11, userCode);
        }
 
        String isCom = entity.getIsCom();
        if (isCom != null) {
            stmt.bindString(12, isCom);
        }
        // checkWay and checkState, positions 12 and 13, fill the last two parameters, 13 and 14.
        stmt.bindLong(13, entity.getCheckWay());
        stmt.bindLong(14, entity.getCheckState());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Columns are read relative to offset, so this DAO can read its columns when they start
        // partway through a wider cursor. With offset 0 the key is column 0, and a NULL there
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EquipCheck readEntity(Cursor cursor, int offset) {
        // Arguments follow the EquipCheck constructor order, which is the column order. TEXT
        // columns are checked with isNull so a stored NULL becomes a Java null, while the NOT NULL
        // integer columns are read directly.
        EquipCheck entity = new EquipCheck(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // checkId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // checkNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // makeDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // storeName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // storeId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deptName
            cursor.getInt(offset + 7), // state
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // note
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // empCode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // isCom
            cursor.getInt(offset + 12), // checkWay
            cursor.getInt(offset + 13) // checkState
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EquipCheck entity, int offset) {
        // Fills an existing instance with the same mapping as the method above, so both must
        // change together when a column is added.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCheckId(cursor.getInt(offset + 1));
        entity.setCheckNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMakeDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStoreName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStoreId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeptName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setState(cursor.getInt(offset + 7));
        entity.setNote(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmpCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsCom(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCheckWay(cursor.getInt(offset + 12));
        entity.setCheckState(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EquipCheck entity, long rowId) {
        // Copies the row id SQLite gave the new row into the entity, so later updates and deletes
        // keyed by getKey reach that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EquipCheck entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update and refresh operations for this entity type.
        return true;
    }
    
}
