/*
 * Hosts MainFragment on the module's AndroidDisplay and supplies MainController as the activity's
 * controller. The intent's extras are not passed on, so the fragment starts with no arguments.
 */
package com.welvitix.hightrack;

import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.MainController;
import com.welvitix.hightrack.fragment.MainFragment;

/**
 * The module's own home: the menu grid of MainFragment, which reads this activity's controller.
 * No route or menu of the integrated app opens it.
 */
public class MainActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // Every handled intent gets a new fragment, whatever the intent carries.
        display.showFragmentContent(new MainFragment());
    }

    @Override
    public Controller getController() {
        // getInstance is called each time the framework asks, rather than the controller being
        // kept in a field here.
        return MainController.getInstance();
    }
}
