/*
 * Opens the colleague search screen. It is reachable by direct launch or through the ARouter path
 * "/hr/mailsearch". Either way, handleIntent passes the intent's extras on to a
 * SearchPersonalFragment and shows it through the AndroidDisplay. getController returns the
 * SearchPersonalController.
 */
package com.welvitix.hr;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.SearchPersonalController;
import com.welvitix.hr.fragment.SearchPersonalFragment;

/**
 * Searches colleagues by name; the "type" extra is the search type the fragment sends.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/hr/mailsearch")
public class SearchPersonalActivity extends ModuleBaseActivity {

    /**
     * The search type is stored under Constants.IntentExtraKey.TYPE. Because the extras are
     * forwarded as-is, that same key is what the fragment finds in its arguments.
     */
    public static void launch(Activity activity, String type) {
        Intent intent = new Intent(activity, SearchPersonalActivity.class);
        intent.putExtra(Constants.IntentExtraKey.TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        SearchPersonalFragment fragment = new SearchPersonalFragment();
        // The launching intent's extras become the fragment's arguments.
        fragment.setArguments(intent.getExtras());
        // A route-opened intent may carry no TYPE extra, in which case the fragment gets no such
        // argument.
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return SearchPersonalController.getInstance();
    }
}
