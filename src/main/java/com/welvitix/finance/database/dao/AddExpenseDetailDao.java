/*
 * Maps AddExpenseDetail objects to rows of one SQLite table through greenDAO. Properties lists the
 * seven columns in a fixed order. That order is shared by createTable, the statement parameters in
 * bindValues and the cursor columns read by both readEntity methods, so a new column must be added
 * in all four at the same position. DaoMaster creates and drops the table, and DaoSession builds
 * this DAO from its config.
 */
package com.welvitix.finance.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.finance.bean.AddExpenseDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ADD_EXPENSE_DETAIL".
*/
public class AddExpenseDetailDao extends AbstractDao<AddExpenseDetail, Long> {

    public static final String TABLENAME = "ADD_EXPENSE_DETAIL";

    /**
     * Properties of entity AddExpenseDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the column ordinal, Java type, property name, primary-key flag and
         * column name; the ordinals must match the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DataJson = new Property(1, String.class, "dataJson", false, "DATA_JSON");
        public final static Property SubTable = new Property(2, String.class, "subTable", false, "SUB_TABLE");
        public final static Property SubTableName = new Property(3, String.class, "subTableName", false, "SUB_TABLE_NAME");
        public final static Property Money = new Property(4, String.class, "money", false, "MONEY");
        /**
         * An int rather than a Long, which is why BILL_ID is NOT NULL and is always bound, unlike
         * the other columns.
         */
        public final static Property BillId = new Property(5, int.class, "billId", false, "BILL_ID");
        public final static Property _attach_id = new Property(6, String.class, "_attach_id", false, "_ATTACH_ID");
    };


    public AddExpenseDetailDao(DaoConfig config) {
        super(config);
    }
    
    public AddExpenseDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so inserting with a null id
        // assigns the next row number.
        db.execSQL("CREATE TABLE " + constraint + "'ADD_EXPENSE_DETAIL' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DATA_JSON' TEXT," + // 1: dataJson
                "'SUB_TABLE' TEXT," + // 2: subTable
                "'SUB_TABLE_NAME' TEXT," + // 3: subTableName
                "'MONEY' TEXT," + // 4: money
                "'BILL_ID' INTEGER NOT NULL ," + // 5: billId
                "'_ATTACH_ID' TEXT);"); // 6: _attach_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ADD_EXPENSE_DETAIL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AddExpenseDetail entity) {
        // The statement is reused, so old bindings are cleared first; otherwise a null field would
        // keep the previous entity's value instead of staying NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so the column at ordinal n binds at index n + 1.
            stmt.bindLong(1, id);
        }
 
        String dataJson = entity.getDataJson();
        if (dataJson != null) {
            stmt.bindString(2, dataJson);
        }
 
        String subTable = entity.getSubTable();
        if (subTable != null) {
            stmt.bindString(3, subTable);
        }
 
        String subTableName = entity.getSubTableName();
        if (subTableName != null) {
            stmt.bindString(4, subTableName);
        }
 
        String money = entity.getMoney();
        if (money != null) {
            stmt.bindString(5, money);
        }
        // Bound without a null check because billId is a primitive int.
        stmt.bindLong(6, entity.getBillId());
 
        String _attach_id = entity.get_attach_id();
        if (_attach_id != null) {
            stmt.bindString(7, _attach_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway into a wider cursor; the key is its
        // first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AddExpenseDetail readEntity(Cursor cursor, int offset) {
        // Builds a new entity. NULL text columns become null, while BILL_ID is read directly
        // because the schema forbids NULL there.
        AddExpenseDetail entity = new AddExpenseDetail(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dataJson
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subTable
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subTableName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // money
            cursor.getInt(offset + 5), // billId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // _attach_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AddExpenseDetail entity, int offset) {
        // Refills an existing object in place, using the same column order as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubTable(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubTableName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMoney(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBillId(cursor.getInt(offset + 5));
        entity.set_attach_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AddExpenseDetail entity, long rowId) {
        // Copies the row id that SQLite assigned back onto the entity, so a later update or delete
        // finds the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AddExpenseDetail entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports to AbstractDao that entities of this table may be updated in place.
        return true;
    }
    
}
