/*
 * Maps MediaFile objects to rows of MEDIA_FILE through greenDAO. Each column's position is fixed
 * once and used in four places: the ordinals in Properties (0 to 6), the column order in
 * createTable, the statement parameters 1 to 7 in bindValues, and the cursor offsets in both
 * readEntity methods, so they must change together. The nullable Long and String fields are stored
 * as NULL when null, while mediaType and is_uploaded are primitives in NOT NULL columns. An entity
 * inserted without an id gets the row id SQLite assigns, which updateKeyAfterInsert writes back
 * into it.
 */
package com.welvitix.inspect.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.inspect.bean.MediaFile;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MEDIA_FILE": photos and recordings of check items (CHECK_ITEM_ID).
*/
public class MediaFileDao extends AbstractDao<MediaFile, Long> {

    public static final String TABLENAME = "MEDIA_FILE";

    /**
     * Properties of entity MediaFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; the
         * ordinal is the column's index within the entity's columns, and the key lives in the
         * column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, Long.class, "taskId", false, "TASK_ID");
        public final static Property PointId = new Property(2, Long.class, "pointId", false, "POINT_ID");
        public final static Property CheckItemId = new Property(3, Long.class, "checkItemId", false, "CHECK_ITEM_ID");
        public final static Property MediaType = new Property(4, int.class, "mediaType", false, "MEDIA_TYPE");
        public final static Property Path = new Property(5, String.class, "path", false, "PATH");
        public final static Property Is_uploaded = new Property(6, int.class, "is_uploaded", false, "IS_UPLOADED");
    };


    public MediaFileDao(DaoConfig config) {
        super(config);
    }
    
    public MediaFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing on a database that already has the table,
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring '_id' as INTEGER PRIMARY KEY makes it SQLite's row id, so a row inserted with
        // a NULL id receives the next free key.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'TASK_ID' INTEGER," + // 1: taskId
                "'POINT_ID' INTEGER," + // 2: pointId
                "'CHECK_ITEM_ID' INTEGER," + // 3: checkItemId
                "'MEDIA_TYPE' INTEGER NOT NULL," + // 4: mediaType
                "'PATH' TEXT," + // 5: path
                "'IS_UPLOADED' INTEGER NOT NULL );"); // 6: is_uploaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MediaFile entity) {
        // A prepared statement keeps its bindings between executions, so clearing first makes each
        // skipped null field bind as NULL rather than an earlier entity's value.
        stmt.clearBindings();
 
        // Parameter 1 is column 0; a null id stays NULL, so the database picks the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(2, taskId);
        }
 
        Long pointId = entity.getPointId();
        if (pointId != null) {
            stmt.bindLong(3, pointId);
        }
 
        Long checkItemId = entity.getCheckItemId();
        if (checkItemId != null) {
            stmt.bindLong(4, checkItemId);
        }
        // mediaType is a primitive and is always bound, which matches its NOT NULL column.
        stmt.bindLong(5, entity.getMediaType());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
        stmt.bindLong(7, entity.getIs_uploaded());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; with offset 7, the key is
        // read from column 7 and is_uploaded from column 13.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MediaFile readEntity(Cursor cursor, int offset) {
        // The two int columns are read with getInt and no null check; this relies on their NOT
        // NULL constraint.
        MediaFile entity = new MediaFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // taskId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // pointId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // checkItemId
            cursor.getInt(offset + 4), // mediaType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // path
            cursor.getInt(offset + 6) // is_uploaded
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MediaFile entity, int offset) {
        // Refills an existing object in place, with the same column order as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPointId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCheckItemId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMediaType(cursor.getInt(offset + 4));
        entity.setPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_uploaded(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MediaFile entity, long rowId) {
        // The row id returned by the insert equals _id, because that column is the row id; storing
        // it lets the same object be updated or deleted afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MediaFile entity) {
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
        // Returning true allows update calls to rewrite existing rows of this table.
        return true;
    }
    
}
