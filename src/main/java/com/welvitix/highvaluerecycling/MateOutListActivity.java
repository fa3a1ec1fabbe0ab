/*
 * Screen for the outgoing material list of one MateListInfo, shown under MateOutListController.
 */
package com.welvitix.highvaluerecycling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.highvaluerecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.controller.AndroidDisplay;
import com.welvitix.highvaluerecycling.controller.MateOutListController;
import com.welvitix.highvaluerecycling.fragment.MateOutListFragment;

public class MateOutListActivity extends ModuleBaseActivity {


    /**
     * Extra key for the MateListInfo. The fragment gets it unchanged through its arguments, so any
     * code that reads it must use this same key.
     */
    public static final String FLAG_INFO = "flag_info";
    public static void launch(Activity mActivity, MateListInfo mateListInfo) {
        Intent intent = new Intent(mActivity, MateOutListActivity.class);
        intent.putExtra(FLAG_INFO, mateListInfo);
        mActivity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // The extras are passed over whole, so anything else put on the launch intent also reaches
        // the fragment.
        MateOutListFragment fragment = new MateOutListFragment();
        Bundle args = intent.getExtras();
        fragment.setArguments(args);
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return MateOutListController.getInstance();
    }
}
