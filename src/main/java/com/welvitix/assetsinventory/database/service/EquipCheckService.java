/*
 * Keeps the local table of inventory check tasks in step with a list fetched elsewhere, through
 * one shared instance that wraps the session's check DAO. insertOrUpdate matches each incoming
 * task to a local one by check id, or else by row id. For the current account it keeps the
 * device-side progress fields; a task held under another account is replaced, together with its
 * detail rows. clearHasDeleted then removes server-origin rows whose ids are not in a kept list,
 * so it runs after the merge. The other methods are plain DAO wrappers and lookups by check id,
 * location and user.
 */
package com.welvitix.assetsinventory.database.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.assetsinventory.controller.MainController;
import com.welvitix.assetsinventory.controller.NormalCheckController;
import com.welvitix.assetsinventory.database.dao.DaoSession;
import com.welvitix.assetsinventory.database.dao.EquipCheckDao;
import com.welvitix.assetsinventory.database.dao.EquipCheckDetailDao;
import com.welvitix.base.framework.bean.EquipCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点
 */
public class EquipCheckService {
    private static EquipCheckService instance;
    private DaoSession mDaoSession;
    private EquipCheckDao equipCheckDao;

    private EquipCheckService() {
    }

    /**
     * Creates the instance on the first call only, but rebinds the session and DAO on every call,
     * so the most recent context decides the session that all holders of the instance use.
     */
    public static EquipCheckService getInstance(Context context) {
        if (instance == null) {
            instance = new EquipCheckService();
        }
        instance.mDaoSession = AssetsApplication.getDaoSession(context);
        instance.equipCheckDao = instance.mDaoSession.getEquipCheckDao();
        return instance;
    }

    public EquipCheck load(long id) {
        return equipCheckDao.load(id);
    }

    public List<EquipCheck> loadAll() {
        return equipCheckDao.loadAll();
    }

    /**
     * The where argument is a raw SQL fragment that begins with "where"; its ? placeholders are
     * filled from params in order.
     */
    public List<EquipCheck> query(String where, String... params) {
        return equipCheckDao.queryRaw(where, params);
    }

    /**
     * Returns the row id written; an existing row with the same key is overwritten instead of
     * duplicated.
     */
    public long save(EquipCheck equipCheck) {
        return equipCheckDao.insertOrReplace(equipCheck);
    }

    public void deleteAll() {
        equipCheckDao.deleteAll();
    }

    public void delete(long id) {
        equipCheckDao.deleteByKey(id);
    }

    public void delete(EquipCheck equipCheck){
        equipCheckDao.delete(equipCheck);
    }

    // 删除任务盘点数据包括任务明细
    private void deleteAndDetails(EquipCheck equipCheck){
        // Detail rows are removed by the task's check id before the task row is deleted by its id,
        // so no detail rows keep that check id once the task is gone.
        String sql = "delete from EQUIP_CHECK_DETAIL where " + EquipCheckDetailDao.Properties.CheckId.columnName + " = " + equipCheck.getCheckId();
        equipCheckDao.getDatabase().execSQL(sql);

        equipCheckDao.deleteByKey(equipCheck.getId());
    }

