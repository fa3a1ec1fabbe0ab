/*
 * Shows the maintenance history of one equipment. launch passes the equipment id as the "equip_id"
 * string extra. handleIntent forwards all extras as arguments to EquipMaintainHisFragment and
 * shows it, and getController returns EquipMaintainHisController.getInstance().
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.EquipMaintainHisController;
import com.welvitix.failureport.fragment.EquipMaintainHisFragment;

/**
 * description: 查看设备保养历史信息
 */
public class EquipMaintainHisActivtiy extends ModuleBaseActivity {
    @Override
    public Controller getController() {
        return EquipMaintainHisController.getInstance();
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        EquipMaintainHisFragment equipMaintainHisFragment = new EquipMaintainHisFragment();
        equipMaintainHisFragment.setArguments(intent.getExtras());
        display.showFragmentContent(equipMaintainHisFragment);
    }

    public static void launch(Activity activity, String equipId) {
        Intent intent = new Intent(activity, EquipMaintainHisActivtiy.class);
        // The repair history screen uses the same literal "equip_id" key, so one id can open
        // either history.
        intent.putExtra("equip_id", equipId);
        activity.startActivity(intent);
    }
}
