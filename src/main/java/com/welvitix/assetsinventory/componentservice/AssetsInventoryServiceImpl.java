/*
 * Implements the inventory component service and registers it with ARouter under
 * "/ft_assetsinventory/componentService", so other modules can look it up by path. It opens the
 * unknown-RFID screen, writes scan results into the local check and check-detail tables, queries
 * the still-unresolved details of one check, and can wipe and recreate every local table. Each
 * database method gets the EquipCheckService or EquipCheckDetailService instance afresh from the
 * passed context. saveToDataBase is the method that changes data: it flags the check as in
 * progress before it saves each detail.
 */
package com.welvitix.assetsinventory.componentservice;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.assetsinventory.RfidUnknownActivity;
import com.welvitix.assetsinventory.controller.MainController;
import com.welvitix.assetsinventory.controller.NormalCheckController;
import com.welvitix.assetsinventory.database.dao.DaoMaster;
import com.welvitix.assetsinventory.database.dao.EquipCheckDetailDao;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.database.service.EquipCheckService;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.componentservice.ft_assetsinventory.AssetsInventoryService;
import com.welvitix.http.Logger;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ft_assetsinventory/componentService")
public class AssetsInventoryServiceImpl implements AssetsInventoryService {

    @Override
    public void startRfidUnknownActivity(Activity activity, ArrayList<String> checkedList, int checkId) {
        RfidUnknownActivity.launch(activity,checkedList,checkId);
    }

    @Override
    public void saveToDataBase(Context context, ArrayList<EquipCheckDetail> scanResult, int checkId) {
        // A check id of 0 skips everything, so neither the check nor any scan result is written.
        if(checkId != 0) {

            // The parent check is marked as in progress (app flag 1, doing state, uncomplete
            // state) and saved before any of its details.
            EquipCheck equipCheck = EquipCheckService.getInstance(context).loadByCheckId(checkId);
            equipCheck.setCheckStateApp(1);
            equipCheck.setCheckState(MainController.STATE_DOING);
            equipCheck.setState(NormalCheckController.CHECK_UNCOMPLETE_STATE);
            EquipCheckService.getInstance(context).save(equipCheck);
            for (int i = 0; i < scanResult.size(); i++) {
                EquipCheckDetail equipCheckDetail = scanResult.get(i);
                // Only details still in state -1 are changed and saved; details in any other state
                // are left as they are and are not written.
                if (equipCheckDetail.getCheckState() == -1) {
                    equipCheckDetail.setIsHandled(1);
                    equipCheckDetail.setCheckStateApp(1);
                    // If amount is 0, the detail becomes state 0, profit 0, amount 1. If amount is
                    // 1, it becomes state 1, profit 1 and is flagged as created locally. Any other
                    // amount gets only the handled and app flags, and is still saved.
                    if (equipCheckDetail.getAmount() == 0) {
                        equipCheckDetail.setCheckState(0);
                        equipCheckDetail.setProfitAmount(0);
                        equipCheckDetail.setAmount(1);
                    } else if (equipCheckDetail.getAmount() == 1) {
                        equipCheckDetail.setCheckState(1);
                        equipCheckDetail.setProfitAmount(1);
                        equipCheckDetail.setCreatedLocal(1);
                    }
                    EquipCheckDetailService.getInstance(context).save(equipCheckDetail);
                }
            }
        }
    }

    @Override
    public List<EquipCheckDetail> loadDetailListById(Context context, int checkId) {
        // The IsDelete column name is joined into the format string before formatting, so only
        // three %s remain, for CheckId, CheckState and Id. The result reads like "where
        // <checkId>=? and <checkState>=-1 and <isDelete>=0 order by <id> desc", and checkId is
        // bound to the single ? as a string.
        String where = String.format("where  %s=? and %s=-1 and "+  EquipCheckDetailDao.Properties.IsDelete.columnName +"=0 order by %s desc", EquipCheckDetailDao.Properties.CheckId.columnName, EquipCheckDetailDao.Properties.CheckState.columnName, EquipCheckDetailDao.Properties.Id.columnName);
        return EquipCheckDetailService.getInstance(context).query(where
                , String.valueOf(checkId));
    }

    @Override
    public boolean clearData(Context context) {
        boolean success = true;
        try {
            SQLiteDatabase database = AssetsApplication.getDaoMaster(context).getDatabase();
            // Passing true here drops with IF EXISTS, so tables that are already missing do not
            // throw. false on the next line creates without IF NOT EXISTS, which works because the
            // tables were just dropped.
            DaoMaster.dropAllTables(database, true);
            DaoMaster.createAllTables(database, false);
        } catch (Exception e) {
            Logger.e(e.toString());
            success = false;
        }

        return success;
    }

    @Override
    public void init(Context context) {

        Log.i("ViewHigh","-----AssetsInventoryServiceImpl init()-------");
    }
}
