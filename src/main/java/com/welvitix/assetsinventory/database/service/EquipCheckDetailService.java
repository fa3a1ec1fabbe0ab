/*
 * Stores a stocktaking check's detail rows locally and merges server downloads into them. The sync
 * method loads every stored row of the incoming check once, matches each incoming row to a stored
 * one either by system code or by a derived new id depending on the login's interface version and
 * platform type, copies back locally entered results for rows already handled, and writes all rows
 * in one transaction. Other methods reset, prune or delete rows with raw SQL on the same table,
 * clear upload flags, and count or sum rows per check for progress figures. The instance rebinds
 * its DAO on every getInstance call.
 */
package com.welvitix.assetsinventory.database.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.assetsinventory.controller.NormalCheckController;
import com.welvitix.assetsinventory.database.dao.DaoSession;
import com.welvitix.assetsinventory.database.dao.EquipCheckDetailDao;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.http.Logger;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作EquipCheckDetailDao类，增删改查
 */
public class EquipCheckDetailService {
    public static final String TAG = "CheckDetailSync";
    private static EquipCheckDetailService instance;
    private DaoSession mDaoSession;
    private EquipCheckDetailDao equipCheckDetailDao;

    private EquipCheckDetailService() {
    }

    /**
     * Each call rebinds the session and DAO from the given context, so the shared instance uses
     * whatever session the application returns at that moment.
     */
    public static EquipCheckDetailService getInstance(Context context) {
        if (instance == null) {
            instance = new EquipCheckDetailService();
        }
        instance.mDaoSession = AssetsApplication.getDaoSession(context);
        instance.equipCheckDetailDao = instance.mDaoSession.getEquipCheckDetailDao();
        return instance;
    }

    /**
     * 根据id查询
     *
     * @param id id
     */
    public EquipCheckDetail load(long id) {
        return equipCheckDetailDao.load(id);
    }

    /**
     * 查询所有
     */
    public List<EquipCheckDetail> loadAll() {
        return equipCheckDetailDao.loadAll();
    }

    /**
     * 使用原生查询
     *
     * @param where WHERE 子句
     * @param args  占位符
     */
    public List<EquipCheckDetail> query(String where, String... args) {
        return equipCheckDetailDao.queryRaw(where, args);
    }

    public long save(EquipCheckDetail equipCheckDetail) {
        // Overwrites any caller-set time with the phone clock in whole seconds since the epoch,
        // cast to int.
        equipCheckDetail.setRecordTime((int) (System.currentTimeMillis() / 1000));//保存本地时间为当前手机时间
        return equipCheckDetailDao.insertOrReplace(equipCheckDetail);
    }

    /**
     * 删除全部数据
     */
    public void deleteAll() {
        equipCheckDetailDao.deleteAll();
    }

    /**
     * 根据id删除
     *
     * @param id id
     */
    public void delete(long id) {
        equipCheckDetailDao.deleteByKey(id);
    }

    /**
     * 删除实体类
     *
     * @param equipCheckDetail
     */
    public void delete(EquipCheckDetail equipCheckDetail) {
        equipCheckDetailDao.delete(equipCheckDetail);
    }

