/*
 * Keeps the per-item detail rows of stocktaking checks in greenDAO and merges server downloads
 * with counts entered on the device. Most bulk work is raw SQL run through the DAO's database
 * inside session transactions, keyed by checkId plus the isCom value. insertOrUpdate reads the
 * parent check's state from EquipCheckService and stores the server amount in oldChkAmount;
 * deleteInBatches later copies that value back. Aggregate methods count or sum rows and leave out
 * soft-deleted ones (isDelete 1), but not every method uses the same filters.
 */
package com.welvitix.goodsinventory.database.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.controller.NormalCheckController;
import com.welvitix.goodsinventory.database.dao.DaoSession;
import com.welvitix.goodsinventory.database.dao.EquipCheckDetailDao;
import com.welvitix.goodsinventory.database.dao.EquipCheckDetailDao.Properties;

import java.util.ArrayList;
import java.util.List;

public class EquipCheckDetailService {
	private static EquipCheckDetailService instance = null;
	private DaoSession mDaoSession;
	private EquipCheckDetailDao equipCheckDetailDao;

	private EquipCheckDetailService() {
	}

	/**
	 * Rebinds the session and DAO on every call, so the instance follows the session
	 * GoodsApplication currently returns.
	 */
	public static EquipCheckDetailService getInstance(Context context) {
		if (instance == null)
			instance = new EquipCheckDetailService();
		instance.mDaoSession = GoodsApplication.getDaoSession();
		instance.equipCheckDetailDao = instance.mDaoSession.getEquipCheckDetailDao();
		return instance;
	}

	public EquipCheckDetail load(long key) {
		return equipCheckDetailDao.load(key);
	}

	public List<EquipCheckDetail> loadAll() {
		return equipCheckDetailDao.loadAll();
	}

	public List<EquipCheckDetail> query(String where, String... selectionArg) {
		return equipCheckDetailDao.queryRaw(where, selectionArg);
	}

	public long save(EquipCheckDetail entity) {
		return equipCheckDetailDao.insertOrReplace(entity);
	}

	public void deleteAll() {
		equipCheckDetailDao.deleteAll();
	}

	public void delete(long id) {
		equipCheckDetailDao.deleteByKey(id);
	}

	public void delete(EquipCheckDetail entity) {
		equipCheckDetailDao.delete(entity);
	}

	/**
	 * Merges downloaded details in one transaction. The parent check's state is read once, from
	 * the first element's checkId and isCom, so the list is expected to belong to a single check.
	 */
	public void insertOrUpdate(ArrayList<EquipCheckDetail> equipCheckDetailList) {
		equipCheckDetailDao.getSession().runInTx(new Runnable() {
			@Override
			public void run() {
				int state = 0;
				if (equipCheckDetailList != null && equipCheckDetailList.size() > 0) {
					int checkId = equipCheckDetailList.get(0).getCheckId();
					String isCom = equipCheckDetailList.get(0).getIsCom();
					// With an empty list, or a negative checkId, state stays 0.
					// getStateByCheckIdAndCom also returns 0 when no check row matches.
					if (checkId >= 0) {
						state = EquipCheckService.getInstance(BaseApplication.getAppContext()).getStateByCheckIdAndCom(checkId, isCom);
					}
				}

				for (EquipCheckDetail entity : equipCheckDetailList) {
					// Matches by the server's checkDetailId first and falls back to the local
					// primary key.
					EquipCheckDetail queryInfo = loadByDetailId(entity.getCheckDetailId());
					if (queryInfo == null && entity.getId() != null) {
						queryInfo = load(entity.getId());
					}
					if (queryInfo != null) {

						// For example, local chkAmount 5 and downloaded chkAmount 3 are stored as
						// oldChkAmount 3 and chkAmount 5. The local state and reason are also
						// kept.
						if (queryInfo.getLocalAppState() == 1) {   //保留本地已盘点的数据
							entity.setOldChkAmount(entity.getChkAmount());
							entity.setCheckState(queryInfo.getCheckState());
							entity.setPandlReason(queryInfo.getPandlReason());
							entity.setLocalAppState(1);
							entity.setChkAmount(queryInfo.getChkAmount());
						}

						entity.setIsAddEquip(queryInfo.getIsAddEquip());
						entity.setIsDelete(queryInfo.getIsDelete());
						// Reusing the existing id makes insertOrReplace overwrite that row instead
						// of adding a second one.
						entity.setId(queryInfo.getId());
						entity.setLocationId(queryInfo.getLocationId());
						entity.setLocationName(queryInfo.getLocationName());
					}else{
						// A new detail keeps its downloaded checkState only while its check is in
						// CHECK_UNCOMPLETE_STATE.
						if (state != NormalCheckController.CHECK_UNCOMPLETE_STATE) {
							entity.setCheckState(EquipCheckDetail.NO_CHECK);
						}
					}
					// A row the server reports with appState 1 is always stored with localAppState
					// 1, whether or not it matched a local row.
					if (entity.getLocalAppState() != 1 && entity.getAppState() == 1) {
						entity.setLocalAppState(1);
					}

					equipCheckDetailDao.insertOrReplace(entity);
				}
			}
		});
	}

