/*
 * Opens the detail view of one approval item. launch stores the ApproveListItem and a type string
 * in the intent, and handleIntent hands all extras to a new ApproveApproveDetailFragment as its
 * arguments.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.bean.ApproveListItem;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.ApproveApproveDetailController;
import com.welvitix.selfhelp.fragment.ApproveApproveDetailFragment;

public class ApproveApproveDetailActivity extends ModuleBaseActivity {


    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        ApproveApproveDetailFragment fragment = new ApproveApproveDetailFragment();
        Bundle bundle = intent.getExtras();
        fragment.setArguments(bundle);
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return ApproveApproveDetailController.getInstance();
    }

    public static void launch(Activity ac,ApproveListItem detail,String type){

        Intent intent = new Intent(ac,ApproveApproveDetailActivity.class);
        // The item travels as a Parcelable, so the fragment finds it under approve and the type
        // under type in its arguments.
        intent.putExtra("approve",detail);
        intent.putExtra("type",type);
        ac.startActivity(intent);
    }

}
