/*
 * Local SQLite storage for expense bill header rows, one per bill id, through a greenDAO-style DAO
 * from the application's DaoSession. Besides CRUD pass-throughs, it builds list entries for one
 * employee, upserts a header by bill id and deletes by bill id. The singleton refreshes its
 * session and DAO on every getInstance call.
 */
package com.welvitix.finance.database.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvitix.finance.FinanceApplication;
import com.welvitix.finance.bean.Expense;
import com.welvitix.finance.bean.ExpenseDetail;
import com.welvitix.finance.database.dao.DaoSession;
import com.welvitix.finance.database.dao.ExpenseDetailDao;

import java.util.ArrayList;
import java.util.List;

public class ExpenseDetailService {
    private static ExpenseDetailService instance;
    private DaoSession mDaoSession;
    private ExpenseDetailDao expenseDetailDao;


    private ExpenseDetailService() {
    }

    public static ExpenseDetailService getInstance(Context context) {
        if (instance == null) {
            instance = new ExpenseDetailService();
        }
        instance.mDaoSession = FinanceApplication.getDaoSession(context);
        instance.expenseDetailDao = instance.mDaoSession.getExpenseDetailDao();
        return instance;
    }

    public ExpenseDetail load(long id) {
        return expenseDetailDao.load(id);
    }

    public List<ExpenseDetail> loadAll() {
        return expenseDetailDao.loadAll();
    }

    /**
     * The where text is appended to the DAO's SELECT, with each "?" bound from params in order.
     */
    public List<ExpenseDetail> query(String where, String... params) {
        return expenseDetailDao.queryRaw(where, params);
    }

    public long save(ExpenseDetail expenseDetail) {
        return expenseDetailDao.insertOrReplace(expenseDetail);
    }

    public void deleteAll() {
        expenseDetailDao.deleteAll();
    }

    public void delete(long id) {
        expenseDetailDao.deleteByKey(id);
    }

    public void delete(ExpenseDetail expenseDetail) {
        expenseDetailDao.delete(expenseDetail);
    }

    public List<Expense> loadLocalConvert(int empId) {
        SQLiteDatabase db = mDaoSession.getDatabase();
        Cursor cursor = null;
        try {
            // Columns are read by position, so this select order fixes the getInt/getString
            // indexes below. Index 2 is the EmpName column and is stored into payoutType.
            cursor = db.rawQuery(
                    String.format("select %s, %s, %s, %s, %s, %s from %s where %s = %d",
                            ExpenseDetailDao.Properties.BillId.columnName,
                            ExpenseDetailDao.Properties.PayoutTypeId.columnName,
                            ExpenseDetailDao.Properties.EmpName.columnName,
                            ExpenseDetailDao.Properties.ApplyDate.columnName,
                            ExpenseDetailDao.Properties.PayReason.columnName,
                            ExpenseDetailDao.Properties.RequestMoney.columnName,
                            "EXPENSE_DETAIL",
                            ExpenseDetailDao.Properties.EmpId.columnName, empId),
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                List<Expense> expenses = new ArrayList<>();
                cursor.moveToFirst();
                do {
                    Expense expense = new Expense();
                    expense.billId = cursor.getInt(0);
                    expense.payoutTypeId = cursor.getInt(1);
                    expense.payoutType = cursor.getString(2);
                    expense.applyDate = cursor.getString(3);
                    expense.payReason = cursor.getString(4);
                    expense.requestMoney = cursor.getString(5);
                    // A bill id of zero or below marks a bill never assigned a server id, so it is
                    // labelled "草稿"; a positive id is labelled "未提交".
                    if (expense.billId <= 0) {
                        expense.state = "草稿";
                    } else {
                        expense.state = "未提交";
                    }
                    expenses.add(expense);
                } while (cursor.moveToNext());
                return expenses;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // null is returned both when the employee has no rows and when the query throws, since the
        // exception is only printed.
        return null;
    }

    /**
     * The method is synchronized, so two calls on this instance cannot both find no row and each
     * insert one for the same bill. If a row with this bill id exists, its id is copied onto the
     * argument so insertOrReplace overwrites it; otherwise a new row is inserted.
     */
    public synchronized void saveOrUpdateByBillId(ExpenseDetail expenseDetail) {
        List<ExpenseDetail> expenseDetailList = query("where "
                + ExpenseDetailDao.Properties.BillId.columnName + " = " + expenseDetail.getBillId());
        if (expenseDetailList != null && expenseDetailList.size() > 0) {
            ExpenseDetail tmp = expenseDetailList.get(0);
            expenseDetail.setId(tmp.getId());
        }
        save(expenseDetail);
    }

    /**
     * Deletes every header row for the bill inside a session transaction; the int bill id is
     * concatenated into the SQL.
     */
    public void deleteByBillId(final int billId) {
        expenseDetailDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                String sql = "delete from EXPENSE_DETAIL"
                        + " where " + ExpenseDetailDao.Properties.BillId.columnName + " = " + billId;
                expenseDetailDao.getDatabase().execSQL(sql);
            }
        });
    }
}
