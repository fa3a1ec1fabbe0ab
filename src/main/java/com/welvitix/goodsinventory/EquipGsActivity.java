/*
 * Screen that shows the FragmentEquipGs content. launch starts it without extras, so the fragment
 * gets no arguments. The controller comes from EquipGsController, which is built with this
 * activity.
 */
package com.welvitix.goodsinventory;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.EquipGsController;
import com.welvitix.goodsinventory.fragment.FragmentEquipGs;

public class EquipGsActivity extends ModuleBaseActivity {
    public static void launch(Activity fromActivity){
        final Intent starter = new Intent(fromActivity, EquipGsActivity.class);
        fromActivity.startActivity(starter);
    }


    @Override
    protected void handleIntent(Intent intent, AndroidDisplay fragmentDisplay) {
        // No arguments are set, because launch puts nothing in the intent.
        FragmentEquipGs frag = new FragmentEquipGs();
        fragmentDisplay.showFragmentContent(frag);
    }

    @Override
    public Controller getController() {
        return EquipGsController.getInstance(this);
    }

}
