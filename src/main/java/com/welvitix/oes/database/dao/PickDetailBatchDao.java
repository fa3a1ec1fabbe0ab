/*
 * Maps PickDetailBatch entities to the PICK_DETAIL_BATCH table for greenDAO. Properties gives each
 * column its ordinal and name, createTable writes the matching DDL, and bindValues writes an
 * entity into an insert or update statement; the readEntity and readKey methods read a cursor row
 * back. All of them depend on one column order: statement parameters are the ordinal plus one, and
 * cursor reads use the offset plus the ordinal. The row id is the Long key, filled in after an
 * insert.
 */
package com.welvitix.oes.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.oes.bean.PickDetailBatch;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PICK_DETAIL_BATCH": the batches picked against each pick-note line (DETAIL_ID).
*/
public class PickDetailBatchDao extends AbstractDao<PickDetailBatch, Long> {

    public static final String TABLENAME = "PICK_DETAIL_BATCH";

    /**
     * Properties of entity PickDetailBatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * These ordinals match the column order in createTable and the cursor offsets below. A new
         * column must go at the same position in all of them.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * picknoteId, detailId and pickNum are primitive ints with NOT NULL columns. They are
         * always bound, so a zero is stored as 0 and never as NULL.
         */
        public final static Property PicknoteId = new Property(1, int.class, "picknoteId", false, "PICKNOTE_ID");
        public final static Property DetailId = new Property(2, int.class, "detailId", false, "DETAIL_ID");
        public final static Property InvCode = new Property(3, String.class, "invCode", false, "INV_CODE");
        public final static Property InvOrder = new Property(4, String.class, "invOrder", false, "INV_ORDER");
        public final static Property BatchNo = new Property(5, String.class, "batchNo", false, "BATCH_NO");
        public final static Property ValidDate = new Property(6, String.class, "validDate", false, "VALID_DATE");
        public final static Property PickNum = new Property(7, int.class, "pickNum", false, "PICK_NUM");
        public final static Property HosCode = new Property(8, String.class, "hosCode", false, "HOS_CODE");
        public final static Property ScanString = new Property(9, String.class, "scanString", false, "SCAN_STRING");
        public final static Property Note = new Property(10, String.class, "note", false, "NOTE");
    };


    public PickDetailBatchDao(DaoConfig config) {
        super(config);
    }
    
    public PickDetailBatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists lets the same call run against a database that already has the table without
        // an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid alias, so inserting with a NULL id gets the
        // next row number. The text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'PICKNOTE_ID' INTEGER NOT NULL," + // 1: picknoteId
                "'DETAIL_ID' INTEGER NOT NULL," + // 2: detailId
                "'INV_CODE' TEXT," + // 3: invCode
                "'INV_ORDER' TEXT," + // 4: invOrder
                "'BATCH_NO' TEXT," + // 5: batchNo
                "'VALID_DATE' TEXT," + // 6: validDate
                "'PICK_NUM' INTEGER NOT NULL," + // 7: pickNum
                "'HOS_CODE' TEXT," + // 8: hosCode
                "'SCAN_STRING' TEXT," + // 9: scanString
                "'NOTE' TEXT );"); // 10: note
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS, which keeps a drop of a missing table from throwing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PickDetailBatch entity) {
        // Statements are reused between entities, so the old bindings are cleared first. Any
        // parameter that is then left unbound counts as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the id; a set id writes that exact
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter numbers are one more than the property ordinal. For example, picknoteId has
        // ordinal 1 and binds at 2, and detailId has ordinal 2 and binds at 3.
        stmt.bindLong(2, entity.getPicknoteId());
        stmt.bindLong(3, entity.getDetailId());
 
        String invCode = entity.getInvCode();
        if (invCode != null) {
            // A null string is skipped rather than bound, which leaves the column NULL.
            stmt.bindString(4, invCode);
        }
 
        String invOrder = entity.getInvOrder();
        if (invOrder != null) {
            stmt.bindString(5, invOrder);
        }
 
        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(6, batchNo);
        }
 
        String validDate = entity.getValidDate();
        if (validDate != null) {
            stmt.bindString(7, validDate);
        }
        // pickNum has ordinal 7 and binds at parameter 8. It is bound even when it is 0.
        stmt.bindLong(8, entity.getPickNum());
 
        String hosCode = entity.getHosCode();
        if (hosCode != null) {
            stmt.bindString(9, hosCode);
        }
 
        String scanString = entity.getScanString();
        if (scanString != null) {
            stmt.bindString(10, scanString);
        }
 
        String note = entity.getNote();
        if (note != null) {
            // note is the last column, ordinal 10, so it binds at parameter 11.
            stmt.bindString(11, note);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this DAO read its columns from a wider row where they do not start at
        // index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PickDetailBatch readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's order. Nullable columns are checked with isNull
        // first, so a NULL _id comes back as null rather than the 0 that getLong would give.
        PickDetailBatch entity = new PickDetailBatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // picknoteId
            cursor.getInt(offset + 2), // detailId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // invCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // invOrder
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // batchNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // validDate
            cursor.getInt(offset + 7), // pickNum
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // hosCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // scanString
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // note
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PickDetailBatch entity, int offset) {
        // Refreshes an existing object in place and overwrites every field, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPicknoteId(cursor.getInt(offset + 1));
        entity.setDetailId(cursor.getInt(offset + 2));
        entity.setInvCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInvOrder(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBatchNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setValidDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPickNum(cursor.getInt(offset + 7));
        entity.setHosCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setScanString(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNote(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PickDetailBatch entity, long rowId) {
        // Copies the rowid that SQLite returned into the entity, so later updates and deletes of
        // the same object address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PickDetailBatch entity) {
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
        // Declares that stored rows of this entity may be changed after the insert.
        return true;
    }
    
}
