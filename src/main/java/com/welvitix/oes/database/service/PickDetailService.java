/*
 * Manages PICK_DETAIL rows for pick notes: plain DAO pass-throughs, plus queries that find the
 * next detail by its IOrder value, count picking progress and reset a detail so it can be picked
 * again. insertOrUpdate numbers each note's details 1, 2, 3 and so on, and the ordered lookups and
 * loadBy sort on that number. getInstance must run first, because it sets the session and DAO that
 * every other method uses. updateToRePicknote ties this table to PICK_DETAIL_BATCH and to
 * PicknoteService inside one transaction.
 */
package com.welvitix.oes.database.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvitix.oes.PicknoteApplication;
import com.welvitix.oes.bean.PickDetail;
import com.welvitix.oes.bean.PickProgress;
import com.welvitix.oes.bean.Picknote;
import com.welvitix.oes.database.dao.DaoSession;
import com.welvitix.oes.database.dao.PickDetailBatchDao;
import com.welvitix.oes.database.dao.PickDetailDao;

import java.util.List;

public class PickDetailService {
	public static final String TAG = "PickDetailService";
	private DaoSession mDaoSession;

	private static PickDetailService instance;
	private PickDetailDao pickDetailDao;

	private PickDetailService() {
	}

	public static PickDetailService getInstance(final Context context) {
		if (instance == null) {
			instance = new PickDetailService();
		}
		instance.mDaoSession = PicknoteApplication.getDaoSession(context);
		instance.pickDetailDao = instance.mDaoSession.getPickDetailDao();
		return instance;
	}

	public PickDetail load(long key) {
		return pickDetailDao.load(key);
	}

	public List<PickDetail> loadAll() {
		return pickDetailDao.loadAll();
	}

	public List<PickDetail> query(String where, String... params) {
		return pickDetailDao.queryRaw(where, params);
	}

	public long save(PickDetail pe) {
		return pickDetailDao.insertOrReplace(pe);
	}

	public void deleteAll() {
		pickDetailDao.deleteAll();
	}

	public void delete(long key) {
		pickDetailDao.deleteByKey(key);
	}

	public void delete(PickDetail pe) {
		pickDetailDao.delete(pe);
	}

