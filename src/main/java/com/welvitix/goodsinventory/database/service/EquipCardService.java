/*
 * Wraps the greenDAO EquipCardDao from the shared DaoSession. getInstance hands out one
 * process-wide instance and rebinds its DAO each time. Single-row calls delegate directly, while
 * bulk upsert and pruning each run in one session transaction.
 */
package com.welvitix.goodsinventory.database.service;

import android.content.Context;

import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.bean.EquipCard;
import com.welvitix.goodsinventory.database.dao.DaoSession;
import com.welvitix.goodsinventory.database.dao.EquipCardDao;
import com.welvitix.goodsinventory.database.dao.EquipCardDao.Properties;

import java.util.ArrayList;
import java.util.List;

public class EquipCardService {
	private static EquipCardService instance = null;
	private DaoSession mDaoSession;
	private EquipCardDao equipCardDao;

	private EquipCardService() {
	}

	/**
	 * Rebinds the session and DAO on every call, not only on first creation, so callers get
	 * whatever session GoodsApplication currently returns.
	 */
	public static EquipCardService getInstance(Context context) {
		if (instance == null)
			instance = new EquipCardService();
		instance.mDaoSession = GoodsApplication.getDaoSession();
		instance.equipCardDao = instance.mDaoSession.getEquipCardDao();
		return instance;
	}

	public EquipCard load(long key) {
		return equipCardDao.load(key);
	}

	public List<EquipCard> loadAll() {
		return equipCardDao.loadAll();
	}

	public List<EquipCard> query(String where, String... selectionArg) {
		return equipCardDao.queryRaw(where, selectionArg);
	}

	public long save(EquipCard entity) {
		return equipCardDao.insertOrReplace(entity);
	}

	public void deleteAll() {
		equipCardDao.deleteAll();
	}

	public void delete(long id) {
		equipCardDao.deleteByKey(id);
	}

	public void delete(EquipCard entity) {
		equipCardDao.delete(entity);
	}

	/**
	 * When a row with the same id exists, its isChecked and expanded values are copied onto the
	 * incoming card, so a refresh replaces everything else but keeps those two.
	 */
	public void insertOrUpdate(ArrayList<EquipCard> equipCardList) {
		equipCardDao.getSession().runInTx(new Runnable() {
			@Override
			public void run() {
				for (EquipCard equipCard : equipCardList) {
					EquipCard queryInfo = equipCardDao.load(equipCard.getId());
					if (queryInfo != null) {
						equipCard.setIsChecked(queryInfo.getIsChecked());
						equipCard.setExpanded(queryInfo.isExpanded());
					}
					equipCardDao.insertOrReplace(equipCard);
				}
			}
		});
	}

	/**
	 * Deletes cards whose id is not listed; for example, "4, 9" keeps only ids 4 and 9. A null
	 * list yields "not in (null)", which matches no row under SQL null rules.
	 */
	public void clearHasDeleted(final String idsString) {
		equipCardDao.getSession().runInTx(new Runnable() {
			@Override
			public void run() {
				String condition = String.format(" where %s not in (%s)", Properties.Id.columnName, toIdList(idsString));
				String deleteEquipCardSql = "delete from " + "EQUIP_CARD" + condition;
				equipCardDao.getDatabase().execSQL(deleteEquipCardSql);
			}
		});
	}

	/**
	 * Only parsed longs reach the SQL, so "1, ,2" becomes "1,2" and a non-numeric entry throws
	 * NumberFormatException before anything runs.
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
}
