/*
 * Assembles each screen's view as the shared toolbar frame with the subclass layout inflated
 * inside it, sets that toolbar as the action bar and makes the up arrow close the activity.
 * Subclasses then call setPageTitle, call initProgressDialog before any showProgressDialog, and
 * set the permission listener before asking for permissions.
 */
package com.welvitix.oes;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.welvitix.base.framework.AppBaseActivity;
import com.welvitix.oes.databinding.ToolbarContentLayoutBinding;

/**
 * Base of the pick-note screens: the layout the subclass names goes below the module's toolbar
 * (toolbar_content_layout), whose title is the page title. Also holds a progress dialog and hands
 * runtime-permission results to one listener.
 */
public abstract class BaseActivity extends AppBaseActivity {

    /**
     * Created by initProgressDialog and dismissed in onDestroy.
     */
    private ProgressDialog progressDialog;
    /**
     * Only one listener is held; a new one replaces the last, and it stays set for later requests.
     */
    private onPermissionResultListener permissionResultListener;

    /**
     * Layout set as the content view in onCreate, before the subclass looks up its views.
     */
    protected abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarContentLayoutBinding frame = ToolbarContentLayoutBinding.inflate(getLayoutInflater());
        // Inflating with attach true puts the subclass layout inside the frame root, so its layout
        // params must suit that root as parent.
        getLayoutInflater().inflate(getContentViewId(), frame.getRoot(), true);
        setContentView(frame.getRoot());
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A frame without a toolbar id is allowed; the window's own action bar, if there is one,
        // is used instead.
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
        // Up always closes this activity rather than going to a parent activity.
        finish();
        return true;
    }

    public void setPageTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    public void setPageTitle(int titleResId) {
        setPageTitle(getString(titleResId));
    }

    public void initProgressDialog() {
        initProgressDialog(true);
    }

    /**
     * Replaces any earlier dialog; the show and hide calls need one of the init calls first.
     */
    public void initProgressDialog(boolean cancelable) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(cancelable);
    }

    public void showProgressDialog(String message) {
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void showProgressDialog(int messageResId) {
        showProgressDialog(getString(messageResId));
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from outliving the activity
        // window.
        hideProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission's result is reported, to the listener set before the request.
        if (permissionResultListener != null && grantResults != null && grantResults.length > 0) {
            // Any further permissions in the same request are ignored; e.g. asking for camera and
            // storage with only storage refused still reports granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionResultListener.permissionGranted(requestCode);
            } else {
                permissionResultListener.permissionDenied(requestCode);
            }
        }
    }

    public void setOnPermissionResultListener(onPermissionResultListener listener) {
        permissionResultListener = listener;
    }

    public interface onPermissionResultListener {
        void permissionGranted(int requestCode);

        void permissionDenied(int requestCode);
    }
}
