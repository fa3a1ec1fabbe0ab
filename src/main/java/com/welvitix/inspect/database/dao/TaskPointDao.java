/*
 * Maps TaskPoint objects to rows of the TASK_POINT SQLite table for the greenDAO AbstractDao base,
 * under the same contract as the MY_TASK DAO. Ordinal n in Properties is column n in createTable,
 * cursor offset n and bind position n plus one. bindValues writes an entity, both readEntity
 * methods and readKey read a row, and updateKeyAfterInsert stores the row id assigned on insert.
 * Only the first four fields may be null; the seven int fields map to NOT NULL columns.
 */
package com.welvitix.inspect.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.inspect.bean.TaskPoint;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
* DAO for table TASK_POINT
*/
public class TaskPointDao extends AbstractDao<TaskPoint, Long> {

    public static final String TABLENAME = "TASK_POINT";

    /**
    * Properties of entity TaskPoint.
    * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TaskId is a nullable Long stored as a plain INTEGER. createTable declares no foreign-key
         * constraint, so the schema does not check it against any other table.
         */
        public final static Property TaskId = new Property(1, Long.class, "taskId", false, "TASK_ID");
        public final static Property SiteId = new Property(2, String.class, "siteId", false, "SITE_ID");
        public final static Property PointName = new Property(3, String.class, "pointName", false, "POINT_NAME");
        /**
         * From here on every property is int.class, so these columns are never NULL and are bound
         * and read without null checks.
         */
        public final static Property ItemsTotalCount = new Property(4, int.class, "itemsTotalCount", false, "ITEMS_TOTAL_COUNT");
        public final static Property ItemsCheckedCount = new Property(5, int.class, "itemsCheckedCount", false, "ITEMS_CHECKED_COUNT");
        public final static Property IOrder = new Property(6, int.class, "iOrder", false, "I_ORDER");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property State = new Property(8, int.class, "state", false, "STATE");
        public final static Property IsUploaded = new Property(9, int.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property ISequence = new Property(10, int.class, "iSequence", false, "I_SEQUENCE");
    };


    public TaskPointDao(DaoConfig config) {
        super(config);
    }
    
    public TaskPointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so an insert with a null
        // id gets one assigned. The remaining columns follow ordinals 1 to 10, and any change here
        // must be mirrored in the offsets and bind positions below.
        db.execSQL("CREATE TABLE " + constraint + "'TASK_POINT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TASK_ID' INTEGER," + // 1: taskId
                "'SITE_ID' TEXT," + // 2: siteId
                "'POINT_NAME' TEXT," + // 3: pointName
                "'ITEMS_TOTAL_COUNT' INTEGER NOT NULL ," + // 4: itemsTotalCount
                "'ITEMS_CHECKED_COUNT' INTEGER NOT NULL ," + // 5: itemsCheckedCount
                "'I_ORDER' INTEGER NOT NULL ," + // 6: iOrder
                "'TYPE' INTEGER NOT NULL ," + // 7: type
                "'STATE' INTEGER NOT NULL ," + // 8: state
                "'IS_UPLOADED' INTEGER NOT NULL ," + // 9: isUploaded
                "'I_SEQUENCE' INTEGER NOT NULL );"); // 10: iSequence
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TASK_POINT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TaskPoint entity) {
        // Clears the previous entity's bindings so that an unbound null field is written as NULL
        // rather than carrying over an old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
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
 
        String pointName = entity.getPointName();
        if (pointName != null) {
            stmt.bindString(4, pointName);
        }
        // The int getters can't yield null, so positions 5 to 11 are bound every time.
        // ItemsTotalCount has ordinal 4 and binds at 5 because SQLite parameters start at 1.
        stmt.bindLong(5, entity.getItemsTotalCount());
        stmt.bindLong(6, entity.getItemsCheckedCount());
        stmt.bindLong(7, entity.getIOrder());
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getState());
        stmt.bindLong(10, entity.getIsUploaded());
        stmt.bindLong(11, entity.getISequence());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TaskPoint readEntity(Cursor cursor, int offset) {
        // isNull guards the nullable Long and String columns, since getLong may return 0 for NULL
        // and would make an unset taskId look like 0. Offsets 4 to 10 are NOT NULL columns and are
        // read directly.
        TaskPoint entity = new TaskPoint( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // taskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // siteId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pointName
            cursor.getInt(offset + 4), // itemsTotalCount
            cursor.getInt(offset + 5), // itemsCheckedCount
            cursor.getInt(offset + 6), // iOrder
            cursor.getInt(offset + 7), // type
            cursor.getInt(offset + 8), // state
            cursor.getInt(offset + 9), // isUploaded
            cursor.getInt(offset + 10) // iSequence
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TaskPoint entity, int offset) {
        // Refreshes an existing entity in place, with the same offsets and null rules as the
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSiteId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPointName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setItemsTotalCount(cursor.getInt(offset + 4));
        entity.setItemsCheckedCount(cursor.getInt(offset + 5));
        entity.setIOrder(cursor.getInt(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setState(cursor.getInt(offset + 8));
        entity.setIsUploaded(cursor.getInt(offset + 9));
        entity.setISequence(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TaskPoint entity, long rowId) {
        // Copies the row id assigned on insert into the entity so later key-based updates and
        // deletes find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TaskPoint entity) {
        // Returns null for a null entity as well as for one whose id has not been set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class change entities, as updateKeyAfterInsert does after
        // an insert.
        return true;
    }
    
}
