/*
 * Local SQLite storage for the expense line items of each bill, through a greenDAO-style DAO
 * obtained from the application's DaoSession. Each row holds a bill id, a sub-table id and name, a
 * money string, an optional attachment id and the item itself serialized as a JSON string. Callers
 * add or cache items, patch their JSON, money or attachment id by row id, then read them back per
 * bill and sub-table. Totals come from SQL sums over the money column. Deletes and bill
 * re-numbering run raw SQL directly against the DAO's database.
 */
package com.welvitix.finance.database.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvitix.finance.Constants;
import com.welvitix.finance.FinanceApplication;
import com.welvitix.finance.bean.AddExpenseDetail;
import com.welvitix.finance.bean.ExpenseTypeChild;
import com.welvitix.finance.bean.HotelCost;
import com.welvitix.finance.bean.OtherCost;
import com.welvitix.finance.bean.TeleTransCost;
import com.welvitix.finance.database.dao.AddExpenseDetailDao;
import com.welvitix.finance.database.dao.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class AddExpenseDetailService {
    private static final String TAG = "AddExpenseDetailService";
    /**
     * Single shared instance, created lazily; its DAO fields are refreshed on every getInstance
     * call.
     */
    private static AddExpenseDetailService instance;
    private DaoSession mDaoSession;
    private AddExpenseDetailDao addExpenseDetailDao;

    private AddExpenseDetailService() {
    }

    public static AddExpenseDetailService getInstance(Context context) {
        if (instance == null) {
            instance = new AddExpenseDetailService();
        }
        // Session and DAO are reassigned on every call, not only at creation, so the instance
        // always uses whatever session FinanceApplication returns for this context.
        instance.mDaoSession = FinanceApplication.getDaoSession(context);
        instance.addExpenseDetailDao = instance.mDaoSession.getAddExpenseDetailDao();
        return instance;
    }

    public AddExpenseDetail load(long id) {
        return addExpenseDetailDao.load(id);
    }

    public List<AddExpenseDetail> loadAll() {
        return addExpenseDetailDao.loadAll();
    }

    /**
     * The where text is appended to the DAO's own SELECT, so it must begin with "where" (or
     * another clause), and each "?" is bound in order from params.
     */
    public List<AddExpenseDetail> query(String where, String... params) {
        return addExpenseDetailDao.queryRaw(where, params);
    }

    /**
     * insertOrReplace inserts when the id is null or unused and overwrites the row when the id
     * already exists; the return value is the row id.
     */
    public long save(AddExpenseDetail addExpenseDetail) {
        return addExpenseDetailDao.insertOrReplace(addExpenseDetail);
    }

    public void deleteAll() {
        addExpenseDetailDao.deleteAll();
    }

    public void delete(long id) {
        addExpenseDetailDao.deleteByKey(id);
    }

    public void delete(AddExpenseDetail addExpenseDetail) {
        addExpenseDetailDao.delete(addExpenseDetail);
    }

    /**
     * Creates a new row for one item with no attachment id; value is serialized to JSON with the
     * TeleTransCost.START_ARR_VALUE argument. The new row id is returned so the caller can later
     * patch it with saveCostDetailItem or saveAttachIdData.
     */
    public long addCostDetailItem(int billId, String subTableID, String subTableName, Object value,String totalMoney) {
        AddExpenseDetail addExpenseDetail = new AddExpenseDetail();
        addExpenseDetail.setBillId(billId);
        addExpenseDetail.setMoney(totalMoney);
        addExpenseDetail.setSubTable(subTableID);
        addExpenseDetail.setSubTableName(subTableName);
        addExpenseDetail.setDataJson(JSON.toJSONString(value, TeleTransCost.START_ARR_VALUE));
        return save(addExpenseDetail);
    }

    public void saveCostDetailItem(long id, Object value, String totalMoney) {
        // The id is concatenated as a literal while the JSON and money are bound. String.valueOf
        // turns a null totalMoney into the text "null".
        String sql = "update ADD_EXPENSE_DETAIL set "
                + AddExpenseDetailDao.Properties.DataJson.columnName
                + " = ?,"
                + AddExpenseDetailDao.Properties.Money.columnName
                + " = ? "
                + " where " + AddExpenseDetailDao.Properties.Id.columnName
                + " = " + id;
        Log.e(TAG, "saveCostDetailItem: sql::" + sql);
        addExpenseDetailDao.getDatabase().execSQL(sql, new Object[]{
                JSON.toJSONString(value, TeleTransCost.START_ARR_VALUE), String.valueOf(totalMoney)});
    }

    /**
     * 缓存清单行程数据
     *
     * @param billId
     * @param subTableID
     * @param subTableName
     * @param values
     */
    public void cacheDataList(int billId, String subTableID, String subTableName, List<String> values) {
        // Each input string is parsed into the bean for its sub-table kind and serialized again.
        // Transfer items keep the START_ARR_VALUE argument; hotel items and every other sub-table
        // are written with the default settings.
        List<String> valueJsons = new ArrayList<>();
        if (Constants.SubTable.isTransfer(subTableID)) {
            for (String value : values) {
                TeleTransCost teleTransCost = JSON.parseObject(value, TeleTransCost.class);
                valueJsons.add(JSON.toJSONString(teleTransCost, TeleTransCost.START_ARR_VALUE));
            }
        } else if (Constants.SubTable.isHotel(subTableID)) {
            for (String value : values) {
                HotelCost hotelCost = JSON.parseObject(value, HotelCost.class);
                valueJsons.add(JSON.toJSONString(hotelCost));
            }
        } else {
            for (String value : values) {
                OtherCost otherCost = JSON.parseObject(value, OtherCost.class);
                valueJsons.add(JSON.toJSONString(otherCost));
            }
        }
        for (String valueJson : valueJsons) {
            AddExpenseDetail addExpenseDetail = new AddExpenseDetail();
            addExpenseDetail.setBillId(billId);
            addExpenseDetail.setSubTable(subTableID);
            addExpenseDetail.setSubTableName(subTableName);
            // money and _attach_id are read from the normalized JSON, so the row's money column
            // mirrors the item's own "money" field, or is null when that field is absent.
            JSONObject jsonObject = JSON.parseObject(valueJson);
            //使用详情中的费用填写具体费用
            String money = jsonObject.getString("money");
            addExpenseDetail.setMoney(money);
            String _attach_id = jsonObject.getString("_attach_id");
            addExpenseDetail.set_attach_id(_attach_id);
            addExpenseDetail.setDataJson(valueJson);
            //判断是否存在相同的数据
            List<AddExpenseDetail> addExpenseDetails = query(" where "
                    + AddExpenseDetailDao.Properties.BillId.columnName + "=" + billId
                    + " and " + AddExpenseDetailDao.Properties.SubTable.columnName + "=?"
                    + " and " + AddExpenseDetailDao.Properties._attach_id.columnName + "=?",
                    String.valueOf(subTableID), String.valueOf(_attach_id));
            if (addExpenseDetails != null && addExpenseDetails.size() > 0) {
                addExpenseDetail.setId(addExpenseDetails.get(0).getId());
            }
            save(addExpenseDetail);
        }
    }

    /**
     * Same shape as saveCostDetailItem but sets the attachment id instead of the money; a null
     * attachId is stored as the text "null".
     */
    public void saveAttachIdData(long id, Object value, String attachId) {
        String sql = "update ADD_EXPENSE_DETAIL set "
                + AddExpenseDetailDao.Properties.DataJson.columnName
                + " = ?,"
                + AddExpenseDetailDao.Properties._attach_id.columnName
                + " = ? "
                + " where " + AddExpenseDetailDao.Properties.Id.columnName
                + " = " + id;
        addExpenseDetailDao.getDatabase().execSQL(sql, new Object[]{
                JSON.toJSONString(value, TeleTransCost.START_ARR_VALUE), String.valueOf(attachId)});
    }

    /**
     * Returns the raw JSON strings of one bill's sub-table in query order; the result is empty,
     * never null, when nothing matches.
     */
    public List<String> getDetailJsonStrings(int billId, String subTableId) {
        List<AddExpenseDetail> addExpenseDetails = getAddExpenseDetails(billId, subTableId);
        List<String> values = new ArrayList<>();
        for (AddExpenseDetail addExpenseDetail : addExpenseDetails) {
            values.add(addExpenseDetail.getDataJson());
        }
        return values;
    }

    /**
     * Same rows as getDetailJsonStrings, but each JSON string is parsed into a JSONObject.
     */
    public List<JSONObject> getDetailJsons(int billId, String subTableId) {
        List<AddExpenseDetail> addExpenseDetails = getAddExpenseDetails(billId, subTableId);
        List<JSONObject> values = new ArrayList<>();
        for (AddExpenseDetail addExpenseDetail : addExpenseDetails) {
            values.add(JSON.parseObject(addExpenseDetail.getDataJson()));
        }
        return values;
    }

    public int getSubTableDetailCount(int billId, String subTableId) {
        List<AddExpenseDetail> addExpenseDetails = getAddExpenseDetails(billId, subTableId);
        return addExpenseDetails == null ? 0 : addExpenseDetails.size();
    }

    /**
     * Both values are bound as strings; SQLite's column affinity lets the bill id text match the
     * stored integer.
     */
    public List<AddExpenseDetail> getAddExpenseDetails(int billId, String subTableId) {
        return query(" where "
                + AddExpenseDetailDao.Properties.BillId.columnName + " =? "
                + " and " + AddExpenseDetailDao.Properties.SubTable.columnName + " =?", String.valueOf(billId), String.valueOf(subTableId));
    }

    /**
     * 根据billId、子表和_attach_id获取数据
     *
     * @param billId
     * @param subTableId
     * @param attachId
     * @return
     */
    public AddExpenseDetail getAddExpenseDetail(int billId, String subTableId, String attachId) {
        List<AddExpenseDetail> addExpenseDetails = query(" where "
                + AddExpenseDetailDao.Properties.BillId.columnName + "=? "
                + " and " + AddExpenseDetailDao.Properties.SubTable.columnName + "=?"
                + " and " + AddExpenseDetailDao.Properties._attach_id.columnName + "=?", String.valueOf(billId), subTableId, attachId);
        // When several rows share the key, the first returned is used; null means no match.
        if (addExpenseDetails != null && addExpenseDetails.size() > 0) {
            return addExpenseDetails.get(0);
        }
        return null;
    }

    /**
     * 判断是否存储了本地数据
     *
     * @param billId
     * @return
     */
    public boolean hasLocalData(int billId) {
        List<AddExpenseDetail> addExpenseDetails = query(" where "
                + AddExpenseDetailDao.Properties.BillId.columnName + " =? ", String.valueOf(billId));
        return addExpenseDetails != null && addExpenseDetails.size() > 0;
    }

    /**
     * Removes every item of the bill inside a session transaction; the bill id is an int
     * concatenated into the SQL.
     */
    public void deleteByBillId(final int billId) {
        addExpenseDetailDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                String sql = "delete from ADD_EXPENSE_DETAIL"
                        + " where " + AddExpenseDetailDao.Properties.BillId.columnName
                        + " = " + billId;
                addExpenseDetailDao.getDatabase().execSQL(sql);
            }
        });
    }

    /**
     * 获取总费用
     *
     * @param billId
     * @return
     */
    public String getTotalMoney(int billId) {
        SQLiteDatabase db = addExpenseDetailDao.getDatabase();
        // An aggregate with no GROUP BY always yields one row, even when the bill has no items, so
        // "0.00" is returned only when the cursor is null or empty. SQLite converts numeric money
        // text when summing, and String.valueOf(float) gives forms such as "30.5" for rows "10.5"
        // and "20", or "3.0" for a whole sum.
        String sql = String.format("select sum(%s ) cnt from %s where %s = %d ", AddExpenseDetailDao.Properties.Money.columnName, "ADD_EXPENSE_DETAIL", AddExpenseDetailDao.Properties.BillId.columnName, billId);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                int cloum = cursor.getColumnIndex("cnt");
                float cnt = cursor.getFloat(cloum);
                return String.valueOf(cnt);
            } else {
                return "0.00";
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public List<ExpenseTypeChild> getExpenseTypeChildList(int billId) {
        SQLiteDatabase db = addExpenseDetailDao.getDatabase();
        // One result row per sub-table of the bill, holding the sub-table id, its name taken from
        // one row of the group, and the summed money as "cnt".
        String sql = String.format("select %s,%s,sum(%s ) cnt from %s where %s = %d group by %s",
                AddExpenseDetailDao.Properties.SubTable.columnName,
                AddExpenseDetailDao.Properties.SubTableName.columnName,
                AddExpenseDetailDao.Properties.Money.columnName, "ADD_EXPENSE_DETAIL",
                AddExpenseDetailDao.Properties.BillId.columnName, billId,
                AddExpenseDetailDao.Properties.SubTable.columnName);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            // A null cursor returns null, while a bill with no items returns an empty list.
            if (cursor != null) {
                List<ExpenseTypeChild> childs = new ArrayList<>();
                while (cursor.moveToNext()) {
                    int subTableNameIndex = cursor.getColumnIndex(AddExpenseDetailDao.Properties.SubTableName.columnName);
                    String subTableName = cursor.getString(subTableNameIndex);
                    int subTableIndex = cursor.getColumnIndex(AddExpenseDetailDao.Properties.SubTable.columnName);
                    String subTableId = cursor.getString(subTableIndex);
                    int cloum = cursor.getColumnIndex("cnt");
                    float cnt = cursor.getFloat(cloum);
                    String payMoney = String.valueOf(cnt);
                    ExpenseTypeChild expenseTypeChild = new ExpenseTypeChild();
                    expenseTypeChild.setTableName(subTableName);
                    expenseTypeChild.payMoney = payMoney;
                    expenseTypeChild.setTableId(subTableId);
                    childs.add(expenseTypeChild);
                }
                return childs;
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes rows with this attachment id across all bills, not just one.
     */
    public void deleteByAttachId(final String attachId) {
        addExpenseDetailDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                String sql = "delete from ADD_EXPENSE_DETAIL"
                        + " where " + AddExpenseDetailDao.Properties._attach_id.columnName
                        + " = ?";
                addExpenseDetailDao.getDatabase().execSQL(sql, new Object[]{String.valueOf(attachId)});
            }
        });
    }

    /**
     * Moves every item from oldBillId to newBillId in one statement; rows already under newBillId
     * are kept, so the two sets merge.
     */
    public void updateNewBillId(int oldBillId, int newBillId) {
        String sql = " update ADD_EXPENSE_DETAIL"
                + " set " + AddExpenseDetailDao.Properties.BillId.columnName + " = " + newBillId
                + " where " + AddExpenseDetailDao.Properties.BillId.columnName + " = " + oldBillId;
        addExpenseDetailDao.getDatabase().execSQL(sql);
    }

    /**
     * Matches on the exact JSON text, so the string must be byte-for-byte equal to what was
     * stored, including its field order.
     */
    public void deleteByDataJson(final String dataJson) {
        addExpenseDetailDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                String sql = "delete from ADD_EXPENSE_DETAIL"
                        + " where " + AddExpenseDetailDao.Properties.DataJson.columnName
                        + " = ?";
                addExpenseDetailDao.getDatabase().execSQL(sql, new Object[]{String.valueOf(dataJson)});
            }
        });
    }
}
