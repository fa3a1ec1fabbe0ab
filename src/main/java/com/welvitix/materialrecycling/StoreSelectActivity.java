/*
 * Screen started for a result to select a store, given the current StoreSelect. The intent extras,
 * including the store under key "store", become the arguments of a new StoreSelectFragment shown
 * through the display, with StoreSelectController as controller.
 */
package com.welvitix.materialrecycling;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.materialrecycling.bean.StoreSelect;
import com.welvitix.materialrecycling.controller.AndroidDisplay;
import com.welvitix.materialrecycling.controller.StoreSelectController;
import com.welvitix.materialrecycling.fragment.StoreSelectFragment;

public class StoreSelectActivity extends ModuleBaseActivity {

    public static void launchForResult(Fragment context, int requestCode, StoreSelect store) {
        Intent intent = new Intent(context.getActivity(), StoreSelectActivity.class);
        intent.putExtra("store", store);
        // Called on the fragment, so the result is delivered to that fragment's onActivityResult
        // under requestCode rather than to its activity.
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        StoreSelectFragment storeSelectFragment = new StoreSelectFragment();
        storeSelectFragment.setArguments(intent.getExtras());
        display.showFragmentContent(storeSelectFragment);
    }

    @Override
    public Controller getController() {
        return StoreSelectController.getInstance();
    }
}
