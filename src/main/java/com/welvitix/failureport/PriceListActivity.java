/*
 * Shows a price list for one work note. launch places the WorknoteDetail under DATA_MODAL.
 * handleIntent hands all extras to a PriceListFragment displayed via AndroidDisplay, with the
 * controller from PriceListController.getInstance.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.bean.WorknoteDetail;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.PriceListController;
import com.welvitix.failureport.fragment.PriceListFragment;

public class PriceListActivity extends ModuleBaseActivity {


    /**
     * Extra key for the WorknoteDetail. It is public so the code that reads the extra can use the
     * same key.
     */
    public static final String DATA_MODAL = "data_modal";

    public static void launch(Activity activity,
                              WorknoteDetail workNote) {
        Intent intent = new Intent(activity,PriceListActivity.class);
        intent.putExtra(DATA_MODAL,workNote);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        PriceListFragment priceListFragment = new PriceListFragment();
        priceListFragment.setArguments(intent.getExtras());
        androidDisplay.showFragmentContent(priceListFragment);
    }

    @Override
    public Controller getController() {
        return PriceListController.getInstance();
    }
}
