/*
 * Maps ExpenseDetail objects to rows of the SQLite table EXPENSE_DETAIL for the greenDAO base
 * class, keyed by a nullable Long in the "_id" column. The Properties ordinals, the column order
 * in createTable, the 1-based bind indexes in bindValues and the cursor offsets in both readEntity
 * methods all describe the same 39-column layout (ordinal n, bind index n+1, cursor column
 * offset+n). The base class prepares the statements and cursors and calls these hooks to bind on
 * writes and to build or refresh entities on reads. After an insert it calls updateKeyAfterInsert
 * so the entity carries the row id SQLite assigned.
 */
package com.welvitix.finance.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welvitix.finance.bean.ExpenseDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EXPENSE_DETAIL".
*/
public class ExpenseDetailDao extends AbstractDao<ExpenseDetail, Long> {

    /**
     * The same table name is also written out literally in the SQL strings of createTable and
     * dropTable, so a rename has to change all three places.
     */
    public static final String TABLENAME = "EXPENSE_DETAIL";

    /**
     * Properties of entity ExpenseDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which must equal both the column position in
         * createTable and the cursor offset used in readEntity. Only Id is flagged as the primary
         * key. Its column is "_id" rather than the upper-case field name used for every other
         * property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BillCode = new Property(1, String.class, "billCode", false, "BILL_CODE");
        public final static Property EmpName = new Property(2, String.class, "empName", false, "EMP_NAME");
        public final static Property CostDeptName = new Property(3, String.class, "costDeptName", false, "COST_DEPT_NAME");
        public final static Property ApplyDate = new Property(4, String.class, "applyDate", false, "APPLY_DATE");
        public final static Property ManaDeptName = new Property(5, String.class, "manaDeptName", false, "MANA_DEPT_NAME");
        public final static Property ProjName = new Property(6, String.class, "projName", false, "PROJ_NAME");
        public final static Property PayTypeName = new Property(7, String.class, "payTypeName", false, "PAY_TYPE_NAME");
        public final static Property MatterItemName = new Property(8, String.class, "matterItemName", false, "MATTER_ITEM_NAME");
        public final static Property PayReason = new Property(9, String.class, "payReason", false, "PAY_REASON");
        public final static Property OverBudgMsg = new Property(10, String.class, "overBudgMsg", false, "OVER_BUDG_MSG");
        public final static Property OverproofMsg = new Property(11, String.class, "overproofMsg", false, "OVERPROOF_MSG");
        public final static Property LinkTel = new Property(12, String.class, "linkTel", false, "LINK_TEL");
        public final static Property City = new Property(13, String.class, "city", false, "CITY");
        public final static Property CityId = new Property(14, String.class, "cityId", false, "CITY_ID");
        public final static Property CityName = new Property(15, String.class, "cityName", false, "CITY_NAME");
        /**
         * Ordinals 16 to 29 are primitive int fields. Their columns are INTEGER NOT NULL, so
         * unlike the String fields they are bound and read without any null check.
         */
        public final static Property BillId = new Property(16, int.class, "billId", false, "BILL_ID");
        public final static Property State = new Property(17, int.class, "state", false, "STATE");
        public final static Property PayoutTypeId = new Property(18, int.class, "payoutTypeId", false, "PAYOUT_TYPE_ID");
        public final static Property EmpId = new Property(19, int.class, "empId", false, "EMP_ID");
        public final static Property CostDeptId = new Property(20, int.class, "costDeptId", false, "COST_DEPT_ID");
        public final static Property ManaDeptId = new Property(21, int.class, "manaDeptId", false, "MANA_DEPT_ID");
        public final static Property ProjId = new Property(22, int.class, "projId", false, "PROJ_ID");
        public final static Property PayTypeId = new Property(23, int.class, "payTypeId", false, "PAY_TYPE_ID");
        public final static Property BillKindId = new Property(24, int.class, "billKindId", false, "BILL_KIND_ID");
        public final static Property IsOverBudg = new Property(25, int.class, "isOverBudg", false, "IS_OVER_BUDG");
        public final static Property IsOverproof = new Property(26, int.class, "isOverproof", false, "IS_OVERPROOF");
        public final static Property CanSend = new Property(27, int.class, "canSend", false, "CAN_SEND");
        public final static Property ControlType = new Property(28, int.class, "controlType", false, "CONTROL_TYPE");
        public final static Property MatterItemId = new Property(29, int.class, "matterItemId", false, "MATTER_ITEM_ID");
        /**
         * Money amounts and the rate are kept as String and stored in TEXT columns, so no numeric
         * conversion or rounding happens in this class.
         */
        public final static Property RequestMoney = new Property(30, String.class, "requestMoney", false, "REQUEST_MONEY");
        public final static Property PayMoney = new Property(31, String.class, "payMoney", false, "PAY_MONEY");
        public final static Property LendMoney = new Property(32, String.class, "lendMoney", false, "LEND_MONEY");
        public final static Property Rate = new Property(33, String.class, "rate", false, "RATE");
        public final static Property Capt_name = new Property(34, String.class, "capt_name", false, "CAPT_NAME");
        public final static Property Dist_country = new Property(35, String.class, "dist_country", false, "DIST_COUNTRY");
        public final static Property Plan_person_num = new Property(36, String.class, "plan_person_num", false, "PLAN_PERSON_NUM");
        public final static Property Real_person_num = new Property(37, String.class, "real_person_num", false, "REAL_PERSON_NUM");
        /**
         * Ordinal 38 is the last one, giving 39 columns in all; bindValues therefore uses indexes
         * 1 to 39.
         */
        public final static Property SettleState = new Property(38, int.class, "settleState", false, "SETTLE_STATE");
    };


    /**
     * Builds the DAO from configuration alone, without a session.
     */
    public ExpenseDetailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the session to the base class along with the configuration.
     */
    public ExpenseDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // again on an existing table is harmless. With false, a second call fails because the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order, and the trailing comments give each ordinal. The
        // int-backed columns (16 to 29 and 38) carry NOT NULL, while the TEXT columns and _id
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'EXPENSE_DETAIL' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'BILL_CODE' TEXT," + // 1: billCode
                "'EMP_NAME' TEXT," + // 2: empName
                "'COST_DEPT_NAME' TEXT," + // 3: costDeptName
                "'APPLY_DATE' TEXT," + // 4: applyDate
                "'MANA_DEPT_NAME' TEXT," + // 5: manaDeptName
                "'PROJ_NAME' TEXT," + // 6: projName
                "'PAY_TYPE_NAME' TEXT," + // 7: payTypeName
                "'MATTER_ITEM_NAME' TEXT," + // 8: matterItemName
                "'PAY_REASON' TEXT," + // 9: payReason
                "'OVER_BUDG_MSG' TEXT," + // 10: overBudgMsg
                "'OVERPROOF_MSG' TEXT," + // 11: overproofMsg
                "'LINK_TEL' TEXT," + // 12: linkTel
                "'CITY' TEXT," + // 13: city
                "'CITY_ID' TEXT," + // 14: cityId
                "'CITY_NAME' TEXT," + // 15: cityName
                "'BILL_ID' INTEGER NOT NULL ," + // 16: billId
                "'STATE' INTEGER NOT NULL ," + // 17: state
                "'PAYOUT_TYPE_ID' INTEGER NOT NULL ," + // 18: payoutTypeId
                "'EMP_ID' INTEGER NOT NULL ," + // 19: empId
                "'COST_DEPT_ID' INTEGER NOT NULL ," + // 20: costDeptId
                "'MANA_DEPT_ID' INTEGER NOT NULL ," + // 21: manaDeptId
                "'PROJ_ID' INTEGER NOT NULL ," + // 22: projId
                "'PAY_TYPE_ID' INTEGER NOT NULL ," + // 23: payTypeId
                "'BILL_KIND_ID' INTEGER NOT NULL ," + // 24: billKindId
                "'IS_OVER_BUDG' INTEGER NOT NULL ," + // 25: isOverBudg
                "'IS_OVERPROOF' INTEGER NOT NULL ," + // 26: isOverproof
                "'CAN_SEND' INTEGER NOT NULL ," + // 27: canSend
                "'CONTROL_TYPE' INTEGER NOT NULL ," + // 28: controlType
                "'MATTER_ITEM_ID' INTEGER NOT NULL ," + // 29: matterItemId
                "'REQUEST_MONEY' TEXT," + // 30: requestMoney
                "'PAY_MONEY' TEXT," + // 31: payMoney
                "'LEND_MONEY' TEXT," + // 32: lendMoney
                "'RATE' TEXT," + // 33: rate
                "'CAPT_NAME' TEXT," + // 34: capt_name
                "'DIST_COUNTRY' TEXT," + // 35: dist_country
                "'PLAN_PERSON_NUM' TEXT," + // 36: plan_person_num
                "'REAL_PERSON_NUM' TEXT," + // 37: real_person_num
                "'SETTLE_STATE' INTEGER NOT NULL );"); // 38: settleState
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws if the table is absent. With true, dropping a
        // missing table does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EXPENSE_DETAIL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ExpenseDetail entity) {
        // The statement may be reused from an earlier entity, and null String fields below are
        // skipped rather than bound. Clearing first makes every skipped parameter NULL instead of
        // keeping a value left from the previous row.
        stmt.clearBindings();
 
        // The bind index is the ordinal plus one because SQLite parameters start at 1. For
        // example, billCode has ordinal 1 and binds to 2.
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL. Because _id is an INTEGER PRIMARY KEY, SQLite then
            // assigns a new row id, which updateKeyAfterInsert writes back into the entity.
            stmt.bindLong(1, id);
        }
 
        // Each nullable String follows the same pattern: read the getter once and bind only if it
        // is non-null, leaving NULL from clearBindings otherwise.
        String billCode = entity.getBillCode();
        if (billCode != null) {
            stmt.bindString(2, billCode);
        }
 
        String empName = entity.getEmpName();
        if (empName != null) {
            stmt.bindString(3, empName);
        }
 
        String costDeptName = entity.getCostDeptName();
        if (costDeptName != null) {
            stmt.bindString(4, costDeptName);
        }
 
        String applyDate = entity.getApplyDate();
        if (applyDate != null) {
            stmt.bindString(5, applyDate);
        }
 
        String manaDeptName = entity.getManaDeptName();
        if (manaDeptName != null) {
            stmt.bindString(6, manaDeptName);
        }
 
        String projName = entity.getProjName();
        if (projName != null) {
            stmt.bindString(7, projName);
        }
 
        String payTypeName = entity.getPayTypeName();
        if (payTypeName != null) {
            stmt.bindString(8, payTypeName);
        }
 
        String matterItemName = entity.getMatterItemName();
        if (matterItemName != null) {
            stmt.bindString(9, matterItemName);
        }
 
        String payReason = entity.getPayReason();
        if (payReason != null) {
            stmt.bindString(10, payReason);
        }
 
        String overBudgMsg = entity.getOverBudgMsg();
        if (overBudgMsg != null) {
            stmt.bindString(11, overBudgMsg);
        }
 
        String overproofMsg = entity.getOverproofMsg();
        if (overproofMsg != null) {
            stmt.bindString(12, overproofMsg);
        }
 
        String linkTel = entity.getLinkTel();
        if (linkTel != null) {
            stmt.bindString(13, linkTel);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(14, city);
        }
 
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(15, cityId);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(16, cityName);
        }
        // From here to index 30 the values are primitive ints and are always bound, matching the
        // NOT NULL columns. For example, billId has ordinal 16 and binds to 17.
        stmt.bindLong(17, entity.getBillId());
        stmt.bindLong(18, entity.getState());
        stmt.bindLong(19, entity.getPayoutTypeId());
        stmt.bindLong(20, entity.getEmpId());
        stmt.bindLong(21, entity.getCostDeptId());
        stmt.bindLong(22, entity.getManaDeptId());
        stmt.bindLong(23, entity.getProjId());
        stmt.bindLong(24, entity.getPayTypeId());
        stmt.bindLong(25, entity.getBillKindId());
        stmt.bindLong(26, entity.getIsOverBudg());
        stmt.bindLong(27, entity.getIsOverproof());
        stmt.bindLong(28, entity.getCanSend());
        stmt.bindLong(29, entity.getControlType());
        stmt.bindLong(30, entity.getMatterItemId());
 
        // The String pattern resumes at ordinal 30, bind index 31, for the TEXT money columns.
        String requestMoney = entity.getRequestMoney();
        if (requestMoney != null) {
            stmt.bindString(31, requestMoney);
        }
 
        String payMoney = entity.getPayMoney();
        if (payMoney != null) {
            stmt.bindString(32, payMoney);
        }
 
        String lendMoney = entity.getLendMoney();
        if (lendMoney != null) {
            stmt.bindString(33, lendMoney);
        }
 
        String rate = entity.getRate();
        if (rate != null) {
            stmt.bindString(34, rate);
        }
 
        String capt_name = entity.getCapt_name();
        if (capt_name != null) {
            stmt.bindString(35, capt_name);
        }
 
        String dist_country = entity.getDist_country();
        if (dist_country != null) {
            stmt.bindString(36, dist_country);
        }
 
        String plan_person_num = entity.getPlan_person_num();
        if (plan_person_num != null) {
            stmt.bindString(37, plan_person_num);
        }
 
        String real_person_num = entity.getReal_person_num();
        if (real_person_num != null) {
            stmt.bindString(38, real_person_num);
        }
        // settleState is the only int column after the String block. It has ordinal 38 and binds
        // to index 39, the last parameter.
        stmt.bindLong(39, entity.getSettleState());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor, which may hold other
        // columns before them. The key is the column at offset+0, and a NULL there yields a null
        // Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExpenseDetail readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 39 positional constructor arguments taken from columns offset+0
        // to offset+38 in ordinal order. String and Long columns become null when the cursor
        // reports NULL, while int columns are read directly. Since many neighbouring arguments
        // share the type String, swapping two columns would still compile but fill the wrong
        // fields, so any change to the layout must be mirrored here. With offset 5, for example,
        // billId is read from column 21.
        ExpenseDetail entity = new ExpenseDetail(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // billCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // empName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // costDeptName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // applyDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // manaDeptName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // projName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // payTypeName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // matterItemName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // payReason
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // overBudgMsg
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // overproofMsg
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // linkTel
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // city
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // cityId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // cityName
            cursor.getInt(offset + 16), // billId
            cursor.getInt(offset + 17), // state
            cursor.getInt(offset + 18), // payoutTypeId
            cursor.getInt(offset + 19), // empId
            cursor.getInt(offset + 20), // costDeptId
            cursor.getInt(offset + 21), // manaDeptId
            cursor.getInt(offset + 22), // projId
            cursor.getInt(offset + 23), // payTypeId
            cursor.getInt(offset + 24), // billKindId
            cursor.getInt(offset + 25), // isOverBudg
            cursor.getInt(offset + 26), // isOverproof
            cursor.getInt(offset + 27), // canSend
            cursor.getInt(offset + 28), // controlType
            cursor.getInt(offset + 29), // matterItemId
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // requestMoney
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // payMoney
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // lendMoney
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // rate
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // capt_name
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // dist_country
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // plan_person_num
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // real_person_num
            cursor.getInt(offset + 38) // settleState
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExpenseDetail entity, int offset) {
        // Overwrites every field of an existing entity from the same columns the constructor-based
        // readEntity uses. This lets the base class refresh an object in place instead of creating
        // a new one, and the two methods must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBillCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmpName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCostDeptName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setApplyDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setManaDeptName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProjName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPayTypeName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMatterItemName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPayReason(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOverBudgMsg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOverproofMsg(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLinkTel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCity(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCityId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCityName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Int fields from ordinal 16 onward are set straight from getInt, with no null branch,
        // relying on the NOT NULL columns.
        entity.setBillId(cursor.getInt(offset + 16));
        entity.setState(cursor.getInt(offset + 17));
        entity.setPayoutTypeId(cursor.getInt(offset + 18));
        entity.setEmpId(cursor.getInt(offset + 19));
        entity.setCostDeptId(cursor.getInt(offset + 20));
        entity.setManaDeptId(cursor.getInt(offset + 21));
        entity.setProjId(cursor.getInt(offset + 22));
        entity.setPayTypeId(cursor.getInt(offset + 23));
        entity.setBillKindId(cursor.getInt(offset + 24));
        entity.setIsOverBudg(cursor.getInt(offset + 25));
        entity.setIsOverproof(cursor.getInt(offset + 26));
        entity.setCanSend(cursor.getInt(offset + 27));
        entity.setControlType(cursor.getInt(offset + 28));
        entity.setMatterItemId(cursor.getInt(offset + 29));
        entity.setRequestMoney(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setPayMoney(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setLendMoney(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setRate(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setCapt_name(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setDist_country(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setPlan_person_num(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setReal_person_num(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        // The final column, offset+38, completes all 39 fields so no value survives from the
        // entity's earlier state.
        entity.setSettleState(cursor.getInt(offset + 38));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ExpenseDetail entity, long rowId) {
        // Called by the base class after an insert with the row id SQLite produced. Storing it in
        // the entity means a later update or delete of the same object targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ExpenseDetail entity) {
        // A null entity yields a null key instead of throwing, and an entity that was never
        // inserted also returns null because its id is unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type can be changed and
        // written back to the table, consistent with the setter-based readEntity above.
        return true;
    }
    
}
