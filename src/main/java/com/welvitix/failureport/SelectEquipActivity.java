/*
 * Lets the user choose equipment for a calling fragment. launch starts the screen for a result
 * with the given request code. handleIntent shows a new SelectEquipFragment without passing any
 * intent extras, and the controller comes from SelectEquipController.getInstance.
 */
package com.welvitix.failureport;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.SelectEquipController;
import com.welvitix.failureport.fragment.SelectEquipFragment;

public class SelectEquipActivity extends ModuleBaseActivity {


    public static void launch(Fragment fragment, int requestCode){
        // The fragment must be attached, since the intent is built from its activity.
        Intent intent = new Intent(fragment.getActivity(),SelectEquipActivity.class);
        fragment.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        SelectEquipFragment equipFragment = new SelectEquipFragment();
        androidDisplay.showFragmentContent(equipFragment);
    }

    @Override
    public Controller getController() {
        return SelectEquipController.getInstance();
    }
}
