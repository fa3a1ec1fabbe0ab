/*
 * Opens the supplier entry screen. handleIntent gives AddSupplierFragment the starting intent's
 * extras as arguments and shows it through the display, and getController returns
 * AddSupplierController.getInstance().
 */
package com.welvitix.failureport;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AddSupplierController;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.fragment.AddSupplierFragment;

/**
 * description: 录入供应商界面
 */
public class AddSupplierActivity extends ModuleBaseActivity {
    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        AddSupplierFragment addSupplierFragment = new AddSupplierFragment();
        addSupplierFragment.setArguments(intent.getExtras());
        display.showFragmentContent(addSupplierFragment);
    }

    /**
     * No extras are added here, and any result arrives in the calling fragment's onActivityResult
     * under requestCode.
     */
    public static void launchForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), AddSupplierActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public Controller getController() {
        return AddSupplierController.getInstance();
    }
}
