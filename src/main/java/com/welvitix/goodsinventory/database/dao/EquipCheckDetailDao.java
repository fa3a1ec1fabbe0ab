/*
 * Maps EquipCheckDetail objects to the 32-column EQUIP_CHECK_DETAIL SQLite table through
 * greenDAO's AbstractDao, which invokes the overridden hooks during inserts, loads, updates and
 * deletes. createTable and dropTable manage the schema. bindValues writes an entity into a
 * prepared statement, readKey and both readEntity methods read a cursor row back, and
 * updateKeyAfterInsert and getKey keep the id in step with the SQLite row id. Column order is the
 * contract: Properties, the CREATE TABLE text, bindValues and readEntity all address columns by
 * position, so a column added or moved in one place must be added or moved in every place. Rows
 * carry a CHECK_ID column, as EQUIP_CHECK rows do, but the schema declares no foreign key between
 * the two tables.
 */
package com.welvitix.goodsinventory.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.goodsinventory.bean.EquipCheckDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EQUIP_CHECK_DETAIL".
*/
public class EquipCheckDetailDao extends AbstractDao<EquipCheckDetail, Long> {

    /**
     * Table name for callers and the library; createTable and dropTable repeat it as a literal, so
     * a rename must change all three.
     */
    public static final String TABLENAME = "EQUIP_CHECK_DETAIL";

    /**
     * Properties of entity EquipCheckDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Position 0 and the only primary key (the true flag). It maps to _id, declared INTEGER
         * PRIMARY KEY, so a null id on insert lets SQLite choose the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * CheckId, CheckDetailId and InvId are primitive ints, so they map to INTEGER NOT NULL
         * columns and are bound on every insert without a null check.
         */
        public final static Property CheckId = new Property(1, int.class, "checkId", false, "CHECK_ID");
        public final static Property CheckDetailId = new Property(2, int.class, "checkDetailId", false, "CHECK_DETAIL_ID");
        public final static Property InvId = new Property(3, int.class, "invId", false, "INV_ID");
        /**
         * The String properties from position 4 through 18 map to nullable TEXT columns, and a
         * Java null is stored as SQL NULL.
         */
        public final static Property InvName = new Property(4, String.class, "invName", false, "INV_NAME");
        public final static Property InvCode = new Property(5, String.class, "invCode", false, "INV_CODE");
        public final static Property Sepc = new Property(6, String.class, "sepc", false, "SEPC");
        public final static Property Model = new Property(7, String.class, "model", false, "MODEL");
        public final static Property CertCode = new Property(8, String.class, "certCode", false, "CERT_CODE");
        public final static Property FactoryName = new Property(9, String.class, "factoryName", false, "FACTORY_NAME");
        public final static Property BatchNo = new Property(10, String.class, "batchNo", false, "BATCH_NO");
        public final static Property InvaDate = new Property(11, String.class, "invaDate", false, "INVA_DATE");
        public final static Property VendorName = new Property(12, String.class, "vendorName", false, "VENDOR_NAME");
        public final static Property LocationName = new Property(13, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property LocationId = new Property(14, String.class, "locationId", false, "LOCATION_ID");
        public final static Property BarCode = new Property(15, String.class, "barCode", false, "BAR_CODE");
        public final static Property FactoryPn = new Property(16, String.class, "factoryPn", false, "FACTORY_PN");
        public final static Property FactorySn = new Property(17, String.class, "factorySn", false, "FACTORY_SN");
        public final static Property UnitName = new Property(18, String.class, "unitName", false, "UNIT_NAME");
        /**
         * The three int state properties at positions 19 to 21 are NOT NULL INTEGER columns, so an
         * entity always stores a number for each, 0 when never set.
         */
        public final static Property CheckState = new Property(19, int.class, "checkState", false, "CHECK_STATE");
        public final static Property AppState = new Property(20, int.class, "appState", false, "APP_STATE");
        public final static Property LocalAppState = new Property(21, int.class, "localAppState", false, "LOCAL_APP_STATE");
        /**
         * The three primitive double properties at positions 22 to 24 map to REAL NOT NULL columns
         * and are written with bindDouble and read with getDouble.
         */
        public final static Property AcctAmount = new Property(22, double.class, "acctAmount", false, "ACCT_AMOUNT");
        public final static Property ChkAmount = new Property(23, double.class, "chkAmount", false, "CHK_AMOUNT");
        public final static Property OldChkAmount = new Property(24, double.class, "oldChkAmount", false, "OLD_CHK_AMOUNT");
        public final static Property PandlReason = new Property(25, String.class, "pandlReason", false, "PANDL_REASON");
        public final static Property CheckDate = new Property(26, String.class, "checkDate", false, "CHECK_DATE");
        /**
         * The four int properties at positions 27 to 30 are NOT NULL INTEGER columns like the
         * other primitive ints.
         */
        public final static Property CreatedLocal = new Property(27, int.class, "createdLocal", false, "CREATED_LOCAL");
        public final static Property IsDelete = new Property(28, int.class, "isDelete", false, "IS_DELETE");
        public final static Property IsAddEquip = new Property(29, int.class, "isAddEquip", false, "IS_ADD_EQUIP");
        public final static Property IsIndividual = new Property(30, int.class, "isIndividual", false, "IS_INDIVIDUAL");
        /**
         * IsCom is the last position, 31, so the table has 32 columns. Any column added after it
         * must take position 32 here, in createTable, in bindValues and in readEntity.
         */
        public final static Property IsCom = new Property(31, String.class, "isCom", false, "IS_COM");
    };


