/*
 * Opens one loan line item in view or edit mode. The launcher carries the operation type, the
 * selected LendDtlInfo and its position. handleIntent passes the Intent to the matching display
 * method. The controller is chosen from the logged-in interface version.
 */
package com.welvitix.finance.erp;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.finance.erp.bean.LendDtlInfo;
import com.welvitix.finance.erp.controller.AndroidDisplay;
import com.welvitix.finance.erp.controller.LendDtlSubController;
import com.welvitix.finance.erp.controller.LendDtlSubController311;
import com.welvitix.libs.utils.VersionUtils;

public class LendDtlSubActivity extends ModuleBaseActivity {

    /**
     * @param activity
     * @param type 1-查看  2,编辑
     * @param type_into_detail (在表格中选中的)
     * @param position 位置
     */
    public static void launch(Activity activity, int type, LendDtlInfo type_into_detail, int position){
        Intent intent = new Intent(activity,LendDtlSubActivity.class);
        intent.putExtra("operate_type", type);
        intent.putExtra("type_into_detail",type_into_detail);
        intent.putExtra("position", position);
        // Started without a request code, so no activity result comes back to the caller.
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // A missing operate_type counts as 2 (edit). Only an explicit 1 shows the read-only
        // screen.
        if (getIntent().getIntExtra("operate_type", 2) == 1) {
            display.showLendDtlSubContent(intent);
        }else{
            display.showLendDtlSubEdtContent(intent);
        }
    }

    @Override
    public Controller getController() {
        // Reads the version again on every call, with no cached field. Login info must be present.
        String netVersion = PreferenceHelper.getInstance().getLoginInfo().interfaceVersion;
        // A -1 result means the version is below 3.1.1, for example 3.0, and selects the older
        // controller. Versions of 3.1.1 or higher get the 311 controller.
        if (VersionUtils.compareVersion(netVersion, "3.1.1") == -1){
            return LendDtlSubController.getInstance();
        } else{
            return LendDtlSubController311.getInstance();
        }
    }
}
