/*
 * Base for the inspection screens. onCreate sets the main layout, inflates the subclass's content
 * layout into content_main and installs the toolbar as an action bar with an up arrow that
 * finishes the screen. A ProgressDialog is created by initProgressDialog, then shown and hidden by
 * the helper methods, and dismissed in onDestroy.
 */
package com.welvitix.inspect;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.welvitix.base.framework.AppBaseActivity;

/**
 * Base of the inspection screens: the main layout (getMainViewId) holds the toolbar, used as the
 * action bar, and the content_main container that the screen's own layout (getContentViewId) is
 * inflated into. Also holds the screen's progress dialog.
 */
public abstract class BaseActivity extends AppBaseActivity {

    private ProgressDialog progressDialog;

    protected abstract int getContentViewId();

    /**
     * Layout with a toolbar and a content_main container.
     */
    protected int getMainViewId() {
        return R.layout.app_bar_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The main layout must be set first, because the findViewById calls below would return
        // null before it.
        setContentView(getMainViewId());
        ViewGroup content = findViewById(R.id.content_main);
        // With attachToRoot true, the content view is added straight into content_main.
        getLayoutInflater().inflate(getContentViewId(), content, true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The null check lets an override of getMainViewId supply a layout without a toolbar.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen and returns to the previous one instead of navigating to a
        // declared parent.
        finish();
        return true;
    }

    public void initProgressDialog() {
        initProgressDialog(true);
    }

    /**
     * Replaces any earlier dialog; the show and hide calls need one of the init calls first.
     */
    public void initProgressDialog(boolean cancelable) {
        // Each call makes a new dialog and drops the reference to the old one, which stays visible
        // if it was showing.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(cancelable);
    }

    public void showProgressDialog(String message) {
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // The null check makes hiding harmless before any init call.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps a shown dialog from outliving its activity's window.
        hideProgressDialog();
        super.onDestroy();
    }
}
