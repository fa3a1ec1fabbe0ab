/*
 * Opens a screen that hosts AddRestTendFragment and gives it the launching intent's extras as
 * arguments. The controller comes from AddRestTendController.getInstance().
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.controller.AddRestTendController;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.fragment.AddRestTendFragment;

public class AddRestTendActivity extends ModuleBaseActivity {

    public static void launch(Activity ac){

        Intent intent = new Intent(ac,AddRestTendActivity.class);
        ac.startActivity(intent);
    }


    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        AddRestTendFragment fragment = new AddRestTendFragment();
        // launch adds no extras, so on that path getExtras() returns null and the fragment gets
        // null arguments.
        Bundle bundle = intent.getExtras();
        fragment.setArguments(bundle);
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return AddRestTendController.getInstance();
    }

}
