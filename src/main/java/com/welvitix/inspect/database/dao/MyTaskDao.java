/*
 * Maps MyTask objects to rows of one SQLite table through the greenDAO AbstractDao base, which
 * calls back into bindValues to write an entity, into readEntity and readKey to read a cursor row,
 * and into updateKeyAfterInsert to hand back the row id chosen on insert. The Properties ordinals,
 * the CREATE TABLE column order, the cursor offsets and the bind positions must all stay in step.
 * A property with ordinal n is read at cursor offset n and bound at statement position n plus one.
 * createTable and dropTable are static and work on a raw SQLiteDatabase, so they can run before
 * any DAO instance exists.
 */
package com.welvitix.inspect.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.inspect.bean.MyTask;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
* DAO for table MY_TASK
*/
public class MyTaskDao extends AbstractDao<MyTask, Long> {

    /**
     * Same name as the table in createTable and dropTable, but those statements spell it out again
     * rather than using this constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "MY_TASK";

    /**
    * Properties of entity MyTask.
    * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity field name, primary-key flag and column name.
         * Id is the only property flagged true, and its column is _id rather than an upper-cased
         * field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals must match the column's position in createTable. Account has ordinal 1, so it
         * is the second column, is read at offset + 1 and is bound at position 2.
         */
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property ClassShift = new Property(2, String.class, "classShift", false, "CLASS_SHIFT");
        public final static Property LineCode = new Property(3, String.class, "lineCode", false, "LINE_CODE");
        public final static Property ClassTeam = new Property(4, String.class, "classTeam", false, "CLASS_TEAM");
        /**
         * Integer.class rather than int.class lets the field hold null, which bindValues and
         * readEntity carry through as SQL NULL. SitesTotal, RoundsNum, PostId and EquipTotal are
         * the four nullable integers.
         */
        public final static Property SitesTotal = new Property(5, Integer.class, "sitesTotal", false, "SITES_TOTAL");
        public final static Property TaskName = new Property(6, String.class, "taskName", false, "TASK_NAME");
        public final static Property TaskCode = new Property(7, String.class, "taskCode", false, "TASK_CODE");
        public final static Property RoundsNum = new Property(8, Integer.class, "roundsNum", false, "ROUNDS_NUM");
        public final static Property PostId = new Property(9, Integer.class, "postId", false, "POST_ID");
        public final static Property EquipTotal = new Property(10, Integer.class, "equipTotal", false, "EQUIP_TOTAL");
        public final static Property TaskDate = new Property(11, String.class, "taskDate", false, "TASK_DATE");
        public final static Property ModifyPsn = new Property(12, String.class, "modifyPsn", false, "MODIFY_PSN");
        public final static Property CheckPsn = new Property(13, String.class, "checkPsn", false, "CHECK_PSN");
        /**
         * Held as a String in a TEXT column, unlike the Integer counters above, so its value goes
         * through getString and bindString.
         */
        public final static Property CheckitemTotal = new Property(14, String.class, "checkitemTotal", false, "CHECKITEM_TOTAL");
        public final static Property PlanBeginTime = new Property(15, String.class, "planBeginTime", false, "PLAN_BEGIN_TIME");
        public final static Property PlanEndTime = new Property(16, String.class, "planEndTime", false, "PLAN_END_TIME");
        public final static Property RealBeginTime = new Property(17, String.class, "realBeginTime", false, "REAL_BEGIN_TIME");
        public final static Property RealEndTime = new Property(18, String.class, "realEndTime", false, "REAL_END_TIME");
        public final static Property ProvisionTimeCost = new Property(19, String.class, "provisionTimeCost", false, "PROVISION_TIME_COST");
        public final static Property RealTimeCost = new Property(20, String.class, "realTimeCost", false, "REAL_TIME_COST");
        public final static Property UnFixquip = new Property(21, String.class, "unFixquip", false, "UN_FIXQUIP");
        public final static Property UnPuBackEquip = new Property(22, String.class, "unPuBackEquip", false, "UN_PU_BACK_EQUIP");
        public final static Property ScrapUncheck = new Property(23, String.class, "scrapUncheck", false, "SCRAP_UNCHECK");
        public final static Property UnRecordEquip = new Property(24, String.class, "unRecordEquip", false, "UN_RECORD_EQUIP");
        public final static Property Note = new Property(25, String.class, "note", false, "NOTE");
        public final static Property HeadSign = new Property(26, String.class, "headSign", false, "HEAD_SIGN");
        /**
         * The last four properties use primitive types. They pair with NOT NULL columns in
         * createTable and are always bound, and they are read without a null check.
         */
        public final static Property Counts = new Property(27, int.class, "counts", false, "COUNTS");
        public final static Property State = new Property(28, int.class, "state", false, "STATE");
        public final static Property IsUploaded = new Property(29, int.class, "isUploaded", false, "IS_UPLOADED");
        /**
         * The only long-typed property, so it is read with getLong rather than getInt. Reading it
         * as an int would truncate values above Integer.MAX_VALUE.
         */
        public final static Property UpdateTimeStemp = new Property(30, long.class, "updateTimeStemp", false, "UPDATE_TIME_STEMP");
    };


    /**
     * Builds a DAO without a session. The two-argument constructor below also hands the DaoSession
     * to the base class.
     */
    public MyTaskDao(DaoConfig config) {
        super(config);
    }
    
    public MyTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS. Running it
        // against a database that already has the table then does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order 0 to 30. Adding or reordering a column here without
        // matching the Properties ordinals, readEntity offsets and bind positions would put values
        // into the wrong fields. _id is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so
        // a row inserted without an id gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "'MY_TASK' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ACCOUNT' TEXT," + // 1: account
                "'CLASS_SHIFT' TEXT," + // 2: classShift
                "'LINE_CODE' TEXT," + // 3: lineCode
                "'CLASS_TEAM' TEXT," + // 4: classTeam
                "'SITES_TOTAL' INTEGER," + // 5: sitesTotal
                "'TASK_NAME' TEXT," + // 6: taskName
                "'TASK_CODE' TEXT," + // 7: taskCode
                "'ROUNDS_NUM' INTEGER," + // 8: roundsNum
                "'POST_ID' INTEGER," + // 9: postId
                "'EQUIP_TOTAL' INTEGER," + // 10: equipTotal
                "'TASK_DATE' TEXT," + // 11: taskDate
                "'MODIFY_PSN' TEXT," + // 12: modifyPsn
                "'CHECK_PSN' TEXT," + // 13: checkPsn
                "'CHECKITEM_TOTAL' TEXT," + // 14: checkitemTotal
                "'PLAN_BEGIN_TIME' TEXT," + // 15: planBeginTime
                "'PLAN_END_TIME' TEXT," + // 16: planEndTime
                "'REAL_BEGIN_TIME' TEXT," + // 17: realBeginTime
                "'REAL_END_TIME' TEXT," + // 18: realEndTime
                "'PROVISION_TIME_COST' TEXT," + // 19: provisionTimeCost
                "'REAL_TIME_COST' TEXT," + // 20: realTimeCost
                "'UN_FIXQUIP' TEXT," + // 21: unFixquip
                "'UN_PU_BACK_EQUIP' TEXT," + // 22: unPuBackEquip
                "'SCRAP_UNCHECK' TEXT," + // 23: scrapUncheck
                "'UN_RECORD_EQUIP' TEXT," + // 24: unRecordEquip
                "'NOTE' TEXT," + // 25: note
                "'HEAD_SIGN' TEXT," + // 26: headSign
                "'COUNTS' INTEGER NOT NULL ," + // 27: counts
                "'STATE' INTEGER NOT NULL ," + // 28: state
                "'IS_UPLOADED' INTEGER NOT NULL ," + // 29: isUploaded
                "'UPDATE_TIME_STEMP' INTEGER NOT NULL );"); // 30: updateTimeStemp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw. With true,
        // that case does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MY_TASK'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyTask entity) {
        // The statement is reused across entities, so old bindings are cleared first. Without
        // this, a field that is null now would keep the previous entity's value instead of being
        // written as NULL.
        stmt.clearBindings();
 
        // Nullable fields are bound only when non-null and are otherwise left unbound, which
        // SQLite treats as NULL. A null id therefore lets SQLite choose the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String classShift = entity.getClassShift();
        if (classShift != null) {
            stmt.bindString(3, classShift);
        }
 
        String lineCode = entity.getLineCode();
        if (lineCode != null) {
            stmt.bindString(4, lineCode);
        }
 
        String classTeam = entity.getClassTeam();
        if (classTeam != null) {
            stmt.bindString(5, classTeam);
        }
 
        // Integer values are bound with bindLong, which widens them without loss into the INTEGER
        // column.
        Integer sitesTotal = entity.getSitesTotal();
        if (sitesTotal != null) {
            stmt.bindLong(6, sitesTotal);
        }
 
        String taskName = entity.getTaskName();
        if (taskName != null) {
            stmt.bindString(7, taskName);
        }
 
        String taskCode = entity.getTaskCode();
        if (taskCode != null) {
            stmt.bindString(8, taskCode);
        }
 
        Integer roundsNum = entity.getRoundsNum();
        if (roundsNum != null) {
            stmt.bindLong(9, roundsNum);
        }
 
        Integer postId = entity.getPostId();
        if (postId != null) {
            stmt.bindLong(10, postId);
        }
 
        Integer equipTotal = entity.getEquipTotal();
        if (equipTotal != null) {
            stmt.bindLong(11, equipTotal);
        }
 
        String taskDate = entity.getTaskDate();
        if (taskDate != null) {
            stmt.bindString(12, taskDate);
        }
 
        String modifyPsn = entity.getModifyPsn();
        if (modifyPsn != null) {
            stmt.bindString(13, modifyPsn);
        }
 
        String checkPsn = entity.getCheckPsn();
        if (checkPsn != null) {
            stmt.bindString(14, checkPsn);
        }
 
        String checkitemTotal = entity.getCheckitemTotal();
        if (checkitemTotal != null) {
            stmt.bindString(15, checkitemTotal);
        }
 
        String planBeginTime = entity.getPlanBeginTime();
        if (planBeginTime != null) {
            stmt.bindString(16, planBeginTime);
        }
 
        String planEndTime = entity.getPlanEndTime();
        if (planEndTime != null) {
            stmt.bindString(17, planEndTime);
        }
 
        String realBeginTime = entity.getRealBeginTime();
        if (realBeginTime != null) {
            stmt.bindString(18, realBeginTime);
        }
 
        String realEndTime = entity.getRealEndTime();
        if (realEndTime != null) {
            stmt.bindString(19, realEndTime);
        }
 
        String provisionTimeCost = entity.getProvisionTimeCost();
        if (provisionTimeCost != null) {
            stmt.bindString(20, provisionTimeCost);
        }
 
        String realTimeCost = entity.getRealTimeCost();
        if (realTimeCost != null) {
            stmt.bindString(21, realTimeCost);
        }
 
        String unFixquip = entity.getUnFixquip();
        if (unFixquip != null) {
            stmt.bindString(22, unFixquip);
        }
 
        String unPuBackEquip = entity.getUnPuBackEquip();
        if (unPuBackEquip != null) {
            stmt.bindString(23, unPuBackEquip);
        }
 
        String scrapUncheck = entity.getScrapUncheck();
        if (scrapUncheck != null) {
            stmt.bindString(24, scrapUncheck);
        }
 
        String unRecordEquip = entity.getUnRecordEquip();
        if (unRecordEquip != null) {
            stmt.bindString(25, unRecordEquip);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(26, note);
        }
 
        String headSign = entity.getHeadSign();
        if (headSign != null) {
            stmt.bindString(27, headSign);
        }
        // Primitive getters can't return null, so these four are bound every time, which keeps
        // their NOT NULL columns satisfied.
        stmt.bindLong(28, entity.getCounts());
        stmt.bindLong(29, entity.getState());
        stmt.bindLong(30, entity.getIsUploaded());
        // Bind positions are the property ordinal plus one because SQLite parameters start at 1.
        // UpdateTimeStemp has ordinal 30 and goes to position 31.
        stmt.bindLong(31, entity.getUpdateTimeStemp());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset itself. A NULL there yields a
        // null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyTask readEntity(Cursor cursor, int offset) {
        // offset is added to every index so the entity's columns can start later in the row. The
        // isNull checks matter because getInt and getLong may return 0 for NULL, which would turn
        // a missing value into a real zero. Offsets 27 to 30 skip the check because their columns
        // are NOT NULL. Arguments follow the constructor's parameter order, which matches the
        // ordinals here; for example, note is read at offset + 25.
        MyTask entity = new MyTask( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // classShift
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lineCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // classTeam
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sitesTotal
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // taskName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // taskCode
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // roundsNum
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // postId
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // equipTotal
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // taskDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // modifyPsn
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // checkPsn
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // checkitemTotal
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // planBeginTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // planEndTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // realBeginTime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // realEndTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // provisionTimeCost
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // realTimeCost
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // unFixquip
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // unPuBackEquip
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // scrapUncheck
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // unRecordEquip
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // note
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // headSign
            cursor.getInt(offset + 27), // counts
            cursor.getInt(offset + 28), // state
            cursor.getInt(offset + 29), // isUploaded
            cursor.getLong(offset + 30) // updateTimeStemp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyTask entity, int offset) {
        // Overwrites every field of an existing entity in place from the row. It uses the same
        // offsets and null handling as the readEntity above, so the two methods must change
        // together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassShift(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLineCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClassTeam(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSitesTotal(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTaskName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTaskCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRoundsNum(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPostId(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setEquipTotal(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTaskDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setModifyPsn(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCheckPsn(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCheckitemTotal(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPlanBeginTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPlanEndTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRealBeginTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRealEndTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setProvisionTimeCost(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRealTimeCost(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUnFixquip(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUnPuBackEquip(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setScrapUncheck(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setUnRecordEquip(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setNote(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setHeadSign(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // No null check here because these columns are NOT NULL and the setters take primitives.
        entity.setCounts(cursor.getInt(offset + 27));
        entity.setState(cursor.getInt(offset + 28));
        entity.setIsUploaded(cursor.getInt(offset + 29));
        entity.setUpdateTimeStemp(cursor.getLong(offset + 30));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MyTask entity, long rowId) {
        // Receives the row id SQLite assigned on insert. Storing it in the entity lets later
        // updates and deletes by key reach the same row, and the same value is returned as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyTask entity) {
        // A null entity yields a null key instead of a NullPointerException. An entity whose id is
        // still null, such as one not yet inserted, also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class modify entities, as updateKeyAfterInsert does when it
        // writes the new row id back after an insert.
        return true;
    }
    
}
