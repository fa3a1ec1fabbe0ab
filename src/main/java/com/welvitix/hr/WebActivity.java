/*
 * Opens a screen that renders an HTML string. launch puts the text under the "content" key.
 * handleIntent then hands the extras to a WebViewFragment and shows it through the AndroidDisplay.
 * getController returns the WebViewController.
 */
package com.welvitix.hr;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.WebViewController;
import com.welvitix.hr.fragment.WebViewFragment;

/**
 * Shows an HTML text, given as the "content" extra, e.g. a certificate's template.
 */
public class WebActivity extends ModuleBaseActivity {

    /**
     * The whole HTML text rides in the intent as one string extra, so its size counts against the
     * intent's transaction limit.
     */
    public static void launch(Activity activity, String content) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        WebViewFragment fragment = new WebViewFragment();
        // The launching intent's extras become the fragment's arguments.
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return WebViewController.getInstance();
    }
}
