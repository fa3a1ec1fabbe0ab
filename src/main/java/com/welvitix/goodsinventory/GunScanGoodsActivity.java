/*
 * Screen for the scan-gun fragment. launch puts an int and a string under the literal keys
 * "gunscan_arg" and "normal_iscom", and handleIntent forwards every extra to the fragment as its
 * arguments.
 */
package com.welvitix.goodsinventory;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.GunScanController;
import com.welvitix.goodsinventory.fragment.FragmentGunScan;

public class GunScanGoodsActivity extends ModuleBaseActivity {
    public static void launch(Activity fromActivity, int arg, String iscom){
        final Intent starter = new Intent(fromActivity, GunScanGoodsActivity.class);
        // These keys have no named constant in this class, so any code reading them must spell
        // them exactly the same way.
        starter.putExtra("gunscan_arg", arg);
        starter.putExtra("normal_iscom", iscom);
        fromActivity.startActivity(starter);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay fragmentDisplay) {
        FragmentGunScan frag = new FragmentGunScan();
        frag.setArguments(intent.getExtras());
        fragmentDisplay.showFragmentContent(frag);
    }

    @Override
    public Controller getController() {
        return GunScanController.getInstance(this);
    }
}
