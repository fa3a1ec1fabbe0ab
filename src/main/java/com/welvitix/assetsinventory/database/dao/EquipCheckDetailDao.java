/*
 * Maps EquipCheckDetail objects to rows of the EQUIP_CHECK_DETAIL SQLite table for the greenDAO
 * AbstractDao base class. Four places describe the same 43 columns in one fixed order: the
 * Properties ordinals 0 to 42, the column list in createTable, the statement parameters 1 to 43 in
 * bindValues, and the cursor positions offset+0 to offset+42 in both readEntity methods. Adding,
 * removing or reordering a column means editing all four in step, or values land in the wrong
 * fields. Nullable String fields and the Long id are left NULL when null and read back as null.
 * The int fields map to NOT NULL INTEGER columns and are read without a null check.
 */
package com.welvitix.assetsinventory.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.base.framework.bean.EquipCheckDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EQUIP_CHECK_DETAIL".
*/
public class EquipCheckDetailDao extends AbstractDao<EquipCheckDetail, Long> {

    /**
     * Table name used by the base class. The SQL strings in createTable and dropTable spell the
     * same name themselves, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "EQUIP_CHECK_DETAIL";

    /**
     * Properties of entity EquipCheckDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0, and the only property whose primary-key flag is true; its column "_id" is
         * read first by readKey and readEntity at offset+0, and bound as parameter 1 in
         * bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Properties typed int.class match the INTEGER NOT NULL columns in createTable; bindValues
         * always binds them, so they are never stored as NULL.
         */
        public final static Property CheckId = new Property(1, int.class, "checkId", false, "CHECK_ID");
        public final static Property CheckDetailId = new Property(2, int.class, "checkDetailId", false, "CHECK_DETAIL_ID");
        public final static Property EquiArchId = new Property(3, int.class, "equiArchId", false, "EQUI_ARCH_ID");
        public final static Property EquiArchCode = new Property(4, String.class, "equiArchCode", false, "EQUI_ARCH_CODE");
        public final static Property EquiName = new Property(5, String.class, "equiName", false, "EQUI_NAME");
        /**
         * Despite the Id suffix this value is held as a String and stored as TEXT, unlike the
         * int-typed id columns around it.
         */
        public final static Property EquiDictId = new Property(6, String.class, "equiDictId", false, "EQUI_DICT_ID");
        public final static Property EquiDictCode = new Property(7, String.class, "equiDictCode", false, "EQUI_DICT_CODE");
        public final static Property EquiDictName = new Property(8, String.class, "equiDictName", false, "EQUI_DICT_NAME");
        public final static Property EquiBrand = new Property(9, String.class, "equiBrand", false, "EQUI_BRAND");
        public final static Property EquiModel = new Property(10, String.class, "equiModel", false, "EQUI_MODEL");
        /**
         * The three amount columns are plain ints, bound with bindLong and read back with getInt.
         */
        public final static Property AcctAmount = new Property(11, int.class, "acctAmount", false, "ACCT_AMOUNT");
        public final static Property Amount = new Property(12, int.class, "amount", false, "AMOUNT");
        public final static Property ProfitAmount = new Property(13, int.class, "profitAmount", false, "PROFIT_AMOUNT");
        public final static Property PandlReason = new Property(14, String.class, "pandlReason", false, "PANDL_REASON");
        public final static Property BarCode = new Property(15, String.class, "barCode", false, "BAR_CODE");
        public final static Property SelfCode = new Property(16, String.class, "selfCode", false, "SELF_CODE");
        public final static Property CheckState = new Property(17, int.class, "checkState", false, "CHECK_STATE");
        public final static Property UploadPsn = new Property(18, String.class, "uploadPsn", false, "UPLOAD_PSN");
        public final static Property UploadTime = new Property(19, String.class, "uploadTime", false, "UPLOAD_TIME");
        public final static Property IsAddEquip = new Property(20, String.class, "isAddEquip", false, "IS_ADD_EQUIP");
        /**
         * Price is a String in a TEXT column, so SQLite compares and orders it as text: "10" sorts
         * before "9".
         */
        public final static Property Price = new Property(21, String.class, "price", false, "PRICE");
        public final static Property UploadPdaNo = new Property(22, String.class, "uploadPdaNo", false, "UPLOAD_PDA_NO");
        public final static Property CreatedLocal = new Property(23, int.class, "createdLocal", false, "CREATED_LOCAL");
        public final static Property CheckStateApp = new Property(24, int.class, "checkStateApp", false, "CHECK_STATE_APP");
        public final static Property NeedUpload = new Property(25, int.class, "needUpload", false, "NEED_UPLOAD");
        public final static Property IsDelete = new Property(26, int.class, "isDelete", false, "IS_DELETE");
        public final static Property EquiSpec = new Property(27, String.class, "equiSpec", false, "EQUI_SPEC");
        public final static Property SelfCardNo = new Property(28, String.class, "selfCardNo", false, "SELF_CARD_NO");
        public final static Property StartDate = new Property(29, String.class, "startDate", false, "START_DATE");
        public final static Property UseDept = new Property(30, String.class, "useDept", false, "USE_DEPT");
        public final static Property IsHandled = new Property(31, int.class, "isHandled", false, "IS_HANDLED");
        /**
         * RecordTime is held as an int in an INTEGER NOT NULL column, not as a String like
         * UploadTime and StartDate.
         */
        public final static Property RecordTime = new Property(32, int.class, "recordTime", false, "RECORD_TIME");
        public final static Property AssetSerialNumber = new Property(33, String.class, "assetSerialNumber", false, "ASSET_SERIAL_NUMBER");
        public final static Property OldSystemNo = new Property(34, String.class, "oldSystemNo", false, "OLD_SYSTEM_NO");
        public final static Property RfidCode = new Property(35, String.class, "rfidCode", false, "RFID_CODE");
        public final static Property CheckDetailNewId = new Property(36, String.class, "checkDetailNewId", false, "CHECK_DETAIL_NEW_ID");
        public final static Property LocIndexId = new Property(37, String.class, "locIndexId", false, "LOC_INDEX_ID");
        public final static Property CardPlace = new Property(38, String.class, "cardPlace", false, "CARD_PLACE");
        public final static Property Rem = new Property(39, String.class, "rem", false, "REM");
        /**
         * Property name "cardSelfname" maps to column "CARD_SELF_NAME"; queries built from this
         * Property use the column name.
         */
        public final static Property CardSelfname = new Property(40, String.class, "cardSelfname", false, "CARD_SELF_NAME");
        public final static Property PrinEmp = new Property(41, String.class, "prinEmp", false, "PRIN_EMP");
        /**
         * Last ordinal, 42: it matches cursor position offset+42 in readEntity and statement
         * parameter 43 in bindValues. Its property name starts with a capital letter, unlike the
         * others.
         */
        public final static Property LocIndexName = new Property(42, String.class, "LocIndexName", false, "LOC_INDEX_NAME");
    }


    /**
     * Builds the DAO from the table configuration alone, with no session attached.
     */
    public EquipCheckDetailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above but also ties the DAO to a DaoSession, which the base class keeps for
     * session-level features.
     */
    public EquipCheckDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps the concatenation valid: with true the statement begins "CREATE
        // TABLE IF NOT EXISTS 'EQUIP_CHECK_DETAIL' (", and with false it begins "CREATE TABLE
        // 'EQUIP_CHECK_DETAIL' (", which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. In SQLite, "_id" declared INTEGER
        // PRIMARY KEY is an alias for the rowid, so an insert with a NULL id gets a new rowid;
        // updateKeyAfterInsert then writes it back.
        db.execSQL("CREATE TABLE " + constraint + "'EQUIP_CHECK_DETAIL' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CHECK_ID' INTEGER NOT NULL ," + // 1: checkId
                "'CHECK_DETAIL_ID' INTEGER NOT NULL ," + // 2: checkDetailId
                "'EQUI_ARCH_ID' INTEGER NOT NULL ," + // 3: equiArchId
                "'EQUI_ARCH_CODE' TEXT," + // 4: equiArchCode
                "'EQUI_NAME' TEXT," + // 5: equiName
                "'EQUI_DICT_ID' TEXT," + // 6: equiDictId
                "'EQUI_DICT_CODE' TEXT," + // 7: equiDictCode
                "'EQUI_DICT_NAME' TEXT," + // 8: equiDictName
                "'EQUI_BRAND' TEXT," + // 9: equiBrand
                "'EQUI_MODEL' TEXT," + // 10: equiModel
                "'ACCT_AMOUNT' INTEGER NOT NULL ," + // 11: acctAmount
                "'AMOUNT' INTEGER NOT NULL ," + // 12: amount
                "'PROFIT_AMOUNT' INTEGER NOT NULL ," + // 13: profitAmount
                "'PANDL_REASON' TEXT," + // 14: pandlReason
                "'BAR_CODE' TEXT," + // 15: barCode
                "'SELF_CODE' TEXT," + // 16: selfCode
                "'CHECK_STATE' INTEGER NOT NULL ," + // 17: checkState
                "'UPLOAD_PSN' TEXT," + // 18: uploadPsn
                "'UPLOAD_TIME' TEXT," + // 19: uploadTime
                "'IS_ADD_EQUIP' TEXT," + // 20: isAddEquip
                "'PRICE' TEXT," + // 21: price
                "'UPLOAD_PDA_NO' TEXT," + // 22: uploadPdaNo
                "'CREATED_LOCAL' INTEGER NOT NULL ," + // 23: createdLocal
                "'CHECK_STATE_APP' INTEGER NOT NULL ," + // 24: checkStateApp
                "'NEED_UPLOAD' INTEGER NOT NULL ," + // 25: needUpload
                "'IS_DELETE' INTEGER NOT NULL ," + // 26: isDelete
                "'EQUI_SPEC' TEXT," + // 27: equiSpec
                "'SELF_CARD_NO' TEXT," + // 28: selfCardNo
                "'START_DATE' TEXT," + // 29: startDate
                "'USE_DEPT' TEXT," + // 30: useDept
                "'IS_HANDLED' INTEGER NOT NULL," + // 31: isHandled
                "'RECORD_TIME' INTEGER NOT NULL," + // 32: recordTime
                "'ASSET_SERIAL_NUMBER' TEXT, " + // 33: assetSerialNumber
                "'OLD_SYSTEM_NO' TEXT, " + // 34: oldSystemNo
                "'RFID_CODE' TEXT ," + // 35: rfidCode
                "'CHECK_DETAIL_NEW_ID' TEXT," + // 36: checkDetailNewId
                "'LOC_INDEX_ID' TEXT," + // 37: locIndexId
                "'CARD_PLACE' TEXT," + // 38: cardPlace
                "'REM' TEXT," + // 39: rem
                "'CARD_SELF_NAME' TEXT," + // 40: cardSelfname
                "'PRIN_EMP' TEXT," + // 41: prinEmp
                "'LOC_INDEX_NAME' TEXT);"); // 42: LocIndexName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws an SQLException when the table is missing; with true
        // the drop is a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EQUIP_CHECK_DETAIL'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EquipCheckDetail entity) {
        // The compiled statement can be reused across entities, so bindings are cleared first;
        // without this a null field of the current entity would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound (NULL), which lets SQLite choose the rowid on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Int fields are bound every time, widened to long by bindLong; parameter index is ordinal
        // plus one, because SQLite parameters start at 1.
        stmt.bindLong(2, entity.getCheckId());
        stmt.bindLong(3, entity.getCheckDetailId());
        stmt.bindLong(4, entity.getEquiArchId());
 
        // Each String field is bound only when non-null; otherwise its parameter stays NULL
        // because of clearBindings. Example: equiArchCode has ordinal 4, so it goes to parameter
        // 5.
        String equiArchCode = entity.getEquiArchCode();
        if (equiArchCode != null) {
            stmt.bindString(5, equiArchCode);
        }
 
        String equiName = entity.getEquiName();
        if (equiName != null) {
            stmt.bindString(6, equiName);
        }
 
        String equiDictId = entity.getEquiDictId();
        if (equiDictId != null) {
            stmt.bindString(7, equiDictId);
        }
 
        String equiDictCode = entity.getEquiDictCode();
        if (equiDictCode != null) {
            stmt.bindString(8, equiDictCode);
        }
 
        String equiDictName = entity.getEquiDictName();
        if (equiDictName != null) {
            stmt.bindString(9, equiDictName);
        }
 
        String equiBrand = entity.getEquiBrand();
        if (equiBrand != null) {
            stmt.bindString(10, equiBrand);
        }
 
        String equiModel = entity.getEquiModel();
        if (equiModel != null) {
            stmt.bindString(11, equiModel);
        }
        // acctAmount, amount and profitAmount have ordinals 11 to 13, hence parameters 12 to 14.
        stmt.bindLong(12, entity.getAcctAmount());
        stmt.bindLong(13, entity.getAmount());
        stmt.bindLong(14, entity.getProfitAmount());
 
        String pandlReason = entity.getPandlReason();
        if (pandlReason != null) {
            stmt.bindString(15, pandlReason);
        }
 
        String barCode = entity.getBarCode();
        if (barCode != null) {
            stmt.bindString(16, barCode);
        }
 
        String selfCode = entity.getSelfCode();
        if (selfCode != null) {
            stmt.bindString(17, selfCode);
        }
        // checkState, ordinal 17, is bound unconditionally as parameter 18, between the nullable
        // selfCode and uploadPsn.
        stmt.bindLong(18, entity.getCheckState());
 
        String uploadPsn = entity.getUploadPsn();
        if (uploadPsn != null) {
            stmt.bindString(19, uploadPsn);
        }
 
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(20, uploadTime);
        }
 
        String isAddEquip = entity.getIsAddEquip();
        if (isAddEquip != null) {
            stmt.bindString(21, isAddEquip);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(22, price);
        }
 
        String uploadPdaNo = entity.getUploadPdaNo();
        if (uploadPdaNo != null) {
            stmt.bindString(23, uploadPdaNo);
        }
        // The four int columns with ordinals 23 to 26 fill parameters 24 to 27; none can be NULL.
        stmt.bindLong(24, entity.getCreatedLocal());
        stmt.bindLong(25, entity.getCheckStateApp());
        stmt.bindLong(26, entity.getNeedUpload());
        stmt.bindLong(27, entity.getIsDelete());
 
        String equiSpec = entity.getEquiSpec();
        if (equiSpec != null) {
            stmt.bindString(28, equiSpec);
        }
 
        String selfCardNo = entity.getSelfCardNo();
        if (selfCardNo != null) {
            stmt.bindString(29, selfCardNo);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(30, startDate);
        }
 
        String useDept = entity.getUseDept();
        if (useDept != null) {
            stmt.bindString(31, useDept);
        }
        // isHandled and recordTime, ordinals 31 and 32, take parameters 32 and 33.
        stmt.bindLong(32, entity.getIsHandled());
        stmt.bindLong(33, entity.getRecordTime());
 
        String assetSerialNumber = entity.getAssetSerialNumber();
        if (assetSerialNumber != null) {
            stmt.bindString(34, assetSerialNumber);
        }
 
        String oldSystemNo = entity.getOldSystemNo();
        if (oldSystemNo != null) {
            stmt.bindString(35, oldSystemNo);
        }
 
        String rfidCode = entity.getRfidCode();
        if (rfidCode != null) {
            stmt.bindString(36, rfidCode);
        }
 
        String checkDetailNewId = entity.getCheckDetailNewId();
        if (checkDetailNewId != null) {
            stmt.bindString(37, checkDetailNewId);
        }
 
        String locIndexId = entity.getLocIndexId();
        if (locIndexId != null) {
            stmt.bindString(38, locIndexId);
        }
 
        String cardPlace = entity.getCardPlace();
        if (cardPlace != null) {
            stmt.bindString(39, cardPlace);
        }
 
        String rem = entity.getRem();
        if (rem != null) {
            stmt.bindString(40, rem);
        }
 
        String cardSelfname = entity.getCardSelfname();
        if (cardSelfname != null) {
            stmt.bindString(41, cardSelfname);
        }
 
        String prinEmp = entity.getPrinEmp();
        if (prinEmp != null) {
            stmt.bindString(42, prinEmp);
        }
 
        // Final parameter, 43, equal to the column count; every ordinal 0 to 42 has exactly one
        // bind site above it.
        String LocIndexName = entity.getLocIndexName();
        if (LocIndexName != null) {
            stmt.bindString(43, LocIndexName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset lets the cursor carry other
        // columns before them, as when several entities are read from one row. A NULL "_id" yields
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EquipCheckDetail readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties order and must match the EquipCheckDetail constructor's
        // parameter order. Int columns use getInt with no null check, relying on the NOT NULL
        // schema. With offset 0 this reads columns 0 to 42; with offset 5 it reads 5 to 47.
        EquipCheckDetail entity = new EquipCheckDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // checkId
            cursor.getInt(offset + 2), // checkDetailId
            cursor.getInt(offset + 3), // equiArchId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // equiArchCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // equiName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // equiDictId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // equiDictCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // equiDictName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // equiBrand
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // equiModel
            cursor.getInt(offset + 11), // acctAmount
            cursor.getInt(offset + 12), // amount
            cursor.getInt(offset + 13), // profitAmount
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // pandlReason
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // barCode
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // selfCode
            cursor.getInt(offset + 17), // checkState
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // uploadPsn
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // uploadTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // isAddEquip
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // price
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // uploadPdaNo
            cursor.getInt(offset + 23), // createdLocal
            cursor.getInt(offset + 24), // checkStateApp
            cursor.getInt(offset + 25), // needUpload
            cursor.getInt(offset + 26), // isDelete
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // equiSpec
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // selfCardNo
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // startDate
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // useDept
            cursor.getInt(offset + 31), // isHandled
            cursor.getInt(offset + 32), // recordTime
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // assetSerialNumber
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // oldSystemNo
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // rfidCode
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // checkDetailNewId
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // locIndexId
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // cardPlace
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // rem
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // cardSelfname
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // prinEmp
                    cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42)  // locIndexName
        );
        // Returns a newly built object; the overload below fills an existing object instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EquipCheckDetail entity, int offset) {
        // Overwrites every field of the given entity from the cursor, using the same positions as
        // the constructor path, so no value from the entity's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCheckId(cursor.getInt(offset + 1));
        entity.setCheckDetailId(cursor.getInt(offset + 2));
        entity.setEquiArchId(cursor.getInt(offset + 3));
        entity.setEquiArchCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEquiName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEquiDictId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEquiDictCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEquiDictName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEquiBrand(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEquiModel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAcctAmount(cursor.getInt(offset + 11));
        entity.setAmount(cursor.getInt(offset + 12));
        entity.setProfitAmount(cursor.getInt(offset + 13));
        entity.setPandlReason(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBarCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSelfCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCheckState(cursor.getInt(offset + 17));
        entity.setUploadPsn(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUploadTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsAddEquip(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPrice(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUploadPdaNo(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // The four int flags at offset+23 to offset+26 are set from getInt, matching the NOT NULL
        // columns.
        entity.setCreatedLocal(cursor.getInt(offset + 23));
        entity.setCheckStateApp(cursor.getInt(offset + 24));
        entity.setNeedUpload(cursor.getInt(offset + 25));
        entity.setIsDelete(cursor.getInt(offset + 26));
        entity.setEquiSpec(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSelfCardNo(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setStartDate(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setUseDept(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setIsHandled(cursor.getInt(offset + 31));
        entity.setRecordTime(cursor.getInt(offset + 32));
        entity.setAssetSerialNumber(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setOldSystemNo(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setRfidCode(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setCheckDetailNewId(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setLocIndexId(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setCardPlace(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setRem(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setCardSelfname(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setPrinEmp(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        // Last column at offset+42; a change in column count has to be reflected here, in the
        // constructor call above and in bindValues.
        entity.setLocIndexName(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EquipCheckDetail entity, long rowId) {
        // rowId is the row id SQLite returned for the insert; because "_id" is INTEGER PRIMARY KEY
        // it equals the key, and storing it lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EquipCheckDetail entity) {
        // A null entity gives a null key instead of a NullPointerException. A non-null entity that
        // was never inserted also returns null, since its id is unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the AbstractDao base class that entities of this type may be
        // updated in place.
        return true;
    }
    
}
