/*
 * Opens the team list screen, also reachable through the ARouter path "/hr/teamlist". handleIntent
 * shows a TeamListFragment through the AndroidDisplay. getController returns the
 * TeamListController.
 */
package com.welvitix.hr;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.TeamListController;
import com.welvitix.hr.fragment.TeamListFragment;

/**
 * 我的团队: the employee's subordinates and team (HR6).
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/hr/teamlist")
public class TeamListActivity extends ModuleBaseActivity {

    /**
     * No extras are put in this intent. Intent.getExtras then returns null, so the fragment is
     * given null arguments unless a route caller adds some.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, TeamListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        TeamListFragment fragment = new TeamListFragment();
        // The launching intent's extras become the fragment's arguments.
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return TeamListController.getInstance();
    }
}
