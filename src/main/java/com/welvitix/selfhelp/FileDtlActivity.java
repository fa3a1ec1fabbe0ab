/*
 * Shows one document from the rules info. launch puts a RulesInfo.Doc under "doc", and
 * handleIntent passes the intent to showFileDtlFragment, with FileDtlController backing the
 * screen.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.bean.RulesInfo;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.FileDtlController;

public class FileDtlActivity extends ModuleBaseActivity {

    public static void launch(Activity activity, RulesInfo.Doc doc){
        Intent intent = new Intent(activity,FileDtlActivity.class);

        // "doc" is a literal not in Constants, so the reading side must use the same string.
        intent.putExtra("doc",doc);

        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        androidDisplay.showFileDtlFragment(intent);
    }

    @Override
    public Controller getController() {
        return FileDtlController.getInstance();
    }
}
