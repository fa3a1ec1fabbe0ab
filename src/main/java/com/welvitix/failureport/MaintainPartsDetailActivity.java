/*
 * Shows the details of one parts entry. launch stores a PartsInfo, a count and a status as extras.
 * handleIntent hands those extras to a MaintainPartsDetailFragment shown through AndroidDisplay,
 * and the controller comes from MaintainPartsDetailController.getInstance.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.bean.PartsInfo;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.MaintainPartsDetailController;
import com.welvitix.failureport.fragment.MaintainPartsDetailFragment;

public class MaintainPartsDetailActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        MaintainPartsDetailFragment fragment = new MaintainPartsDetailFragment();
        // With a null intent the fragment is still shown, only without any arguments.
        if(intent != null){
            fragment.setArguments(intent.getExtras());
        }
        androidDisplay.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return MaintainPartsDetailController.getInstance();
    }

    public static void launch(Activity activity, PartsInfo partsInfo, int num, int status) {
        Intent intent = new Intent(activity, MaintainPartsDetailActivity.class);
        // The PartsInfo object travels as an extra under partsInfo, alongside num and status.
        intent.putExtra("partsInfo", partsInfo);
        intent.putExtra("num", num);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }
}