    public ArrayList<EquipCheckDetail> syncEquipCheckDetail(final ArrayList<EquipCheckDetail> equipCheckDetailList) throws Exception {
        // The whole merge runs in one transaction, so any exception inside it rolls back every
        // write and is rethrown to the caller.
        return equipCheckDetailDao.getSession().callInTx(() -> {
            long start = System.currentTimeMillis();
            List<EquipCheckDetail> localList = null;
            int stateByCheckId = 0;
            if (equipCheckDetailList != null && equipCheckDetailList.size() > 0) {
                // Only the first element's check id is used for loading local rows and the check
                // state, so the list is treated as the details of a single check.
                int checkId = equipCheckDetailList.get(0).getCheckId();
                if (checkId > 0) {
                    // A check id of zero or below leaves stateByCheckId at 0.
                    stateByCheckId = EquipCheckService.getInstance(AssetsApplication.getInstance()).getStateByCheckId(checkId);
                }
                // loadByCheckId returns null when nothing is stored, which both lookup helpers
                // treat as no match.
                localList = loadByCheckId(checkId);// 本地所有盘点数据
                Logger.e("time is 1  " + "获取数据库中盘点列表: " + (System.currentTimeMillis() - start));
            }
            for (EquipCheckDetail equipCheckDetail : equipCheckDetailList) {
                if(equipCheckDetail == null)
                    continue;
                // The new id is the server detail id when there is no system code, otherwise check
                // id and code joined as text; e.g. check 12 with code "A7" gives "12A7".
                if (TextUtils.isEmpty(equipCheckDetail.getEquiArchCode())) {
                    equipCheckDetail.setCheckDetailNewId("" + equipCheckDetail.getCheckDetailId());// 设置新的id值
                } else {
                    equipCheckDetail.setCheckDetailNewId(equipCheckDetail.getCheckId() + equipCheckDetail.getEquiArchCode());
                }
                LoginInfo mLoginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();

                // Below interface 5.2.2 (a missing version is read as "0.0") on platform type 1,
                // rows match stored ones by system code alone and rows without a code never match;
                // otherwise they match by the derived new id.
                EquipCheckDetail local = null;
                // 如果接口版本小于5.2.2，并且为平台
                if (-1 == VersionUtils.compareVersion(StringUtils.ifNull(mLoginInfo.interfaceVersion, "0.0"), "5.2.2")
                        && 1 == mLoginInfo.platformType) {
                    // 本地所有数据，根据系统编码关联
                    if (!TextUtils.isEmpty(equipCheckDetail.getEquiArchCode())) {
                        local = loadByArchCode2(localList, equipCheckDetail.getEquiArchCode());
                    }
                } else if (!TextUtils.isEmpty(equipCheckDetail.getCheckDetailNewId())) {
                    // 根据"CheckDetailNewId"关联
                    local = loadByNewDetailId(localList, equipCheckDetail.getCheckDetailNewId());
                }

                // Outside platform type 1, and unless the check is in the CHECK_UNCOMPLETE_STATE
                // state, each incoming row is reset to unchecked (-1) before the local merge.
                if (1 != mLoginInfo.platformType && stateByCheckId != NormalCheckController.CHECK_UNCOMPLETE_STATE) {//非平台且盘点状态不为10时，统一为未盘点状态
                    equipCheckDetail.setCheckState(-1);
                }
                if (local != null) {
                    Log.i(TAG, "run: local not null 更新保留数据");
                    // Only rows already handled locally keep their stored check result, amounts,
                    // reason, place, holder and names; for unhandled rows the server values stand.
                    if (local.getIsHandled() == 1) {
                        equipCheckDetail.setCheckState(local.getCheckState());
                        equipCheckDetail.setPandlReason(local.getPandlReason());
                        equipCheckDetail.setAcctAmount(local.getAcctAmount());
                        equipCheckDetail.setAmount(local.getAmount());
                        equipCheckDetail.setIsHandled(local.getIsHandled());

                        equipCheckDetail.setCheckStateApp(local.getCheckStateApp());
                        equipCheckDetail.setProfitAmount(local.getProfitAmount());
                        equipCheckDetail.setLocIndexId(local.getLocIndexId());

                        equipCheckDetail.setRem(local.getRem());
                        equipCheckDetail.setCardPlace(local.getCardPlace());
                        equipCheckDetail.setPrinEmp(local.getPrinEmp());

                        equipCheckDetail.setCardSelfname(local.getCardSelfname());
                        equipCheckDetail.setLocIndexName(local.getLocIndexName());

                        equipCheckDetail.setOldSystemNo(local.getOldSystemNo());
                    }

                    equipCheckDetail.setCreatedLocal(0);
                    equipCheckDetail.setIsDelete(local.getIsDelete());
                    equipCheckDetail.setNeedUpload(local.getNeedUpload());
                    // Reusing the stored primary key makes insertOrReplace overwrite that row
                    // instead of adding a second one.
                    equipCheckDetail.setId(local.getId());//沿用本地主键
                    equipCheckDetail.setRecordTime(local.getRecordTime());//保留本地时间
                    equipCheckDetail.setAssetSerialNumber(local.getAssetSerialNumber());
                    // 重新计算本条记录的盈亏数量
                    int checkState = equipCheckDetail.getCheckState();
                    int profitAmount;
                    if (checkState == -1 || checkState == 0) {
                        profitAmount = 0;
                    } else if (checkState == 1) {
                        profitAmount = 1;
                    } else if (checkState == 3) {
                        profitAmount = -1;
                    } else {
                        profitAmount = 0;
                    }
                    equipCheckDetail.setProfitAmount(profitAmount);
                }

                // Unmatched rows keep the id they arrived with, so insertOrReplace inserts them or
                // replaces by that key.
                equipCheckDetailDao.insertOrReplace(equipCheckDetail);
            }
            Logger.e("time is 2: " + (System.currentTimeMillis() - start));
            return equipCheckDetailList;
        });
    }

