package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for JsBridge (BridgeWebViewClient): the WebViewClient of a BridgeWebView; when a page has
 * loaded it installs the bridge's JavaScript side (window.WebViewJavascriptBridge) in it.
 * Subclasses that override onPageFinished must call super.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The library also sends its queued early messages here.
        webView.injectBridge();
    }
}
