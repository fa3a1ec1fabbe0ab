/*
 * Hosts the user evaluation screen: handleIntent gives EvaluationFragment the starting intent's
 * extras as arguments and shows it, and getController returns EvaluationController.getInstance().
 * There is no launch helper here, so whoever starts the activity decides which extras the fragment
 * sees.
 */
package com.welvitix.failureport;

import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.EvaluationController;
import com.welvitix.failureport.fragment.EvaluationFragment;

/**
 * description: 用户评价页面
 */
public class EvaluationActivity extends ModuleBaseActivity {
    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        EvaluationFragment evaluationFragment = new EvaluationFragment();
        evaluationFragment.setArguments(intent.getExtras());
        display.showFragmentContent(evaluationFragment);
    }

    @Override
    public Controller getController() {
        return EvaluationController.getInstance();
    }
}
