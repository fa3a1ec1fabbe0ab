/*
 * Opens a group selection screen for price bills from a fragment. launchForResult starts it with
 * no extras, so the fragment's arguments come from an intent that carries none. Any result is
 * delivered to the calling fragment's onActivityResult under the request code it passed.
 */
package com.welvitix.failureport;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AddPriceBillSelectGrouper;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.fragment.AddPriceBillSelectGrouperFrg;

public class AddPriceBillSelectGroupActivity extends ModuleBaseActivity {

    /**
     * Callers can pass this request code to launchForResult, but the method uses whatever code it
     * is given.
     */
    public static final int REQ_CODE = 1;

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        AddPriceBillSelectGrouperFrg addPriceBillSelectGrouperFrg = new AddPriceBillSelectGrouperFrg();
        addPriceBillSelectGrouperFrg.setArguments(intent.getExtras());
        display.showFragmentContent(addPriceBillSelectGrouperFrg);
    }

    public static void launchForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), AddPriceBillSelectGroupActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public Controller getController() {
        return AddPriceBillSelectGrouper.getInstance();
    }
}
