/*
 * Keeps stocktaking check headers in greenDAO, keyed by checkId plus isCom. Server lists are
 * upserted while local fields set on the device are kept. Pruning removes headers together with
 * their EquipCheckDetail rows. getStateByCheckIdAndCom gives EquipCheckDetailService the check
 * state it needs when merging details.
 */
package com.welvitix.goodsinventory.database.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.controller.MainController;
import com.welvitix.goodsinventory.controller.NormalCheckController;
import com.welvitix.goodsinventory.database.dao.DaoSession;
import com.welvitix.goodsinventory.database.dao.EquipCheckDao;
import com.welvitix.goodsinventory.database.dao.EquipCheckDao.Properties;
import com.welvitix.goodsinventory.database.dao.EquipCheckDetailDao;

import java.util.List;

public class EquipCheckService {
	private static EquipCheckService instance = null;
	private DaoSession mDaoSession;
	private EquipCheckDao equipCheckDao;

	private EquipCheckService() {
	}

	/**
	 * Rebinds the session and DAO on every call, so the instance follows the session
	 * GoodsApplication currently returns.
	 */
	public static EquipCheckService getInstance(Context context) {
		if (instance == null)
			instance = new EquipCheckService();
		instance.mDaoSession = GoodsApplication.getDaoSession();
		instance.equipCheckDao = instance.mDaoSession.getEquipCheckDao();
		return instance;
	}

	public EquipCheck load(long key) {
		return equipCheckDao.load(key);
	}

	public List<EquipCheck> loadAll() {
		return equipCheckDao.loadAll();
	}

	public List<EquipCheck> query(String where, String... selectionArg) {
		return equipCheckDao.queryRaw(where, selectionArg);
	}

	public long save(EquipCheck entity) {
		return equipCheckDao.insertOrReplace(entity);
	}

	public void deleteAll() {
		equipCheckDao.deleteAll();
	}

	public void delete(long id) {
		equipCheckDao.deleteByKey(id);
	}

	public void delete(EquipCheck entity) {
		equipCheckDao.delete(entity);
	}

	/**
	 * Runs in one transaction and reads the account once for all new rows.
	 */
	public void insertOrUpdate(final List<EquipCheck> equipCheckList) {
		equipCheckDao.getSession().runInTx(new Runnable() {
			@Override
			public void run() {
				String userCode = GoodsApplication.getInstance().getAccount();
				for (EquipCheck entity : equipCheckList) {
					// The lookup by checkId and isCom finds a row only when exactly one matches;
					// otherwise it falls back to the local id.
					EquipCheck queryInfo = loadByCheckIdAndCom(entity.getCheckId(), entity.getIsCom());
					if (queryInfo == null && entity.getId() != null) {
						queryInfo = load(entity.getId());
					}
					if (queryInfo != null) {
						// An existing row keeps its makeDate, note, checkState, userCode and id,
						// so insertOrReplace overwrites it with server fields and those local
						// values.
						entity.setMakeDate(queryInfo.getMakeDate());
						entity.setNote(queryInfo.getNote());
						entity.setCheckState(queryInfo.getCheckState());
						entity.setUserCode(queryInfo.getUserCode());
						entity.setId(queryInfo.getId());
					} else {
						// A new check starts as STATE_DOING only if the server state equals
						// CHECK_UNCOMPLETE_STATE; otherwise it starts as STATE_PREPARED. Its
						// userCode is the current account.
						if (entity.getState() != NormalCheckController.CHECK_UNCOMPLETE_STATE) {
							entity.setCheckState(MainController.STATE_PREPARED);
						} else {
							entity.setCheckState(MainController.STATE_DOING);
						}
						entity.setUserCode(userCode);
					}
					equipCheckDao.insertOrReplace(entity);
				}
			}
		});
	}

	/**
	 * Deletes headers and details whose checkId is not listed, in one transaction. A null or empty
	 * list leaves both WHERE clauses empty, so every row of both tables is deleted.
	 */
	public void clearHasDeleted(final String idsString) {
		equipCheckDao.getSession().runInTx(new Runnable() {
			@Override
			public void run() {
				String condition1 = "";
				if (!TextUtils.isEmpty(idsString))
					condition1 = String.format(" where %s not in (%s)", Properties.CheckId.columnName, toIdList(idsString));
				String condition2 = "";
				if (!TextUtils.isEmpty(idsString))
					condition2 = String.format(" where %s not in (%s)", EquipCheckDetailDao.Properties.CheckId.columnName, toIdList(idsString));
				String sql1 = "delete from " + "EQUIP_CHECK" + condition1;
				String sql2 = "delete from " + "EQUIP_CHECK_DETAIL" + condition2;
				SQLiteDatabase database = equipCheckDao.getDatabase();
				database.execSQL(sql1);
				database.execSQL(sql2);
			}
		});
	}

	/**
	 * Only parsed longs reach the SQL, so " 7,,8 " becomes "7,8". A non-numeric entry throws
	 * before either delete runs.
	 */
	private static String toIdList(String idsString) {
		if (idsString == null) return "null";
		StringBuilder ids = new StringBuilder();
		for (String part : idsString.split(",")) {
			String id = part.trim();
			if (id.isEmpty()) continue;
			if (ids.length() > 0) ids.append(',');
			ids.append(Long.parseLong(id));
		}
		return ids.toString();
	}

	/**
	 * Returns null when no row matches and also when more than one does.
	 */
	public EquipCheck loadByCheckIdAndCom(int checkId, String isCom) {
		String where = " where " + Properties.CheckId.columnName + " = ? and " + Properties.IsCom.columnName + " = ?";
		List<EquipCheck> queryList = query(where, String.valueOf(checkId), isCom);
		if (queryList != null && queryList.size() == 1) {
			return queryList.get(0);
		}
		return null;
	}

	/**
	 * Reads the state of the first matching row, or 0 when none exists.
	 * EquipCheckDetailService.insertOrUpdate treats that 0 like any state other than
	 * CHECK_UNCOMPLETE_STATE.
	 */
	public int getStateByCheckIdAndCom(int checkId, String isCom) {
		SQLiteDatabase db = equipCheckDao.getDatabase();
		String sql = String.format("select %s from %s where %s = %d and %s = ?",
				Properties.State.columnName, "EQUIP_CHECK",
				Properties.CheckId.columnName, checkId,
				Properties.IsCom.columnName);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[]{isCom});
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(0);
			}
		} finally {
			if (cursor != null) cursor.close();
		}
		return 0;
	}
}
