/*
 * Hosts a single WebView built in code. launch packs the URL and title into the intent, and
 * onCreate reads them back and loads the page. The back key walks the page history before closing
 * the screen, and the WebView is destroyed together with the activity.
 */
package com.welvitix.base.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one web page (e.g. the privacy policy) with its title; links open in the same view.
 */
public class SimpleWebActivity extends AppCompatActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    private WebView mWebView;

    /**
     * Needs an Activity to start from; onCreate reads the url and title back under the same keys.
     */
    public static void launch(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, SimpleWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        setContentView(mWebView);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title is shown as empty text.
        setTitle(title == null ? "" : title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled so that pages relying on script or local storage
        // can render.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a url, the page stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes the screen outright, without stepping back through pages.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited inside the view, and closes the activity only
        // when no history is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView that onCreate created.
        mWebView.destroy();
        super.onDestroy();
    }
}
