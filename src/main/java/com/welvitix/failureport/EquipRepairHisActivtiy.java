/*
 * Shows the repair history of one equipment. launch passes the equipment id as the "equip_id"
 * string extra. handleIntent forwards all extras as arguments to EquipRepairHisFragment and shows
 * it, and getController returns EquipRepairHisController.getInstance().
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.EquipRepairHisController;
import com.welvitix.failureport.fragment.EquipRepairHisFragment;

/**
 * description: 查看设备维修历史信息
 */
public class EquipRepairHisActivtiy extends ModuleBaseActivity {
    @Override
    public Controller getController() {
        return EquipRepairHisController.getInstance();
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        EquipRepairHisFragment equipRepairHisFragment = new EquipRepairHisFragment();
        equipRepairHisFragment.setArguments(intent.getExtras());
        display.showFragmentContent(equipRepairHisFragment);
    }

    public static void launch(Activity activity, String equipId) {
        Intent intent = new Intent(activity, EquipRepairHisActivtiy.class);
        // The key is a literal, so the fragment must read exactly "equip_id" to get the id.
        intent.putExtra("equip_id", equipId);
        activity.startActivity(intent);
    }
}
