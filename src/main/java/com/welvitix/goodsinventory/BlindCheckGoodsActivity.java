/*
 * Screen that opens the blind-check fragment. launch puts an int and a string into the intent
 * under BLIND_ARG and BLIND_ISCOM, and handleIntent passes all of the intent's extras to the
 * fragment as its arguments. The controller comes from BlindCheckController, which is built with
 * this activity.
 */
package com.welvitix.goodsinventory;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.BlindCheckController;
import com.welvitix.goodsinventory.fragment.FragmentBlindCheck;

public class BlindCheckGoodsActivity extends ModuleBaseActivity {
    public static final String BLIND_ARG = "blind_arg";
    public static final String BLIND_ISCOM = "blind_iscom";

    public static void launch(Activity fromActivity, int arg, String iscom){
        final Intent starter = new Intent(fromActivity, BlindCheckGoodsActivity.class);
        starter.putExtra(BLIND_ARG, arg);
        starter.putExtra(BLIND_ISCOM, iscom);
        fromActivity.startActivity(starter);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay fragmentDisplay) {
        FragmentBlindCheck frag = new FragmentBlindCheck();
        // The whole extras bundle is handed over, so every key set in launch reaches the fragment
        // under the same name.
        frag.setArguments(intent.getExtras());
        fragmentDisplay.showFragmentContent(frag);
    }

    @Override
    public Controller getController() {
        return BlindCheckController.getInstance(this);
    }
}
