/*
 * Maps PickDetail entities, the lines of a pick note, to the PICK_DETAIL table. Properties lists
 * seventeen columns by ordinal, createTable writes the DDL in that order, and bindValues fills
 * statement parameters at the ordinal plus one. The readEntity pair and readKey read a cursor
 * starting at a given offset. PICK_ID holds the owning note's id as a plain integer with no
 * foreign-key constraint, so the database does not enforce the link. The Long row id is the
 * greenDAO key.
 */
package com.welvitix.oes.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.oes.bean.PickDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PICK_DETAIL": the lines of each pick note, PICK_ID pointing at PICKNOTE.
*/
public class PickDetailDao extends AbstractDao<PickDetail, Long> {

    public static final String TABLENAME = "PICK_DETAIL";

    /**
     * Properties of entity PickDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * _id is the rowid-backed key. The other sixteen properties follow in table order, and
         * bindValues and both readEntity methods depend on that order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * pickId is a primitive int that is always bound; it is the column that ties a line to its
         * note.
         */
        public final static Property PickId = new Property(1, int.class, "pickId", false, "PICK_ID");
        public final static Property InvCode = new Property(2, String.class, "invCode", false, "INV_CODE");
        public final static Property InvOrder = new Property(3, String.class, "invOrder", false, "INV_ORDER");
        public final static Property InvName = new Property(4, String.class, "invName", false, "INV_NAME");
        public final static Property InvModel = new Property(5, String.class, "invModel", false, "INV_MODEL");
        public final static Property LocationName = new Property(6, String.class, "locationName", false, "LOCATION_NAME");
        /**
         * The four counts appNum, remainNum, pickedNum and storeNum are primitive ints with NOT
         * NULL columns. None of them can be missing, and a stored 0 reads back as 0.
         */
        public final static Property AppNum = new Property(7, int.class, "appNum", false, "APP_NUM");
        public final static Property RemainNum = new Property(8, int.class, "remainNum", false, "REMAIN_NUM");
        public final static Property PickedNum = new Property(9, int.class, "pickedNum", false, "PICKED_NUM");
        public final static Property StoreNum = new Property(10, int.class, "storeNum", false, "STORE_NUM");
        public final static Property MeterageUnit = new Property(11, String.class, "meterageUnit", false, "METERAGE_UNIT");
        public final static Property Note = new Property(12, String.class, "note", false, "NOTE");
        /**
         * iOrder is also a primitive int, so every row carries some order value.
         */
        public final static Property IOrder = new Property(13, int.class, "iOrder", false, "I_ORDER");
        public final static Property BarCode = new Property(14, String.class, "barCode", false, "BAR_CODE");
        public final static Property BatchNo = new Property(15, String.class, "batchNo", false, "BATCH_NO");
        /**
         * invaDate is text here, and whatever string the entity holds is stored unchanged.
         */
        public final static Property InvaDate = new Property(16, String.class, "invaDate", false, "INVA_DATE");
    };


    public PickDetailDao(DaoConfig config) {
        super(config);
    }
    
    public PickDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // DaoMaster.OpenHelper passes false, so a second call on the same database throws because
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the id and the int columns carry constraints. The text columns accept the NULL that
        // bindValues produces by leaving them unbound.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'PICK_ID' INTEGER NOT NULL," + // 1: pickId
                "'INV_CODE' TEXT," + // 2: invCode
                "'INV_ORDER' TEXT," + // 3: invOrder
                "'INV_NAME' TEXT," + // 4: invName
                "'INV_MODEL' TEXT," + // 5: invModel
                "'LOCATION_NAME' TEXT," + // 6: locationName
                "'APP_NUM' INTEGER NOT NULL," + // 7: appNum
                "'REMAIN_NUM' INTEGER NOT NULL," + // 8: remainNum
                "'PICKED_NUM' INTEGER NOT NULL," + // 9: pickedNum
                "'STORE_NUM' INTEGER NOT NULL," + // 10: storeNum
                "'METERAGE_UNIT' TEXT," + // 11: meterageUnit
                "'NOTE' TEXT," + // 12: note
                "'I_ORDER' INTEGER NOT NULL," + // 13: iOrder
                "'BAR_CODE' TEXT," + // 14: barCode
                "'BATCH_NO' TEXT," + // 15: batchNo
                "'INVA_DATE' TEXT );"); // 16: invaDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a missing table throws; DevOpenHelper passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PickDetail entity) {
        // Clearing resets all seventeen parameters to NULL before binding. A null field of this
        // entity therefore never inherits the value bound for the previous one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A non-null id makes an insert write that exact key. With a null id, SQLite picks the
        // next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // pickId has ordinal 1, so it goes to parameter 2.
        stmt.bindLong(2, entity.getPickId());
 
        String invCode = entity.getInvCode();
        if (invCode != null) {
            // Each nullable string is bound only when it is present; otherwise its parameter stays
            // NULL after clearBindings.
            stmt.bindString(3, invCode);
        }
 
        String invOrder = entity.getInvOrder();
        if (invOrder != null) {
            stmt.bindString(4, invOrder);
        }
 
        String invName = entity.getInvName();
        if (invName != null) {
            stmt.bindString(5, invName);
        }
 
        String invModel = entity.getInvModel();
        if (invModel != null) {
            stmt.bindString(6, invModel);
        }
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(7, locationName);
        }
        // The counts have ordinals 7 to 10 and fill parameters 8 to 11. They are bound
        // unconditionally because they cannot be null.
        stmt.bindLong(8, entity.getAppNum());
        stmt.bindLong(9, entity.getRemainNum());
        stmt.bindLong(10, entity.getPickedNum());
        stmt.bindLong(11, entity.getStoreNum());
 
        String meterageUnit = entity.getMeterageUnit();
        if (meterageUnit != null) {
            stmt.bindString(12, meterageUnit);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(13, note);
        }
        // iOrder has ordinal 13 and binds at 14, between the note and bar code strings.
        stmt.bindLong(14, entity.getIOrder());
 
        String barCode = entity.getBarCode();
        if (barCode != null) {
            stmt.bindString(15, barCode);
        }
 
        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(16, batchNo);
        }
 
        String invaDate = entity.getInvaDate();
        if (invaDate != null) {
            // invaDate is the last column, ordinal 16, so it binds at parameter 17.
            stmt.bindString(17, invaDate);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset; a NULL id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PickDetail readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's order, which must match the column order. For
        // example, a row whose BATCH_NO is NULL yields a null batchNo, while REMAIN_NUM, being NOT
        // NULL, is read straight with getInt.
        PickDetail entity = new PickDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // pickId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // invCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // invOrder
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // invName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // invModel
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // locationName
            cursor.getInt(offset + 7), // appNum
            cursor.getInt(offset + 8), // remainNum
            cursor.getInt(offset + 9), // pickedNum
            cursor.getInt(offset + 10), // storeNum
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // meterageUnit
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // note
            cursor.getInt(offset + 13), // iOrder
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // barCode
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // batchNo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // invaDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PickDetail entity, int offset) {
        // Same mapping as the constructor form, but into an existing object, so a reference
        // already held sees the stored values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPickId(cursor.getInt(offset + 1));
        entity.setInvCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInvOrder(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInvName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInvModel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocationName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAppNum(cursor.getInt(offset + 7));
        entity.setRemainNum(cursor.getInt(offset + 8));
        entity.setPickedNum(cursor.getInt(offset + 9));
        entity.setStoreNum(cursor.getInt(offset + 10));
        entity.setMeterageUnit(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNote(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIOrder(cursor.getInt(offset + 13));
        entity.setBarCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBatchNo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setInvaDate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PickDetail entity, long rowId) {
        // rowId is the value SQLite returned for the insert. Storing it lets the same object be
        // updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PickDetail entity) {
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
        // Declares that stored lines may be changed after the insert, for example their picked
        // counts.
        return true;
    }
    
}
