/*
 * Maps CheckItem objects to rows of the SQLite table CHECK_ITEM through greenDAO's AbstractDao.
 * Each Properties entry fixes a column's ordinal, Java type, property name and column name.
 * createTable, bindValues (shifted to 1-based parameters) and both readEntity methods all follow
 * that same 0–21 order. The "_id" column is the Long key, and updateKeyAfterInsert writes the new
 * row id back into the inserted object. Adding or moving a column means changing all of these in
 * step.
 */
package com.welvitix.inspect.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.inspect.bean.CheckItem;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CHECK_ITEM".
*/
public class CheckItemDao extends AbstractDao<CheckItem, Long> {

    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CHECK_ITEM";

    /**
     * Properties of entity CheckItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only property flagged as primary key; it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, Long.class, "taskId", false, "TASK_ID");
        public final static Property SiteId = new Property(2, String.class, "siteId", false, "SITE_ID");
        public final static Property EquipCode = new Property(3, String.class, "equipCode", false, "EQUIP_CODE");
        public final static Property EquipName = new Property(4, String.class, "equipName", false, "EQUIP_NAME");
        public final static Property CheckItemName = new Property(5, String.class, "checkItemName", false, "CHECK_ITEM_NAME");
        public final static Property FailureDese = new Property(6, String.class, "failureDese", false, "FAILURE_DESE");
        public final static Property CheckResult = new Property(7, String.class, "checkResult", false, "CHECK_RESULT");
        public final static Property CheckTime = new Property(8, String.class, "checkTime", false, "CHECK_TIME");
        public final static Property UploadPdaNo = new Property(9, String.class, "uploadPdaNo", false, "UPLOAD_PDA_NO");
        public final static Property RealCheckPsn = new Property(10, String.class, "realCheckPsn", false, "REAL_CHECK_PSN");
        public final static Property IsUncheck = new Property(11, String.class, "isUncheck", false, "IS_UNCHECK");
        public final static Property UploadTime = new Property(12, String.class, "uploadTime", false, "UPLOAD_TIME");
        public final static Property Note = new Property(13, String.class, "note", false, "NOTE");
        public final static Property OrderNum = new Property(14, Integer.class, "orderNum", false, "ORDER_NUM");
        public final static Property BarCode = new Property(15, String.class, "barCode", false, "BAR_CODE");
        /**
         * IsCorrect and IsUploaded use primitive int to match their NOT NULL columns, so unlike
         * the other properties they are never null.
         */
        public final static Property IsCorrect = new Property(16, int.class, "isCorrect", false, "IS_CORRECT");
        public final static Property IsUploaded = new Property(17, int.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property SpecificLocation = new Property(18, String.class, "specificLocation", false, "SPECIFIC_LOCATION");
        public final static Property EquipSize = new Property(19, String.class, "equipSize", false, "EQUIP_SIZE");
        public final static Property DeptName = new Property(20, String.class, "deptName", false, "DEPT_NAME");
        public final static Property ReasonListStr = new Property(21, String.class, "reasonListStr", false, "REASON_LIST_STR");
    }