    public EquipCheckDetailDao(DaoConfig config) {
        // Passes the config straight to AbstractDao without a session.
        super(config);
    }
    
    public EquipCheckDetailDao(DaoConfig config, DaoSession daoSession) {
        // Same as above, but also hands the owning DaoSession to AbstractDao.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table is harmless instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The trailing numbers give each column's Properties position. bindValues uses that number
        // plus one as its parameter index, and readEntity adds it to the cursor offset.
        db.execSQL("CREATE TABLE " + constraint + "'EQUIP_CHECK_DETAIL' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CHECK_ID' INTEGER NOT NULL ," + // 1: checkId
                "'CHECK_DETAIL_ID' INTEGER NOT NULL ," + // 2: checkDetailId
                "'INV_ID' INTEGER NOT NULL ," + // 3: invId
                "'INV_NAME' TEXT," + // 4: invName
                "'INV_CODE' TEXT," + // 5: invCode
                "'SEPC' TEXT," + // 6: sepc
                "'MODEL' TEXT," + // 7: model
                "'CERT_CODE' TEXT," + // 8: certCode
                "'FACTORY_NAME' TEXT," + // 9: factoryName
                "'BATCH_NO' TEXT," + // 10: batchNo
                "'INVA_DATE' TEXT," + // 11: invaDate
                "'VENDOR_NAME' TEXT," + // 12: vendorName
                "'LOCATION_NAME' TEXT," + // 13: locationName
                "'LOCATION_ID' TEXT," + // 14: locationId
                "'BAR_CODE' TEXT," + // 15: barCode
                "'FACTORY_PN' TEXT," + // 16: factoryPn
                "'FACTORY_SN' TEXT," + // 17: factorySn
                "'UNIT_NAME' TEXT," + // 18: unitName
                "'CHECK_STATE' INTEGER NOT NULL ," + // 19: checkState
                "'APP_STATE' INTEGER NOT NULL ," + // 20: appState
                "'LOCAL_APP_STATE' INTEGER NOT NULL ," + // 21: localAppState
                "'ACCT_AMOUNT' REAL NOT NULL ," + // 22: acctAmount
                "'CHK_AMOUNT' REAL NOT NULL ," + // 23: chkAmount
                "'OLD_CHK_AMOUNT' REAL NOT NULL ," + // 24: oldChkAmount
                "'PANDL_REASON' TEXT," + // 25: pandlReason
                "'CHECK_DATE' TEXT," + // 26: checkDate
                "'CREATED_LOCAL' INTEGER NOT NULL ," + // 27: createdLocal
                "'IS_DELETE' INTEGER NOT NULL ," + // 28: isDelete
                "'IS_ADD_EQUIP' INTEGER NOT NULL ," + // 29: isAddEquip
                "'IS_INDIVIDUAL' INTEGER NOT NULL ," + // 30: isIndividual
                "'IS_COM' TEXT);"); // 31: isCom
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is ignored; with false, dropping an absent table
        // makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EQUIP_CHECK_DETAIL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EquipCheckDetail entity) {
        // Nullable fields below are skipped when null rather than bound, so clearing first resets
        // all 32 parameters to NULL. Without it a reused statement would keep the previous
        // entity's value, such as its batchNo, in a field that is null now.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based: id at Properties position 0 binds as parameter 1, and when
            // it is null the parameter stays NULL so SQLite assigns the row id.
            stmt.bindLong(1, id);
        }
        // The int ids at positions 1, 2 and 3 bind as parameters 2, 3 and 4, widened to long, with
        // no null case.
        stmt.bindLong(2, entity.getCheckId());
        stmt.bindLong(3, entity.getCheckDetailId());
        stmt.bindLong(4, entity.getInvId());
 