    /**
     * Returns null rather than an empty list when the check has no stored rows.
     */
    private List<EquipCheckDetail> loadByCheckId(int CheckId) {
        String where = " where ";
        where += EquipCheckDetailDao.Properties.CheckId.columnName + " = ? ";
        List<EquipCheckDetail> serviceList = query(where, String.valueOf(CheckId));
        if (serviceList != null && serviceList.size() > 0) {
            return serviceList;
        }
        return null;
    }

    /**
     * Linear scan of the preloaded rows; the first row with an equal system code wins.
     */
    private EquipCheckDetail loadByArchCode2(List<EquipCheckDetail> serviceList, String archCode) {
        if (serviceList == null) {
            return null;
        }
        for (EquipCheckDetail serviceLocal : serviceList) {
            if (archCode.equals(serviceLocal.getEquiArchCode())) {
                return serviceLocal;
            }
        }
        return null;
    }

    /**
     * Same system-code match as loadByArchCode2, but done as a query instead of over a preloaded
     * list.
     */
    private EquipCheckDetail loadByArchCode(int CheckId, String archCode) {
        String where = " where ";
        where += EquipCheckDetailDao.Properties.EquiArchCode.columnName + " = ?  and ";
        where += EquipCheckDetailDao.Properties.CheckId.columnName + " = ? ";
        List<EquipCheckDetail> serviceList = query(where, archCode, String.valueOf(CheckId));
        if (serviceList != null && serviceList.size() > 0) {
            return serviceList.get(0);
        }
        return null;
    }

    /**
     * Linear scan returning the first preloaded row with the given server detail id.
     */
    private EquipCheckDetail loadByDetailId2(List<EquipCheckDetail> serviceList, int checkDetailId) {
        if (serviceList == null) {
            return null;
        }
        for (EquipCheckDetail service : serviceList) {
            if (checkDetailId == service.getCheckDetailId()) {
                return service;
            }
        }
        return null;
    }

    /**
     * Linear scan returning the first preloaded row whose derived new id equals the given one.
     */
    private EquipCheckDetail loadByNewDetailId(List<EquipCheckDetail> serviceList, String checkDetailId) {
        if (serviceList == null) {
            return null;
        }
        for (EquipCheckDetail service : serviceList) {
            if (checkDetailId.equals(service.getCheckDetailNewId())) {
                return service;
            }
        }
        return null;
    }

    /**
     * Searches across all checks and returns the first row with this server detail id, or null.
     */
    public EquipCheckDetail loadByDetailId(int checkDetailId) {
        String where = " where ";
        where += EquipCheckDetailDao.Properties.CheckDetailId.columnName + " = ?";
        List<EquipCheckDetail> serviceList = query(where, String.valueOf(checkDetailId));
        if (serviceList != null && serviceList.size() > 0) {
            return serviceList.get(0);
        }
        return null;
    }