    /**
     * The whole list is written in one transaction, and the passed objects are changed in place
     * (ids, user code, states); SyncService reads those ids afterwards.
     */
    public void insertOrUpdate(final List<EquipCheck> equipCheckList) {
        equipCheckDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                String account = AssetsApplication.getInstance().getAccount();
                for (EquipCheck equipCheck: equipCheckList) {
                    if (equipCheck == null) {
                        continue;
                    }

                    // The check id is the main match. The row-id fallback applies only when no
                    // single row has that check id, because loadByCheckId returns null for both
                    // zero and several matches.
                    EquipCheck localEquipCheck = loadByCheckId(equipCheck.getCheckId());
                    if (localEquipCheck == null && equipCheck.getId() != null) {
                        localEquipCheck = load(equipCheck.getId());
                    }

                    // 任务中的 UserCode
                    if (localEquipCheck != null) {
                        String localUserCode = localEquipCheck.getUserCode();
                        // A blank local user code counts as belonging to the current user, and the
                        // account comparison ignores case.
                        if (!TextUtils.isEmpty(localUserCode) && !localUserCode.equalsIgnoreCase(account)) {  // 删除其他人的盘点任务
                            deleteAndDetails(localEquipCheck);
                            // Clearing the reference sends the task down the new-task branch
                            // below, so it gets the current account and a fresh check state.
                            localEquipCheck = null;
                        } else {
                            // Copies the locally owned fields and the local row id onto the
                            // incoming object, so insertOrReplace overwrites the existing row
                            // instead of adding a second one.
                            equipCheck.setMakeDate(localEquipCheck.getMakeDate());
                            equipCheck.setNote(localEquipCheck.getNote());
                            equipCheck.setCheckState(localEquipCheck.getCheckState());
                            equipCheck.setCheckStateApp(localEquipCheck.getCheckStateApp());
                            equipCheck.setUserCode(localEquipCheck.getUserCode());
                            equipCheck.setId(localEquipCheck.getId());
                        }
                    }

                    if (localEquipCheck == null) {
                        // 新增
                        if (equipCheck.getState() != NormalCheckController.CHECK_UNCOMPLETE_STATE) {
                            equipCheck.setCheckState(MainController.STATE_PREPARED);
                        } else {
                            equipCheck.setCheckState(MainController.STATE_DOING);
                        }
                        equipCheck.setUserCode(account);
                    }
                    equipCheckDao.insertOrReplace(equipCheck);
                }
            }
        });
    }

    public void clearHasDeleted(final String deleteIds) {
        equipCheckDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // With null ids, every row with CreatedLocal 0 is deleted. Otherwise the listed
                // ids are kept; for example, "3,7" yields "... CreatedLocal = 0  and <id> not in
                // (3,7)". Rows with a non-zero CreatedLocal are never touched here.
                String notEqualIds = deleteIds == null ? "" : " and " +
                        EquipCheckDao.Properties.Id.columnName + " not in (" + deleteIds + ")";
                String sql = "delete from EQUIP_CHECK where " + EquipCheckDao.Properties.CreatedLocal.columnName + " = 0 " + notEqualIds;
                equipCheckDao.getDatabase().execSQL(sql);
            }
        });
    }

    public EquipCheck loadByCheckId(int checkId){
        return loadByCheckId(checkId, null);
    }

    /**
     * A null or empty userCode leaves out the user filter, so only the check id is matched.
     */
    public EquipCheck loadByCheckId(int checkId, String userCode){
        String sql = " where " + EquipCheckDao.Properties.CheckId.columnName + " = ?";
        String[] params = {String.valueOf(checkId)};
        if (!TextUtils.isEmpty(userCode)) {
            sql += (" and " + EquipCheckDao.Properties.UserCode.columnName + " = ?");
            params = new String[]{String.valueOf(checkId), userCode};
        }
        List<EquipCheck> equipCheckList = query(sql, params);
        // A task is returned only when exactly one row matches; zero or several rows give null.
        if (equipCheckList != null && equipCheckList.size() == 1) {
            return equipCheckList.get(0);
        }
        return null;
    }

    // 根据查询条件查询所有未完成的盘点任务
    public List<EquipCheck> findUncompletedCheck(int checkType, String locationValue, String userCode) {
        // With a missing location or user, the result is an empty list and no query is run.
        if (TextUtils.isEmpty(locationValue) || TextUtils.isEmpty(userCode)) {
            return new ArrayList<>();
        }

        String locationColumnName;
        int checkTypeValue;
        // Maps the caller's location type to a column and to the stored CheckType code, and the
        // codes swap for the first two: 0 gives DeptId with CheckType 1, 1 gives StoreId with
        // CheckType 0, and 2 gives LocIndexId with CheckType 2.
        if (checkType == 0) {  // 部门
            locationColumnName = EquipCheckDao.Properties.DeptId.columnName;
            checkTypeValue = 1;
        } else if (checkType == 1) {  // 库房
            locationColumnName = EquipCheckDao.Properties.StoreId.columnName;
            checkTypeValue = 0;
        } else if (checkType == 2) {  // 位置
            locationColumnName = EquipCheckDao.Properties.LocIndexId.columnName;
            checkTypeValue = 2;
        } else {
            return new ArrayList<>();
        }
        // Matches the user, location and type, and excludes tasks whose CheckState is 1.
        return query(String.format(" where %s = ? and %s = ? and %s = ? and %s != ?",
                EquipCheckDao.Properties.UserCode.columnName,
                locationColumnName,
                EquipCheckDao.Properties.CheckType.columnName,
                EquipCheckDao.Properties.CheckState.columnName),
                userCode, locationValue, String.valueOf(checkTypeValue), String.valueOf(1));
    }

    /**
     * Returns the State of the first row with this check id, or 0 when no row exists, so an
     * unknown id and a stored 0 look the same. The cursor is closed in finally, even after the
     * early return.
     */
    public int getStateByCheckId(int checkId){
        SQLiteDatabase db = equipCheckDao.getDatabase();
        final String sql = String.format("select %s from %s where %s = %d",
                EquipCheckDao.Properties.State.columnName,
                "EQUIP_CHECK",
                EquipCheckDao.Properties.CheckId.columnName,
                checkId);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