        // Each nullable String is bound only when non-null; a null one keeps the NULL left by
        // clearBindings. invName at position 4 becomes parameter 5, and the same plus-one rule
        // runs through unitName at position 18, parameter 19.
        String invName = entity.getInvName();
        if (invName != null) {
            stmt.bindString(5, invName);
        }
 
        String invCode = entity.getInvCode();
        if (invCode != null) {
            stmt.bindString(6, invCode);
        }
 
        String sepc = entity.getSepc();
        if (sepc != null) {
            stmt.bindString(7, sepc);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(8, model);
        }
 
        String certCode = entity.getCertCode();
        if (certCode != null) {
            stmt.bindString(9, certCode);
        }
 
        String factoryName = entity.getFactoryName();
        if (factoryName != null) {
            stmt.bindString(10, factoryName);
        }
 
        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(11, batchNo);
        }
 
        String invaDate = entity.getInvaDate();
        if (invaDate != null) {
            stmt.bindString(12, invaDate);
        }
 
        String vendorName = entity.getVendorName();
        if (vendorName != null) {
            stmt.bindString(13, vendorName);
        }
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(14, locationName);
        }
 
        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(15, locationId);
        }
 
        String barCode = entity.getBarCode();
        if (barCode != null) {
            stmt.bindString(16, barCode);
        }
 
        String factoryPn = entity.getFactoryPn();
        if (factoryPn != null) {
            stmt.bindString(17, factoryPn);
        }
 
        String factorySn = entity.getFactorySn();
        if (factorySn != null) {
            stmt.bindString(18, factorySn);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(19, unitName);
        }
        // checkState, appState and localAppState, positions 19 to 21, bind as parameters 20 to 22.
        stmt.bindLong(20, entity.getCheckState());
        stmt.bindLong(21, entity.getAppState());
        stmt.bindLong(22, entity.getLocalAppState());
        // The amounts at positions 22 to 24 bind as parameters 23 to 25 with bindDouble, so
        // fractional values are kept as REAL.
        stmt.bindDouble(23, entity.getAcctAmount());
        stmt.bindDouble(24, entity.getChkAmount());
        stmt.bindDouble(25, entity.getOldChkAmount());
 
        // pandlReason and checkDate, positions 25 and 26, are the last nullable Strings before the
        // int flags and bind as parameters 26 and 27.
        String pandlReason = entity.getPandlReason();
        if (pandlReason != null) {
            stmt.bindString(26, pandlReason);
        }
 
        String checkDate = entity.getCheckDate();
        if (checkDate != null) {
            stmt.bindString(27, checkDate);
        }
        // The four int flags at positions 27 to 30 bind as parameters 28 to 31.
        stmt.bindLong(28, entity.getCreatedLocal());
        stmt.bindLong(29, entity.getIsDelete());
        stmt.bindLong(30, entity.getIsAddEquip());
        stmt.bindLong(31, entity.getIsIndividual());
 
        String isCom = entity.getIsCom();
        if (isCom != null) {
            // isCom at position 31 is the last parameter, 32, one for each column in createTable.
            stmt.bindString(32, isCom);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Columns are read relative to offset so this DAO can read its columns from a wider
        // cursor. With offset 0 the key is column 0, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EquipCheckDetail readEntity(Cursor cursor, int offset) {
        // Arguments follow the EquipCheckDetail constructor, which matches column order. TEXT
        // columns pass through isNull so NULL becomes a Java null, while the NOT NULL integer and
        // REAL columns are read directly with getInt and getDouble.
        EquipCheckDetail entity = new EquipCheckDetail(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // checkId
            cursor.getInt(offset + 2), // checkDetailId
            cursor.getInt(offset + 3), // invId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // invName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // invCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sepc
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // model
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // certCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // factoryName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // batchNo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // invaDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // vendorName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // locationName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // locationId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // barCode
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // factoryPn
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // factorySn
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // unitName
            cursor.getInt(offset + 19), // checkState
            cursor.getInt(offset + 20), // appState
            cursor.getInt(offset + 21), // localAppState
            cursor.getDouble(offset + 22), // acctAmount
            cursor.getDouble(offset + 23), // chkAmount
            cursor.getDouble(offset + 24), // oldChkAmount
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // pandlReason
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // checkDate
            cursor.getInt(offset + 27), // createdLocal
            cursor.getInt(offset + 28), // isDelete
            cursor.getInt(offset + 29), // isAddEquip
            cursor.getInt(offset + 30), // isIndividual
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // isCom
        );
        // A new instance is built on every call; the overload below refills an existing one
        // instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EquipCheckDetail entity, int offset) {
        // Uses the same column-to-field mapping as the constructor call above; adding a column
        // means updating both.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCheckId(cursor.getInt(offset + 1));
        entity.setCheckDetailId(cursor.getInt(offset + 2));
        // invId at offset plus 3 is read without a null check because its column is NOT NULL.
        entity.setInvId(cursor.getInt(offset + 3));
        entity.setInvName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInvCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSepc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setModel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCertCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFactoryName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBatchNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInvaDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVendorName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLocationName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLocationId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBarCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFactoryPn(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFactorySn(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUnitName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCheckState(cursor.getInt(offset + 19));
        entity.setAppState(cursor.getInt(offset + 20));
        entity.setLocalAppState(cursor.getInt(offset + 21));
        // The three REAL columns, offsets 22 to 24, are read with getDouble and never
        // null-checked, matching their NOT NULL declarations.
        entity.setAcctAmount(cursor.getDouble(offset + 22));
        entity.setChkAmount(cursor.getDouble(offset + 23));
        entity.setOldChkAmount(cursor.getDouble(offset + 24));
        // pandlReason and checkDate at offsets 25 and 26 keep the isNull guard because their TEXT
        // columns allow NULL.
        entity.setPandlReason(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCheckDate(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCreatedLocal(cursor.getInt(offset + 27));
        entity.setIsDelete(cursor.getInt(offset + 28));
        entity.setIsAddEquip(cursor.getInt(offset + 29));
        entity.setIsIndividual(cursor.getInt(offset + 30));
        // isCom at offset plus 31 is the last column, so with offset 0 this reads column 31 of a
        // 32-column row.
        entity.setIsCom(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EquipCheckDetail entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes keyed by
        // getKey find the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EquipCheckDetail entity) {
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
        // Returning true lets AbstractDao run update and refresh operations on detail rows.
        return true;
    }
    
}
