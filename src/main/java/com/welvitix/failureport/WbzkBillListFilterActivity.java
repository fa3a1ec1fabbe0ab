/*
 * Opens the bill-list filter screen for a result, carrying the caller's filter list in the
 * "filter" extra, and shows a WbzkBillListFilterFragment whose arguments are those same launch
 * extras.
 */
package com.welvitix.failureport;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.bean.WbzkListFilter;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.WbzkBillListFilterController;
import com.welvitix.failureport.fragment.WbzkBillListFilterFragment;

import java.util.ArrayList;

public class WbzkBillListFilterActivity extends ModuleBaseActivity {

    /**
     * The result comes back to the given fragment's onActivityResult under requestCode, so the
     * fragment must be attached, since its activity is the Intent's context.
     */
    public static void launchForResult(Fragment fragment, int requestCode, ArrayList<WbzkListFilter> filters) {
        Intent intent = new Intent(fragment.getActivity(), WbzkBillListFilterActivity.class);
        intent.putParcelableArrayListExtra("filter", filters);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        WbzkBillListFilterFragment fragment = new WbzkBillListFilterFragment();
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return WbzkBillListFilterController.getInstance();
    }
}
