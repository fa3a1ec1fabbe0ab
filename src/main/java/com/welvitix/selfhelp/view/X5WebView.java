/*
 * Sets up a Tencent X5 web view so that both constructors run one settings pass after the
 * superclass builds the view. That pass turns scripts on and loads every navigation back into the
 * same view.
 */
package com.welvitix.selfhelp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Tencent X5 web view that plays media and pages in place: scripts on, and every link it follows
 * stays inside the view.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true marks the navigation as handled, so a
                // followed link never leaves this view.
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Videos start when the page loads, without waiting for a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
    }
}
