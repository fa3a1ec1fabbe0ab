/*
 * Wraps the PickDetailBatchDao from the application's DaoSession behind one shared instance,
 * passing loads, raw queries, saves and deletes straight to the DAO. getInstance must run before
 * any other method, since it is the only place the DAO field is set. It also rebinds the session
 * on every call. findBy and loadBy build where clauses on the detail id, and findBy also matches
 * four text columns.
 */
package com.welvitix.oes.database.service;

import android.content.Context;

import com.welvitix.oes.PicknoteApplication;
import com.welvitix.oes.bean.PickDetailBatch;
import com.welvitix.oes.database.dao.DaoSession;
import com.welvitix.oes.database.dao.PickDetailBatchDao;

import java.util.List;

public class PickDetailBatchService {
	private DaoSession mDaoSession;

	private static PickDetailBatchService instance;
	private PickDetailBatchDao pickDetailBatchDao;

	private PickDetailBatchService() {
	}

	/**
	 * Each call replaces the session and DAO with those for the given context, so the shared
	 * instance uses the session from the latest call.
	 */
	public static PickDetailBatchService getInstance(final Context context) {
		if (instance == null) {
			instance = new PickDetailBatchService();
		}

		instance.mDaoSession = PicknoteApplication.getDaoSession(context);
		instance.pickDetailBatchDao = instance.mDaoSession.getPickDetailBatchDao();
		return instance;
	}

	public PickDetailBatch load(long key) {
		return pickDetailBatchDao.load(key);
	}

	public List<PickDetailBatch> loadAll() {
		return pickDetailBatchDao.loadAll();
	}

	/**
	 * greenDAO appends where to its select of all batch columns, so it must begin with a clause
	 * keyword such as "where"; params fill its ? placeholders in order.
	 */
	public List<PickDetailBatch> query(String where, String... params) {
		return pickDetailBatchDao.queryRaw(where, params);
	}

	/**
	 * insertOrReplace overwrites any row with the same key and returns the row id.
	 */
	public long save(PickDetailBatch pe) {
		return pickDetailBatchDao.insertOrReplace(pe);
	}

	public void deleteAll() {
		pickDetailBatchDao.deleteAll();
	}

	public void delete(long key) {
		pickDetailBatchDao.deleteByKey(key);
	}

	public void delete(PickDetailBatch pe) {
		pickDetailBatchDao.delete(pe);
	}

    /**
     * Returns the first batch row whose detail id and all four text values match, or null when
     * none does; findBy(12, ...), for example, only considers rows with detail id 12.
     */
    public PickDetailBatch findBy(long detailId, String hosCode, String invCode, String invBatch, String invDate) {
        // values are bound as parameters; null is matched as the text 'null'
        String where = "where "
                + (PickDetailBatchDao.Properties.DetailId.columnName) + " = " + detailId + " and "
                + PickDetailBatchDao.Properties.HosCode.columnName + " = ? and "
                + PickDetailBatchDao.Properties.InvCode.columnName + " = ? and "
                + PickDetailBatchDao.Properties.BatchNo.columnName + " = ? and "
                + PickDetailBatchDao.Properties.ValidDate.columnName + " = ?";
        List<PickDetailBatch> results = query(where, String.valueOf(hosCode), String.valueOf(invCode),
                String.valueOf(invBatch), String.valueOf(invDate));
        if (results != null && results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    public List<PickDetailBatch> loadBy(long pickDetailId) {
        // pickDetailId is a long, so concatenating it gives a numeric literal; the result is not
        // sorted.
        String where = "where " + (PickDetailBatchDao.Properties.DetailId.columnName) + " = " + pickDetailId;
        return query(where);
    }
}
