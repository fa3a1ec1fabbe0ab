/*
 * Maps UsualPersonalInfo rows for greenDAO. Properties fixes each column's position and name.
 * createTable and dropTable issue the DDL. bindValues writes an entity into a prepared statement
 * at position + 1. readKey and the two readEntity overloads read columns back starting at a cursor
 * offset. getKey and updateKeyAfterInsert keep the entity's id in step with the SQLite row id. All
 * of these must agree on the same column order.
 */
package com.welvitix.hr.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.hr.bean.UsualPersonalInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps UsualPersonalInfo to the USUAL_PERSONAL_INFO table, with a Long key stored in the _id
 * column.
 */
public class UsualPersonalInfoDao extends AbstractDao<UsualPersonalInfo, Long> {

    /**
     * The name is put in single quotes in every statement built here.
     */
    public static final String TABLENAME = "USUAL_PERSONAL_INFO";

    /**
     * Properties of entity UsualPersonalInfo, constants referring to the columns of the
     * USUAL_PERSONAL_INFO table. The first argument is the column position, which createTable,
     * bindValues (position + 1) and readEntity follow.
     */
    public static class Properties {
        /**
         * The fourth argument marks Id as the primary key. Queries such as Account.eq and
         * orderDesc(Time) build their SQL from these column names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EmpId = new Property(1, long.class, "empId", false, "EMP_ID");
        public final static Property EmpName = new Property(2, String.class, "empName", false, "EMP_NAME");
        public final static Property DeptName = new Property(3, String.class, "deptName", false, "DEPT_NAME");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property EmpImg = new Property(5, String.class, "empImg", false, "EMP_IMG");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
        public final static Property Account = new Property(8, String.class, "account", false, "ACCOUNT");
    }


    public UsualPersonalInfoDao(DaoConfig config) {
        super(config);
    }

    public UsualPersonalInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Create table
     *
     * @param ifNotExists whether to add IF NOT EXISTS to the statement
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Only onCreate calls this through createAllTables, and it passes false, so the plain
        // CREATE TABLE form is the one used.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id. A row inserted with a
        // NULL _id gets the next free id. EMP_ID and TIME are NOT NULL because their entity fields
        // are primitive longs.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'EMP_ID' INTEGER NOT NULL ," + // 1: empId
                "'EMP_NAME' TEXT," + // 2: empName
                "'DEPT_NAME' TEXT," + // 3: deptName
                "'PHONE' TEXT," + // 4: phone
                "'EMP_IMG' TEXT," + // 5: empImg
                "'EMAIL' TEXT," + // 6: email
                "'TIME' INTEGER NOT NULL ," + // 7: time
                "'ACCOUNT' TEXT);"); // 8: account
    }

    /**
     * Delete the table
     *
     * @param ifExists whether to add IF EXISTS to the statement
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For example, ifExists true yields DROP TABLE IF EXISTS 'USUAL_PERSONAL_INFO'.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UsualPersonalInfo entity) {
        // Null fields skip binding, so clearing first leaves them NULL instead of the previous
        // entity's values.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so SQLite stores NULL and picks a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound. Parameter indices are the Properties positions plus
        // one, because SQLite numbers parameters from 1.
        stmt.bindLong(2, entity.getEmpId());

        String empName = entity.getEmpName();
        if (empName != null) {
            stmt.bindString(3, empName);
        }

        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(4, deptName);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }

        String empImg = entity.getEmpImg();
        if (empImg != null) {
            stmt.bindString(6, empImg);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }
        // TIME is parameter 8, matching Properties position 7.
        stmt.bindLong(8, entity.getTime());

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(9, account);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; the id sits at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UsualPersonalInfo readEntity(Cursor cursor, int offset) {
        // The cursor's columns are passed in the constructor's parameter order. Text columns that
        // are NULL become null, while EMP_ID and TIME are read with getLong directly.
        UsualPersonalInfo entity = new UsualPersonalInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // empId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // empName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deptName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // empImg
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // email
            cursor.getLong(offset + 7), // time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // account
        );
        // The entity is newly built from the row on each call.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UsualPersonalInfo entity, int offset) {
        // This overload refreshes an existing instance in place. It uses the same offsets as the
        // constructor form, so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmpId(cursor.getLong(offset + 1));
        entity.setEmpName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeptName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmpImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.getLong(offset + 7));
        entity.setAccount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(UsualPersonalInfo entity, long rowId) {
        // Writes the new row id back into the entity. For example, the first insert into an empty
        // table returns rowId 1, and the entity's id becomes 1. A later insertOrReplace of the
        // same object then targets row 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UsualPersonalInfo entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run update and refresh on stored rows of this entity.
        return true;
    }
}
