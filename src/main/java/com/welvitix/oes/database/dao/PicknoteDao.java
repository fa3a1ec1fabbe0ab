/*
 * Maps Picknote objects to the PICKNOTE SQLite table through greenDAO's AbstractDao, with a Long
 * primary key in the _id column. The Properties ordinals, the column order in createTable, the
 * bind indexes in bindValues and the cursor offsets in both readEntity methods all follow the same
 * 0 to 13 order. A column that is added or moved must therefore change in all four places
 * together. The base class calls bindValues when writing, readEntity and readKey when reading
 * rows, and updateKeyAfterInsert after an insert to copy the new row id onto the entity.
 */
package com.welvitix.oes.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.oes.bean.Picknote;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PICKNOTE".
*/
public class PicknoteDao extends AbstractDao<Picknote, Long> {

    /**
     * Both createTable and dropTable wrap this name in single quotes, which SQLite accepts as a
     * quoted identifier.
     */
    public static final String TABLENAME = "PICKNOTE";

    /**
     * Properties of entity Picknote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
    	/**
    	 * The first argument is the column ordinal, equal to the cursor offset used in readEntity;
    	 * true marks this as the primary key, stored in _id, which createTable declares as
    	 * SQLite's INTEGER PRIMARY KEY.
    	 */
    	public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    	public final static Property PickNo = new Property(1, String.class, "pickNo", false, "PICK_NO");
    	public final static Property MakeDate = new Property(2, String.class, "makeDate", false, "MAKE_DATE");
    	public final static Property MakeUser = new Property(3, String.class, "makeUser", false, "MAKE_USER");
    	public final static Property PickEmp = new Property(4, String.class, "pickEmp", false, "PICK_EMP");
    	public final static Property Note = new Property(5, String.class, "note", false, "NOTE");
    	public final static Property OutAppName = new Property(6, String.class, "outAppName", false, "OUT_APP_NAME");
    	public final static Property OutDeptName = new Property(7, String.class, "outDeptName", false, "OUT_DEPT_NAME");
    	public final static Property OutStoreName = new Property(8, String.class, "outStoreName", false, "OUT_STORE_NAME");
    	public final static Property SDate = new Property(9, String.class, "sDate", false, "S_DATE");
    	public final static Property EDate = new Property(10, String.class, "eDate", false, "E_DATE");
    	public final static Property PlanName = new Property(11, String.class, "planName", false, "PLAN_NAME");
    	/**
    	 * State and State_upload are primitive ints, matching the two NOT NULL columns; they are
    	 * bound and read without any null check.
    	 */
    	public final static Property State = new Property(12, int.class, "state", false, "STATE");
        public final static Property State_upload = new Property(13, int.class, "state_upload", false, "STATE_UPLOAD");
    };


    public PicknoteDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form also hands the owning DaoSession to the base class, alongside the table
     * configuration.
     */
    public PicknoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement succeeds when the table already exists; with false,
        // a second call makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is an INTEGER PRIMARY KEY, SQLite fills it with a new row id when an insert
        // leaves it unbound; only STATE and STATE_UPLOAD reject NULL.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PICK_NO' TEXT," + // 1: pickNo
                "'MAKE_DATE' TEXT," + // 2: makeDate
                "'MAKE_USER' TEXT," + // 3: makeUser
                "'PICK_EMP' TEXT," + // 4: pickEmp
                "'NOTE' TEXT," + // 5: note
                "'OUT_APP_NAME' TEXT," + // 6: outAppName
                "'OUT_DEPT_NAME' TEXT," + // 7: outDeptName
                "'OUT_STORE_NAME' TEXT," + // 8: outStoreName
                "'S_DATE' TEXT," + // 9: sDate
                "'E_DATE' TEXT," + // 10: eDate
                "'PLAN_NAME' TEXT," + // 11: planName
                "'STATE' INTEGER NOT NULL ," + // 12: state
                "'STATE_UPLOAD' INTEGER NOT NULL );"); // 13: state_upload上传状态
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws; with true, the call does
        // nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Picknote entity) {
        // Clearing comes first because the statement is reused: any parameter skipped below for a
        // null field then stays NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the key and updateKeyAfterInsert
        // writes it back onto the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pickNo = entity.getPickNo();
        if (pickNo != null) {
            stmt.bindString(2, pickNo);
        }
 
        String makeDate = entity.getMakeDate();
        if (makeDate != null) {
            stmt.bindString(3, makeDate);
        }
 
        String makeUser = entity.getMakeUser();
        if (makeUser != null) {
            stmt.bindString(4, makeUser);
        }
 
        String pickEmp = entity.getPickEmp();
        if (pickEmp != null) {
            stmt.bindString(5, pickEmp);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(6, note);
        }
 
        String outAppName = entity.getOutAppName();
        if (outAppName != null) {
            stmt.bindString(7, outAppName);
        }
 
        String outDeptName = entity.getOutDeptName();
        if (outDeptName != null) {
            stmt.bindString(8, outDeptName);
        }
 
        String outStoreName = entity.getOutStoreName();
        if (outStoreName != null) {
            stmt.bindString(9, outStoreName);
        }
 
        String sDate = entity.getSDate();
        if (sDate != null) {
            stmt.bindString(10, sDate);
        }
 
        String eDate = entity.getEDate();
        if (eDate != null) {
            stmt.bindString(11, eDate);
        }
 
        String planName = entity.getPlanName();
        if (planName != null) {
            stmt.bindString(12, planName);
        }
        // The two ints are always bound, at positions 13 and 14, one above their ordinals 12 and
        // 13, because SQLite parameters count from 1.
        stmt.bindLong(13, entity.getState());
        stmt.bindLong(14, entity.getState_upload());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column and returns null for a NULL _id; offset lets the base class
        // read rows whose Picknote columns start partway through the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public Picknote readEntity(Cursor cursor, int offset) {
        // The arguments must follow the Picknote constructor's parameter order, which here is the
        // same 0 to 13 column order; with offset 0, for example, pickNo comes from cursor column
        // 1.
        Picknote entity = new Picknote( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pickNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // makeDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // makeUser
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pickEmp
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // note
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // outAppName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // outDeptName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // outStoreName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // eDate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // planName
            cursor.getInt(offset + 12), // state
            cursor.getInt(offset + 13) // state_upload
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Picknote entity, int offset) {
        // Overwrites an existing object in place from the same columns, so holders of that
        // reference see the stored values; NULL text columns become null, not empty strings.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPickNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMakeDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMakeUser(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPickEmp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNote(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOutAppName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOutDeptName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOutStoreName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPlanName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setState(cursor.getInt(offset + 12));
        entity.setState_upload(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Picknote entity, long rowId) {
        // rowId is the value SQLite produced for the insert; because _id is the INTEGER PRIMARY
        // KEY, that row id is also the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Picknote entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // The constant true fits Picknote exposing the setters that the refresh form of readEntity
        // and updateKeyAfterInsert call.
        return true;
    }
    
}