	/**
	 * Stores each entity exactly as given, in one transaction, without merging local values.
	 */
	public void insertList(ArrayList<EquipCheckDetail> equipCheckDetailList) {
		equipCheckDetailDao.getSession().runInTx(new Runnable() {
			@Override
			public void run() {
				for (EquipCheckDetail entity : equipCheckDetailList) {
					equipCheckDetailDao.insertOrReplace(entity);
				}
			}
		});
	}

	/**
	 * Removes server-side details (isAddEquip 0 and createdLocal 0) whose checkId is not listed.
	 * An empty or null list adds no checkId filter, so every such row is deleted. Rows added on
	 * the device are never touched here.
	 */
	public void clearHasDeleted(final String idsString) {
		equipCheckDetailDao.getSession().runInTx(new Runnable() {
			@Override
			public void run() {
				String checkCondition = "";
				if (!TextUtils.isEmpty(idsString)) {
					checkCondition = String.format(" and %s not in (%s)", Properties.CheckId.columnName, toIdList(idsString));
				}
				String localCondition = String.format(" and %s=0", Properties.CreatedLocal.columnName);
				String condition = String.format(" where %s = 0 %s%s", Properties.IsAddEquip.columnName, checkCondition,
						localCondition);
				String sql = "delete from " + "EQUIP_CHECK_DETAIL" + condition;
				equipCheckDetailDao.getDatabase().execSQL(sql);
			}
		});
	}

	/**
	 * Only parsed longs reach the SQL: blanks are skipped, and a non-numeric entry throws before
	 * execSQL runs.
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
	 * Returns the first matching row, or null when none matches.
	 */
	public EquipCheckDetail loadByDetailId(int checkDetailId) {
		String where = String.format(" where %s = ?", Properties.CheckDetailId.columnName);
		List<EquipCheckDetail> queryList = query(where, String.valueOf(checkDetailId));
		if (queryList != null && queryList.size() > 0) {
			return queryList.get(0);
		}
		return null;
	}