    /**
     * 保存操作
     *
     * @param equipCheckDetailList
     */
    public void insertList(final ArrayList<EquipCheckDetail> equipCheckDetailList) {
        equipCheckDetailDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // Derives the new id by the same rules as the sync method but writes rows without
                // looking up or merging stored ones.
                for (EquipCheckDetail equipCheckDetail : equipCheckDetailList) {
                    if (TextUtils.isEmpty(equipCheckDetail.getEquiArchCode())) {
                        equipCheckDetail.setCheckDetailNewId("" + equipCheckDetail.getCheckDetailId());// 设置新的id值
                    } else {
                        equipCheckDetail.setCheckDetailNewId(equipCheckDetail.getCheckId() + equipCheckDetail.getEquiArchCode());
                    }
                    equipCheckDetailDao.insertOrReplace(equipCheckDetail);
                }
            }
        });

    }

    /**
     * 删除未盘点、非本地创建且id不在idsString中的数据
     *
     * @param idsString
     */
    public void clearHasDeleted(final String idsString) {
        equipCheckDetailDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // With a null string no id filter is added and ids stays empty, so the statement
                // binds no arguments.
                String idFilter = "";
                String[] ids = new String[0];
                if(idsString != null) {
                    ids = idsString.split(",");
                    StringBuilder placeholders = new StringBuilder();
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = ids[i].trim();
                        placeholders.append(i == 0 ? "?" : ",?");
                    }
                    idFilter = " and " + EquipCheckDetailDao.Properties.Id.columnName + " not in (" + placeholders + ")";
                }

                String serverCreatedFilter = " and " + EquipCheckDetailDao.Properties.CreatedLocal.columnName + "=0";
                // Only unchecked (-1) rows created from server data are removed; e.g. "4,9"
                // deletes such rows in every check except ids 4 and 9, and a null string deletes
                // all of them.
                String sql = "delete from EQUIP_CHECK_DETAIL where " + EquipCheckDetailDao.Properties.CheckState.columnName + " = -1 " + idFilter + serverCreatedFilter;
                equipCheckDetailDao.getDatabase().execSQL(sql, ids);
            }
        });
    }

    /**
     * 删除已处理的数据
     *
     * @param checkId
     */
    public void deleteUploadedByCheckId(final int checkId) {
        equipCheckDetailDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                String whereId = " and " + EquipCheckDetailDao.Properties.IsHandled.columnName + "=1 ";
                // checkId is an int, so concatenating it yields a plain numeric literal in the
                // SQL.
                String sql = "delete from EQUIP_CHECK_DETAIL where " + EquipCheckDetailDao.Properties.CheckId.columnName + " = " + checkId + whereId;
                equipCheckDetailDao.getDatabase().execSQL(sql);
            }
        });
    }

    /**
     * 根据盘点任务id重置资产，重置为未盘点状态
     *
     * @param checkId
     */
    public void resetByCheckId(final int checkId) {
        equipCheckDetailDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {

                // Checked rows with no server detail id (zero or below) for this check are deleted
                // outright.
                String sql = "delete from EQUIP_CHECK_DETAIL where " + EquipCheckDetailDao.Properties.CheckId.columnName + " = " + checkId
                        + " and " + EquipCheckDetailDao.Properties.CheckState.columnName + "=1"
                        + " and " + EquipCheckDetailDao.Properties.CheckDetailId.columnName + " <= 0";

                // Checked rows that do have a server detail id are kept but flagged as deleted.
                String sqlDelete = "update EQUIP_CHECK_DETAIL set " + EquipCheckDetailDao.Properties.IsDelete.columnName + "=1" + " where " + EquipCheckDetailDao.Properties.CheckId.columnName + "=" + checkId
                        + " and " + EquipCheckDetailDao.Properties.CheckDetailId.columnName + " > 0"
                        + " and " + EquipCheckDetailDao.Properties.CheckState.columnName + "=1";

                // Every row of the check not already unchecked goes back to unhandled, unchecked,
                // no reason, book amount 1, counted 0, profit 0.
                String sqlUpdate = "update EQUIP_CHECK_DETAIL set " + EquipCheckDetailDao.Properties.IsHandled.columnName + "=0, " +
                        EquipCheckDetailDao.Properties.CheckState.columnName + "=-1," +
                        EquipCheckDetailDao.Properties.PandlReason.columnName + "=null," +
                        EquipCheckDetailDao.Properties.AcctAmount.columnName + "=1," +
                        EquipCheckDetailDao.Properties.Amount.columnName + "=0," +
                        EquipCheckDetailDao.Properties.ProfitAmount.columnName + "=0" + " where " + EquipCheckDetailDao.Properties.CheckId.columnName + " = " + checkId
                        + " and " + EquipCheckDetailDao.Properties.CheckState.columnName + "<>-1";

                SQLiteDatabase db = equipCheckDetailDao.getDatabase();
                // The two state-1 statements must run before the reset, which turns state 1 into
                // -1 and would leave them matching nothing; rows flagged by the second statement
                // are then reset too.
                db.execSQL(sql);
                db.execSQL(sqlDelete);
                db.execSQL(sqlUpdate);
            }
        });
    }

    /**
     * 查询指定盘点任务的盘点进度
     *
     * @param checkId
     * @return
     */
    public int getCheckProgress(int checkId) {
        SQLiteDatabase db = equipCheckDetailDao.getDatabase();
        // Counts non-deleted rows of the check whose state is 0 or above, i.e. not -1.
        String sql = String.format("select count(1) cnt from %s where %s = %d and %s >= 0 and %s = 0",
                "EQUIP_CHECK_DETAIL",
                EquipCheckDetailDao.Properties.CheckId.columnName, checkId,
                EquipCheckDetailDao.Properties.CheckState.columnName,
                EquipCheckDetailDao.Properties.IsDelete.columnName);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(cursor.getColumnIndex("cnt"));
                return count;
            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 查询指定盘点任务的盈亏进度
     *
     * @param checkId
     * @return
     */
    public int getYingkuiProgress(int checkId) {
        SQLiteDatabase db = equipCheckDetailDao.getDatabase();
        // Sums profit over the same non-deleted rows with state 0 or above; e.g. states 1, 1 and 3
        // give 1 + 1 - 1 = 1.
        String sql = String.format("select sum(%s) cnt from %s where %s = %d and %s >= 0 and %s = 0",
                EquipCheckDetailDao.Properties.ProfitAmount.columnName, "EQUIP_CHECK_DETAIL",
                EquipCheckDetailDao.Properties.CheckId.columnName, checkId,
                EquipCheckDetailDao.Properties.CheckState.columnName,
                EquipCheckDetailDao.Properties.IsDelete.columnName);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("cnt"));
            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取checkid的盘点明细
     *
     * @param checkId
     * @return
     */
    public List<EquipCheckDetail> queryByCheckId(int checkId) {
        String whereCluase = " where " + EquipCheckDetailDao.Properties.CheckId.columnName + " = ? and " + EquipCheckDetailDao.Properties.IsDelete.columnName + " = 0";
        return query(whereCluase, String.valueOf(checkId));
    }

    /**
     * 查询指定盘点的未盘点数量
     *
     * @return
     */
    public int getUnCheckCount(int checkId) {
        SQLiteDatabase db = equipCheckDetailDao.getDatabase();
        // Counts rows still at state -1 for the check, including rows flagged as deleted, since
        // isDelete is not filtered here.
        String sql = String.format("select count(1) cnt from %s where %s = %d and %s = %d",
                "EQUIP_CHECK_DETAIL",
                EquipCheckDetailDao.Properties.CheckId.columnName, checkId,
                EquipCheckDetailDao.Properties.CheckState.columnName, -1
        );
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("cnt"));
            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取需要上传的数据
     *
     * @return
     */
    public List getNeedUploadList(int checkId) {
        // Rows of the check flagged for upload, whether or not they are flagged as deleted.
        String whereCluase = " where " + EquipCheckDetailDao.Properties.CheckId.columnName + " = ?  and "
                + EquipCheckDetailDao.Properties.NeedUpload.columnName + " = 1";
        return query(whereCluase, String.valueOf(checkId));
    }

    /**
     * 重置上传状态
     */
    public void resetUploadState(int checkId) {
        // Clears the upload flag on every row of the check, not only those just returned by
        // getNeedUploadList.
        String sql = "update EQUIP_CHECK_DETAIL set "
                + EquipCheckDetailDao.Properties.NeedUpload.columnName + "=0 where "
                + EquipCheckDetailDao.Properties.CheckId.columnName + " = " + checkId;
        equipCheckDetailDao.getDatabase().execSQL(sql);
    }

    /**
     * 根据条形码查询盘点记录
     *
     * @param checkId
     * @return List<EquipCheckDetail>
     */
    public List<EquipCheckDetail> getDetailByBarCode(int checkId, String barCode) {
        String whereCluase = String.format(" where %s = ? and %s = ? and %s = 0",
                EquipCheckDetailDao.Properties.CheckId.columnName, EquipCheckDetailDao.Properties.BarCode.columnName,
                EquipCheckDetailDao.Properties.IsDelete.columnName);
        return query(whereCluase, String.valueOf(checkId), barCode);
    }

    /**
     * 根据资产系统编码查询盘点记录
     *
     * @param checkId      盘点编号
     * @param equiArchCode 资产系统编码
     * @return List<EquipCheckDetail>
     */
    public List<EquipCheckDetail> getDetailByArchCode(int checkId, String equiArchCode) {
        String whereCluase = String.format(" where %s = ? and %s = ? and %s = 0",
                EquipCheckDetailDao.Properties.CheckId.columnName, EquipCheckDetailDao.Properties.EquiArchCode.columnName,
                EquipCheckDetailDao.Properties.IsDelete.columnName);
        return query(whereCluase, String.valueOf(checkId), equiArchCode);
    }


    /**
     * 根据资产系统编码、原系统编号、条形码、资产序列号、RFID查询盘点记录
     *
     * @param checkId       盘点编号
     * @param uniqueCodeStr 资产系统编码、原系统编号、条形码、资产序列号、RFID
     * @return List<EquipCheckDetail>
     */
    public List<EquipCheckDetail> getDetailByArchCodeOrBarCode(int checkId, String uniqueCodeStr) {
        // The same scanned code is bound to all five code columns, so a match on any one of them
        // returns the row.
        String whereCluase = String.format(" where %s = ? and (%s = ? or %s = ? or %s = ? or %s = ? or %s = ?) and %s = 0",
                EquipCheckDetailDao.Properties.CheckId.columnName,
                EquipCheckDetailDao.Properties.EquiArchCode.columnName,
                EquipCheckDetailDao.Properties.OldSystemNo.columnName,
                EquipCheckDetailDao.Properties.BarCode.columnName,
                EquipCheckDetailDao.Properties.AssetSerialNumber.columnName,
                EquipCheckDetailDao.Properties.RfidCode.columnName,
                EquipCheckDetailDao.Properties.IsDelete.columnName);
        return query(whereCluase, String.valueOf(checkId), uniqueCodeStr, uniqueCodeStr, uniqueCodeStr, uniqueCodeStr, uniqueCodeStr);
    }

    /**
     * 查询指定盘点任务的总进度
     *
     * @param checkId
     * @return
     */
    public int getTotalProgress(int checkId) {
        SQLiteDatabase db = equipCheckDetailDao.getDatabase();
        // Counts every non-deleted row of the check; with getCheckProgress this gives the done and
        // total figures, e.g. 3 of 10.
        String sql = String.format("select count(1) cnt from %s where %s = %d and %s = 0",
                "EQUIP_CHECK_DETAIL",
                EquipCheckDetailDao.Properties.CheckId.columnName, checkId,
                EquipCheckDetailDao.Properties.IsDelete.columnName);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(cursor.getColumnIndex("cnt"));
                return count;
            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