	/**
	 * All writes run in one session transaction, so an exception part way through leaves none of
	 * them stored.
	 */
	protected void insertOrUpdate(final List<Picknote> pickNotes) {
		pickDetailDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (Picknote picknote : pickNotes) {
                    // The counter restarts at 1 for each note, so details are numbered by their
                    // position in getMatePickDetails.
                    int orderFlag = 1;
                    for (PickDetail detail : picknote.getMatePickDetails()) {
                        detail.setIOrder(orderFlag++);
                        // The stored row is loaded before being replaced so its recorded picked
                        // quantity carries over; every other field comes from the incoming detail.
                        PickDetail pd = pickDetailDao.load(detail.getId());
                        if (pd != null) {
                            detail.setPickedNum(pd.getPickedNum()); // 保留已拣货数量
                        }
                        pickDetailDao.insertOrReplace(detail);
                    }

                }
            }
        });
	}

	public PickProgress getPicknoteProgress(long pickId) {
		PickProgress pickProgress = new PickProgress();
		SQLiteDatabase db = mDaoSession.getDatabase();
		Cursor cursor = null;
		try {
			// The first select counts all of the note's details, the second those whose picked
			// number equals the remaining number; union all keeps both rows in that order, so 4
			// details with 3 fully picked give max 4 and progress 3.
			String sql = String.format(
					"select count(1) from %s where %s = %d union all select count(1) from %s where %s = %d and %s = %s",
					"PICK_DETAIL", PickDetailDao.Properties.PickId.columnName, pickId,
					"PICK_DETAIL", PickDetailDao.Properties.PickId.columnName, pickId,
					PickDetailDao.Properties.PickedNum.columnName,
					PickDetailDao.Properties.RemainNum.columnName);
			cursor = db.rawQuery(sql, null);
			// Any row count other than two returns the PickProgress with its fields as the
			// constructor left them.
			if (cursor.getCount() != 2) {
				return pickProgress;
			}
			if (cursor.moveToFirst()) {
				pickProgress.max = cursor.getInt(0);
				cursor.moveToNext();
				pickProgress.progress = cursor.getInt(0);
			}
		} finally {
			// The finally block closes the cursor on the early return as well.
			if (cursor != null) {
				cursor.close();
			}
		}

		return pickProgress;
	}

	/**
	 * Returns the note's detail with the lowest order value not below orderIndex, or the lowest
	 * overall when orderIndex is 0 or less, and null when none matches; with orderIndex 3 and
	 * orders 1, 2, 4, 5 it returns the detail at order 4.
	 */
	public PickDetail getPickDetailInorder(long pickId, int orderIndex) {
	    String greaterEqualCondition = "";
	    if (orderIndex > 0) {
	        greaterEqualCondition =  "and " + PickDetailDao.Properties.IOrder.columnName + " >= " + orderIndex;
        }
		String where = String.format(
			"where %s = %d %s order by %s limit 1 offset 0",
			PickDetailDao.Properties.PickId.columnName, pickId,
			greaterEqualCondition,
			PickDetailDao.Properties.IOrder.columnName);
		List<PickDetail> results = query(where);
		if (results != null && results.size() > 0) {
			Log.i(TAG, "getNeedPickDetail: " + results.get(0).toString());
			return results.get(0);
		}
		return null;
	}

	/**
	 * Uses the same start rule and ordering as getPickDetailInorder, but only details whose picked
	 * number is below the remaining number qualify.
	 */
	public PickDetail getNeedPickDetail(long pickId, int orderIndex) {
		String greaterEqualCondition = "";
	    if (orderIndex > 0) {
	        greaterEqualCondition =  "and " + PickDetailDao.Properties.IOrder.columnName + " >= " + orderIndex;
        }
		String where = String.format(
				"where %s = %d %s and %s < %s order by %s limit 1 offset 0",
				PickDetailDao.Properties.PickId.columnName, pickId,
				greaterEqualCondition,
				PickDetailDao.Properties.PickedNum.columnName,
				PickDetailDao.Properties.RemainNum.columnName,
				PickDetailDao.Properties.IOrder.columnName);

		List<PickDetail> results = query(where);
		if (results != null && results.size() > 0) {
			Log.i(TAG, "getNeedPickDetail: " + results.get(0).toString());
			return results.get(0);
		}
		return null;
	}

    /**
     * Returns all of the note's details sorted by their order value, the sequence that
     * insertOrUpdate assigns.
     */
    public List<PickDetail> loadBy(long picknoteId) {
        String where = "where " + PickDetailDao.Properties.PickId.columnName + " = " + picknoteId + " order by "
                + PickDetailDao.Properties.IOrder.columnName;
        return query(where);
	}

	/**
	 * Undoes the picking of one detail: its batch rows are deleted, its picked number is set to 0,
	 * and then the note's state and pick end time are updated through PicknoteService.
	 */
	public void updateToRePicknote(PickDetail pickDetail) {
		SQLiteDatabase db = mDaoSession.getDatabase();
		db.beginTransaction();
		try {
			db.execSQL(String.format("delete from %s where %s = %d",
                    "PICK_DETAIL_BATCH", PickDetailBatchDao.Properties.DetailId.columnName, pickDetail.getId()));
			db.execSQL(String.format("update %s set %s = 0 where %s = %d",
                    "PICK_DETAIL", PickDetailDao.Properties.PickedNum.columnName,
					PickDetailDao.Properties.Id.columnName, pickDetail.getId()));
            PicknoteService picknoteService = PicknoteService.getInstance(PicknoteApplication.getAppContext());
			picknoteService.updateState(pickDetail.getPickId());
			picknoteService.clearPickEndDateTime(pickDetail.getPickId());
			// Reached only when every step has succeeded; if any step throws, endTransaction rolls
			// back the delete and the reset together.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * A null argument deletes every detail row; otherwise deletingIdsStr is placed into the SQL as
	 * an id list, and rows whose id is not in it are deleted, so "3,7" keeps only ids 3 and 7.
	 */
	public void clearHasDeleted(String deletingIdsStr) {
        String sql = "delete from PICK_DETAIL" + ((deletingIdsStr == null) ? "" :
                " where " + PickDetailDao.Properties.Id.columnName + " not in (" + deletingIdsStr + ")");
		pickDetailDao.getDatabase().execSQL(sql);
	}
}
