/*
 * Screen that shows FragmentBlindCheck. It takes no arguments, so launch sends a bare intent and
 * handleIntent gives the fragment none. Its controller is BlindCheckController, bound to this
 * activity.
 */
package com.welvitix.assetsinventory;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.BlindCheckController;
import com.welvitix.assetsinventory.fragment.FragmentBlindCheck;
import com.welvitix.base.framework.controller.Controller;

public class BlindCheckActivity extends ModuleBaseActivity {
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, BlindCheckActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // The incoming intent is not read here.
        FragmentBlindCheck fragment = new FragmentBlindCheck();
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return BlindCheckController.getInstance(this);
    }

}