	public boolean isHaveEquipDtlByInvIdCheckIdCom(int invId, int checkId, String isCom) {
		String where = String.format(" where %s = ? and %s = ?  and %s = ? ", Properties.InvId.columnName,
				Properties.CheckId.columnName, Properties.IsCom.columnName);
		List<EquipCheckDetail> listEquip = query(where, String.valueOf(invId), String.valueOf(checkId),
				String.valueOf(isCom));
		if (listEquip != null && listEquip.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Deletes every detail of this check and isCom, whatever its state or origin.
	 */
	public void deleteUploadedByCheckIdAndCom(final int checkId, final String isCom) {
		equipCheckDetailDao.getSession().runInTx(new Runnable() {
			@Override
			public void run() {
				String condition = String.format(" where %s = %s and %s = ?",
						Properties.CheckId.columnName, checkId,
						Properties.IsCom.columnName);
				String sql = "delete from EQUIP_CHECK_DETAIL" + condition;
				equipCheckDetailDao.getDatabase().execSQL(sql, new Object[]{isCom});
			}
		});
	}

	/**
	 * Sets checkState to -1, clears the reason and zeroes chkAmount for rows not already at -1.
	 * There is no isCom filter, so rows for both isCom values of the checkId are reset.
	 */
	public void resetByCheckId(final int checkId) {
		equipCheckDetailDao.getSession().runInTx(new Runnable() {
			@Override
			public void run() {
				String condition = String.format(" where %s = %s and %s<>-1",
						Properties.CheckId.columnName, checkId,
						Properties.CheckState.columnName);
				String sql = "update EQUIP_CHECK_DETAIL set " +
						Properties.CheckState.columnName + "=-1," +
						Properties.PandlReason.columnName + "=null," +
						Properties.ChkAmount.columnName + "=0" + condition;
				equipCheckDetailDao.getDatabase().execSQL(sql);
			}
		});
	}

	/**
	 * Counts non-deleted rows with checkState 0 or above, so rows reset to -1 are not counted. The
	 * aggregate always returns one row, and 0 is returned only if the cursor gives none.
	 */
	public int getCheckProgress(int checkId, String isCom) {
		SQLiteDatabase db = equipCheckDetailDao.getDatabase();
		String sql = String.format("select count(1) cnt from %s where %s = %d and %s >= 0 and %s = 0 and %s = ?",
				"EQUIP_CHECK_DETAIL",
				Properties.CheckId.columnName, checkId,
				Properties.CheckState.columnName,
				Properties.IsDelete.columnName,
				Properties.IsCom.columnName);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[]{isCom});
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(cursor.getColumnIndex("cnt"));
			}
		} finally {
			if (cursor != null) cursor.close();
		}
		return 0;
	}

	/**
	 * Rolls a check back to its downloaded form in one transaction. The three WHERE clauses cover
	 * disjoint row sets (isAddEquip 0; isAddEquip 1 with createdLocal 1; isAddEquip 1 with
	 * createdLocal not 1), so their order does not change the result.
	 */
	public void deleteInBatches(final int checkId, final String isCom) {
		equipCheckDetailDao.getSession().runInTx(new Runnable() {
			@Override
			public void run() {
				// 删除手机端新增的详细
				String deleteWhere = String.format(" where %s = %s and %s = ? and %s = 1 and %s = 1",
						Properties.CheckId.columnName, checkId,
						Properties.IsCom.columnName,
						Properties.IsAddEquip.columnName,
						Properties.CreatedLocal.columnName);
				String deleteSql = "delete from EQUIP_CHECK_DETAIL" + deleteWhere;

				// 把checkState重置为-1,把盘点数重置为原盘点数,把本地状态重置为服务器状态
				String updateWhere = String.format(" where %s = %s and %s = ? and %s = 0",
						Properties.CheckId.columnName, checkId,
						Properties.IsCom.columnName,
						Properties.IsAddEquip.columnName);
				// Copies oldChkAmount back into chkAmount and appState into localAppState, undoing
				// what insertOrUpdate kept for locally counted rows.
				String updateSql = String.format("update EQUIP_CHECK_DETAIL set %s=%d," +
								"%s = %s," +
								"%s = %s," +
								"%s= null",
						Properties.CheckState.columnName, -1,
						Properties.ChkAmount.columnName, Properties.OldChkAmount.columnName,
						Properties.LocalAppState.columnName, Properties.AppState.columnName,
						Properties.PandlReason.columnName) + updateWhere;

				// 标记删除非本地新增的详细
				String deleteWhere2 = String.format(" where %s = %s and %s = ? and %s = 1 and %s <> 1",
						Properties.CheckId.columnName, checkId,
						Properties.IsCom.columnName,
						Properties.IsAddEquip.columnName,
						Properties.CreatedLocal.columnName);
				// Within this checkId and isCom, this marks rows whose isAddEquip is 1 and
				// createdLocal is not 1.
				String deleteSql2 = "update EQUIP_CHECK_DETAIL set " + Properties.IsDelete.columnName + " = 1" + deleteWhere2;

				// isCom is the only bound argument in each statement; checkId is formatted into
				// the text as an int.
				SQLiteDatabase database = equipCheckDetailDao.getDatabase();
				database.execSQL(deleteSql, new Object[]{isCom});
				database.execSQL(updateSql, new Object[]{isCom});
				database.execSQL(deleteSql2, new Object[]{isCom});
			}
		});
	}

	/**
	 * Sums acctAmount over non-deleted rows of one check and isCom.
	 */
	public double getTotalAcctAmount(int checkId, String isCom) {
		double result = 0.0;
		SQLiteDatabase db = equipCheckDetailDao.getDatabase();
		String sql = String.format("select sum(%s) from %s where %s = %d and %s = 0 and %s = ?",
				Properties.AcctAmount.columnName,
				"EQUIP_CHECK_DETAIL",
				Properties.CheckId.columnName, checkId,
				Properties.IsDelete.columnName,
				Properties.IsCom.columnName);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[]{isCom});
			if (cursor != null && cursor.moveToFirst()) {
				result = cursor.getDouble(0);
			}
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}

	/**
	 * 计算总盈亏(盘点数合计减账面数合计)
	 */
	public double getYingkuiProgress(int checkId) {
		// Only non-deleted rows with localAppState 1 count, across both isCom values. For example,
		// acct sum 10 and chk sum 8 give -2.
		double result = 0.0;
		SQLiteDatabase db = equipCheckDetailDao.getDatabase();
		String sql = String.format("select sum(%s) sumAcct,sum(%s) sumChk from %s where %s = %d and %s = 1 and %s = 0",
				Properties.AcctAmount.columnName,
				Properties.ChkAmount.columnName,
				"EQUIP_CHECK_DETAIL",
				Properties.CheckId.columnName, checkId,
				Properties.LocalAppState.columnName,
				Properties.IsDelete.columnName);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				double sumAcct = cursor.getDouble(cursor.getColumnIndex("sumAcct"));
				double sumChk = cursor.getDouble(cursor.getColumnIndex("sumChk"));
				result = sumChk - sumAcct;
			}
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}

	/**
	 * 计算总盘点数，不根据状态判断
	 */
	public double getTotalCheckNum(int checkId, String isCom) {
		// Sums chkAmount over all non-deleted rows, whatever their check or app state.
		double result = 0.0;
		SQLiteDatabase db = equipCheckDetailDao.getDatabase();
		String sql = String.format("select sum(%s) sumChk from %s where %s = %d and %s = 0 and %s = ?",
				Properties.ChkAmount.columnName,
				"EQUIP_CHECK_DETAIL",
				Properties.CheckId.columnName, checkId,
				Properties.IsDelete.columnName,
				Properties.IsCom.columnName);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[]{isCom});
			if (cursor != null && cursor.moveToFirst()) {
				result = cursor.getDouble(cursor.getColumnIndex("sumChk"));
			}
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}

	/**
	 * Returns soft-deleted rows as well.
	 */
	public List<EquipCheckDetail> queryByCheckIdAndCom(int checkId, String isCom) {
		String where = " where " + Properties.CheckId.columnName + " = ? and " + Properties.IsCom.columnName + " = ?";
		return query(where, String.valueOf(checkId), isCom);
	}

	/**
	 * Counts rows at checkState -1, the value resetByCheckId writes. Neither isCom nor isDelete is
	 * filtered.
	 */
	public int getUnCheckCount(int checkId) {
		SQLiteDatabase db = equipCheckDetailDao.getDatabase();
		String sql = String.format("select count(1) cnt from %s where %s = %d and %s = %d",
				"EQUIP_CHECK_DETAIL",
				Properties.CheckId.columnName, checkId,
				Properties.CheckState.columnName, -1);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(cursor.getColumnIndex("cnt"));
			}
		} finally {
			if (cursor != null) cursor.close();
		}
		return 0;
	}

	/**
	 * Returns only non-deleted rows. A barcode can match several rows, so a list is returned.
	 */
	public List<EquipCheckDetail> getDetailByBarCode(int checkId, String isCom, String barCode) {
		String where = String.format(" where %s = ? and %s = ? and %s = 0 and %s = ?",
				Properties.CheckId.columnName, Properties.BarCode.columnName,
				Properties.IsDelete.columnName, Properties.IsCom.columnName);
		return query(where, String.valueOf(checkId), barCode, isCom);
	}

	/**
	 * Sets localAppState to 1 on rows with appState 0. This runs as a single statement, outside
	 * runInTx. Under SQL null rules, the "<> 1" test also skips rows whose localAppState is NULL.
	 */
	public void updateNoChkEquip2Checked(final int checkId, String isCom) {
		String sql = "update EQUIP_CHECK_DETAIL set " +
				Properties.LocalAppState.columnName + "=1 where " +
				Properties.CheckId.columnName + " = " + checkId + " and " +
				Properties.IsCom.columnName + " = ? and " +
				Properties.AppState.columnName + "= 0 and " +
				Properties.LocalAppState.columnName + "<> 1";
		equipCheckDetailDao.getDatabase().execSQL(sql, new Object[]{isCom});
	}

	/**
	 * Filters by checkId and invId only, so rows of both isCom values can be returned.
	 */
	public List<EquipCheckDetail> getDetailByInvId(int checkId, String invId) {
		String where = String.format(" where %s = ? and %s = ? and %s = 0",
				Properties.CheckId.columnName, Properties.InvId.columnName,
				Properties.IsDelete.columnName);
		return query(where, String.valueOf(checkId), invId);
	}
}
