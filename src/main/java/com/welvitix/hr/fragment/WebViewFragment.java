/*
 * Renders an HTML string, taken from the fragment arguments under the key "content", in a WebView
 * with JavaScript and zoom enabled and a single-column layout. The controller's callback setter
 * has an empty body, so nothing from WebViewController changes what this fragment shows.
 */
package com.welvitix.hr.fragment;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hr.R;
import com.welvitix.hr.controller.WebViewController;

public class WebViewFragment extends BaseFragment<WebViewController.WebViewUI> implements WebViewController.WebViewUI {
    WebView webView;
    private String content;

    @Override
    protected void onInitView(View contentView) {
        webView = contentView.findViewById(R.id.webView);
        content = getContent();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // With a null base URL the WebView uses about:blank as the base, so relative links and
        // resources in the HTML do not resolve against any server.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    @Override
    public void setCallback(WebViewController.WebViewCallBack callback) {

    }

    /**
     * Reads the argument only while the cached value is null or empty; if no arguments bundle was
     * set, getArguments() returns null and this throws NullPointerException.
     */
    public String getContent() {
        if (TextUtils.isEmpty(content)) {
            content = getArguments().getString("content");
        }
        return content;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webiew;
    }

}