    public CheckItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class along with the config.
     */
    public CheckItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // "IF NOT EXISTS " lets the create run again without failing when the table is already
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals. In SQLite, "_id INTEGER PRIMARY KEY"
        // aliases the rowid, so an insert with a NULL id gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "'CHECK_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TASK_ID' INTEGER," + // 1: taskId
                "'SITE_ID' TEXT," + // 2: siteId
                "'EQUIP_CODE' TEXT," + // 3: equipCode
                "'EQUIP_NAME' TEXT," + // 4: equipName
                "'CHECK_ITEM_NAME' TEXT," + // 5: checkItemName
                "'FAILURE_DESE' TEXT," + // 6: failureDese
                "'CHECK_RESULT' TEXT," + // 7: checkResult
                "'CHECK_TIME' TEXT," + // 8: checkTime
                "'UPLOAD_PDA_NO' TEXT," + // 9: uploadPdaNo
                "'REAL_CHECK_PSN' TEXT," + // 10: realCheckPsn
                "'IS_UNCHECK' TEXT," + // 11: isUncheck
                "'UPLOAD_TIME' TEXT," + // 12: uploadTime
                "'NOTE' TEXT," + // 13: note
                "'ORDER_NUM' INTEGER," + // 14: orderNum
                "'BAR_CODE' TEXT," + // 15: barCode
                "'IS_CORRECT' INTEGER NOT NULL ," + // 16: isCorrect
                "'IS_UPLOADED' INTEGER NOT NULL," + // 17: isUploaded
                " 'SPECIFIC_LOCATION' TEXT," + // 18: specificLocation
                " 'EQUIP_SIZE' TEXT," + // 19: equipSize
                " 'DEPT_NAME' TEXT," + // 20: deptName
                " 'REASON_LIST_STR' TEXT);"); // 21: reasonListStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHECK_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CheckItem entity) {
        // The statement may be reused. Clearing the bindings first means every null field skipped
        // below is written as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are the property ordinal plus one, because SQLite parameters start
            // at 1; an unbound id stays NULL, so SQLite assigns the rowid on insert.
            stmt.bindLong(1, id);
        }
 
        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(2, taskId);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(3, siteId);
        }
 
        String equipCode = entity.getEquipCode();
        if (equipCode != null) {
            stmt.bindString(4, equipCode);
        }
 
        String equipName = entity.getEquipName();
        if (equipName != null) {
            stmt.bindString(5, equipName);
        }
 
        String checkItemName = entity.getCheckItemName();
        if (checkItemName != null) {
            stmt.bindString(6, checkItemName);
        }
 
        String failureDese = entity.getFailureDese();
        if (failureDese != null) {
            stmt.bindString(7, failureDese);
        }
 
        String checkResult = entity.getCheckResult();
        if (checkResult != null) {
            stmt.bindString(8, checkResult);
        }
 
        String checkTime = entity.getCheckTime();
        if (checkTime != null) {
            stmt.bindString(9, checkTime);
        }
 
        String uploadPdaNo = entity.getUploadPdaNo();
        if (uploadPdaNo != null) {
            stmt.bindString(10, uploadPdaNo);
        }
 
        String realCheckPsn = entity.getRealCheckPsn();
        if (realCheckPsn != null) {
            stmt.bindString(11, realCheckPsn);
        }
 
        String isUncheck = entity.getIsUncheck();
        if (isUncheck != null) {
            stmt.bindString(12, isUncheck);
        }
 
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(13, uploadTime);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(14, note);
        }
 
        Integer orderNum = entity.getOrderNum();
        if (orderNum != null) {
            // The Integer is widened to long, because SQLiteStatement binds integers only through
            // bindLong.
            stmt.bindLong(15, orderNum);
        }
 
        String barCode = entity.getBarCode();
        if (barCode != null) {
            stmt.bindString(16, barCode);
        }
        // Bound without a null check, because both getters return primitives and both columns are
        // NOT NULL.
        stmt.bindLong(17, entity.getIsCorrect());
        stmt.bindLong(18, entity.getIsUploaded());
 
        String specificLocation = entity.getSpecificLocation();
        if (specificLocation != null) {
            stmt.bindString(19, specificLocation);
        }
 
        String equipSize = entity.getEquipSize();
        if (equipSize != null) {
            stmt.bindString(20, equipSize);
        }
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(21, deptName);
        }
 
        String reasonListStr = entity.getReasonListStr();
        if (reasonListStr != null) {
            stmt.bindString(22, reasonListStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when the entity's columns start partway through a cursor
        // row; a NULL "_id" gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CheckItem readEntity(Cursor cursor, int offset) {
        // Arguments follow the property order. Each nullable column is checked with isNull first,
        // because getLong and getInt on a NULL give 0; a NULL TASK_ID therefore becomes null, not
        // 0.
        CheckItem entity = new CheckItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // taskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // siteId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // equipCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // equipName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // checkItemName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // failureDese
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // checkResult
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // checkTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // uploadPdaNo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // realCheckPsn
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // isUncheck
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // uploadTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // note
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // orderNum
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // barCode
            cursor.getInt(offset + 16), // isCorrect
            cursor.getInt(offset + 17), // isUploaded
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // specificLocation
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // equipSize
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // deptName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // reasonListStr
        );
        return entity;
    }
     
    /**
     * Refills an existing object with the same column mapping instead of constructing a new one.
     */
    @Override
    public void readEntity(Cursor cursor, CheckItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSiteId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEquipCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEquipName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCheckItemName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFailureDese(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCheckResult(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCheckTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUploadPdaNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRealCheckPsn(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsUncheck(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUploadTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNote(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOrderNum(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setBarCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Read without isNull, matching the NOT NULL columns these two fields are stored in.
        entity.setIsCorrect(cursor.getInt(offset + 16));
        entity.setIsUploaded(cursor.getInt(offset + 17));
        entity.setSpecificLocation(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setEquipSize(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDeptName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setReasonListStr(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    @Override
    protected Long updateKeyAfterInsert(CheckItem entity, long rowId) {
        // Copies the SQLite row id into the entity, so later updates and deletes by key reach the
        // row just inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CheckItem entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the AbstractDao base class that CheckItem entities can be updated.
        return true;
    }

}
