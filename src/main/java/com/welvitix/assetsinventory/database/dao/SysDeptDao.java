/*
 * Maps SysDept objects to rows of the SYS_DEPT table for the greenDAO base class. createTable
 * builds a row key and four text columns, none declared NOT NULL, and every method below walks the
 * columns in the same order as Properties. bindValues fills an insert or update statement, and
 * readKey and the two readEntity forms read a cursor row back into an entity. Moving or adding a
 * column means changing the DDL, the ordinals, the bind indices and the cursor offsets together.
 */
package com.welvitix.assetsinventory.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.assetsinventory.bean.SysDept;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SYS_DEPT".
*/
public class SysDeptDao extends AbstractDao<SysDept, Long> {

    public static final String TABLENAME = "SYS_DEPT";

    /**
     * Properties of entity SysDept.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeptName = new Property(1, String.class, "deptName", false, "DEPT_NAME");
        public final static Property DeptId = new Property(2, String.class, "deptId", false, "DEPT_ID");
        public final static Property DeptCode = new Property(3, String.class, "deptCode", false, "DEPT_CODE");
        public final static Property AttrCode = new Property(4, String.class, "attrCode", false, "ATTR_CODE");
    };


    public SysDeptDao(DaoConfig config) {
        super(config);
    }
    
    public SysDeptDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so calling this again on a database that already has
        // SYS_DEPT does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SYS_DEPT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DEPT_NAME' TEXT," + // 1: deptName
                "'DEPT_ID' TEXT," + // 2: deptId
                "'DEPT_CODE' TEXT," + // 3: deptCode
                "'ATTR_CODE' TEXT);"); // 4: attrCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SYS_DEPT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SysDept entity) {
        // Resets every parameter to NULL first, so a null name or code that is skipped below is
        // written as NULL instead of a value left over from the statement's last use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Bind indices start at 1, so property ordinal n goes to parameter n + 1: deptName
        // (ordinal 1) is parameter 2. A null id stays unbound and SQLite assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(2, deptName);
        }
 
        String deptId = entity.getDeptId();
        if (deptId != null) {
            stmt.bindString(3, deptId);
        }
 
        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            stmt.bindString(4, deptCode);
        }
 
        String attrCode = entity.getAttrCode();
        if (attrCode != null) {
            stmt.bindString(5, attrCode);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL there gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SysDept readEntity(Cursor cursor, int offset) {
        // Each text column is checked with isNull because none is NOT NULL; with offset 2,
        // deptName comes from column 3 and attrCode from column 6.
        SysDept entity = new SysDept( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deptName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deptId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deptCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // attrCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SysDept entity, int offset) {
        // Refills an existing entity field by field from the same column positions the constructor
        // form uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeptName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeptId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeptCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAttrCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SysDept entity, long rowId) {
        // Copies the row id from the insert into the entity so it matches the stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SysDept entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true allows updates of existing SYS_DEPT rows through this DAO.
        return true;
    }
    
}
