/*
 * Screen that shows the department and store chooser fragment. launch starts it with an intent
 * that carries no extras, so handleIntent gives the fragment no arguments. The controller comes
 * from ChooseDeptStoreController, which is built with this activity.
 */
package com.welvitix.goodsinventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.ChooseDeptStoreController;
import com.welvitix.goodsinventory.fragment.FragmentChooseDeptStore;

public class ChooseDeptStoreActivity extends ModuleBaseActivity {
    public static void launch(Activity fromActivity){
        final Intent starter = new Intent(fromActivity, ChooseDeptStoreActivity.class);
        fromActivity.startActivity(starter);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay fragmentDisplay) {
        FragmentChooseDeptStore frag = new FragmentChooseDeptStore();
        fragmentDisplay.showFragmentContent(frag);
    }

    @Override
    public Controller getController() {
        return ChooseDeptStoreController.getInstance(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only calls the base class and adds no setup of its own.
        super.onCreate(savedInstanceState);
    }
}
