/*
 * Always shows a new FragmentMain, whatever the intent holds. getController serves the controller
 * set on the base class, falling back to the MainController singleton while that field is null.
 */
package com.welvitix.goodsinventory;

import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.MainController;
import com.welvitix.goodsinventory.fragment.FragmentMain;

/**
 * The module's own start screen (standalone use): the order list, with one controller kept for the
 * activity's life so that its fragment can share it.
 */
public class MainActivity extends ModuleBaseActivity {
    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        display.showFragmentContent(new FragmentMain());
    }

    @Override
    public Controller getController() {
        // Nothing is stored here, so each call made while mController is null goes back to
        // MainController.getInstance().
        return mController != null ? mController : MainController.getInstance();
    }
}
