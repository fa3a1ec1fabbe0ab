/*
 * Marked deprecated. It shows a rules detail view by passing the intent to showRulesDtlFragment,
 * backed by RulesDtlController.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.RulesDtlController;

@Deprecated
public class RulesDtlActivity extends ModuleBaseActivity {
    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        androidDisplay.showRulesDtlFragment(intent);
    }

    @Override
    public Controller getController() {
        return RulesDtlController.getInstance();
    }
    /**
     * Starts the screen without extras, so the fragment gets no rule data from the intent.
     */
    public static void launch(Activity activity){
        Intent intent = new Intent(activity, RulesDtlActivity.class);
        activity.startActivity(intent);
    }
}
