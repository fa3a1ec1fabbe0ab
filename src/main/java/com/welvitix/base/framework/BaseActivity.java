/*
 * Generic base activity that ties a display of type D to an optional Controller. onCreate inflates
 * the layout and installs the toolbar. It then creates the display, gives it to the controller and
 * initializes the controller, and only then passes the launch intent and the display to
 * handleIntent. Back presses go first to BackHandleHelper, and touches go first to
 * LongPressActivityHelper. A delayed progress dialog and a collapsing-toolbar slot are also
 * provided. onDestroy cancels any pending dialog, resets the toolbar scroll flags and suspends the
 * controller.
 */
package com.welvitix.base.framework;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welvitix.base.framework.controller.BaseDisplay;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.LogUtils;
import com.welvitix.libs.LongPressActivityHelper;
import com.welvitix.libs.fragback.BackHandleHelper;
import com.welvitix.libs.utils.ToastUtil;

public abstract class BaseActivity<D extends BaseDisplay> extends AppBaseActivity {

    public static final String TAG = "BaseActivity";

    private D mDisplay;
    public Controller mController;

    private ProgressDialog progressDialog;
    /**
     * Set by initProgressDialog. showProgress uses it to create a cancelable dialog on first use.
     */
    boolean isInitProgressDialog = false;
    /**
     * Bound to the main looper, so the delayed dialog show always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays non-null from a show request until showProgress(false) or onDestroy, even after the
     * dialog is visible. While it is set, further show requests are ignored.
     */
    private Runnable delayRunnable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(getLayoutId());
        initViews();
        mDisplay = createDisplay();

        // The default getController returns null, so only subclasses that override it get a
        // controller. setDisplay comes before init so init can already use the display.
        mController = getController();
        if (mController != null) {
            mController.setDisplay(mDisplay);
            mController.init();
        }

        handleIntent(getIntent(), getOesDisplay());
    }

    /**
     * 填入布局资源ID
     */
    protected int getLayoutId() {
        // Overriding layouts must contain R.id.toolbar, which initViews uses without a null check.
        // They also need R.id.toolbar_layout, which onDestroy uses the same way.
        return R.layout.app_bar_main;
    }

    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Removes the extra start inset between the navigation icon and the title.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
    }

    //创建Display
    protected abstract D createDisplay();

    //获取Controller
    public Controller getController() {
        return null;
    }

    //处理Intent
    protected abstract void handleIntent(Intent intent, D oesDisplay);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //返回键
            case android.R.id.home:
                // If a fragment consumed the press, the switch falls through to super and its
                // result is returned.
                if (!BackHandleHelper.handleBackPress(this)) {
                    finish();
                    return true;
                }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!BackHandleHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The long-press helper sees each touch first. When it returns true, the views never get
        // the event.
        if(LongPressActivityHelper.getInstance().with(this).dispatchTouchEvent(ev)){
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the queued show stops the dialog from opening on a destroyed activity.
        if (delayRunnable != null) {
            handler.removeCallbacks(delayRunnable);
            delayRunnable = null;
        }
        hideProgressDialog();
        CollapsingToolbarLayout ctbLayout = findViewById(R.id.toolbar_layout);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) ctbLayout.getLayoutParams();
        // A positive value means addCollapsingView turned scrolling on. NO_SCROLL (0) turns it off
        // again.
        if(params.getScrollFlags() > 0){
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
            ctbLayout.setLayoutParams(params);
        }
        if (mController != null) {
            mController.suspend();
        }
        LongPressActivityHelper.getInstance().destroy();
    }

    /**
     * Adds the view at the bottom right of content_layout. Layouts without that id are left
     * unchanged.
     */
    public void addFloatButtonViews(View view){
        CoordinatorLayout contentLayout = findViewById(R.id.content_layout);
        if(contentLayout == null) return;
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        contentLayout.addView(view, lp);
    }

    /**
     * 添加到Toolbar中的Collapsing视图，此视图可折叠合并
     * @param view
     * @param index
     * @param scrollFlags
     */
    public void addCollapsingView(View view, int index, int scrollFlags){
        Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar == null) return;
        toolbar.setBackgroundResource(android.R.color.transparent);
        CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CollapsingToolbarLayout ctbLayout = findViewById(R.id.toolbar_layout);
        // A child count above one means a view was added before. Clearing everything and re-adding
        // only the toolbar makes repeated calls replace the view, not stack views.
        if(ctbLayout.getChildCount() > 1){//移除之前添加的视图
            ctbLayout.removeAllViews();
            // removeAllViews already detached the toolbar if it was a child here. This also
            // detaches it when another layout holds it.
            if(toolbar.getParent() != null){//移除之前可能被其他Layout使用的toolbar
                ((ViewGroup) toolbar.getParent()).removeView(toolbar);
            }
            ctbLayout.addView(toolbar);
        }
        if(view != null){
            // index is the child position, so 0 places the view before the toolbar.
            ctbLayout.addView(view, index, params);
        }
        // Any positive value turns on the same scroll | exit-until-collapsed | snap set. The value
        // itself is not used. Zero or a negative value leaves the current flags alone.
        if(scrollFlags > 0){
            AppBarLayout.LayoutParams abParams = (AppBarLayout.LayoutParams) ctbLayout.getLayoutParams();
            abParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            ctbLayout.setLayoutParams(abParams);
        }
    }

    /** 返回Display  */
    public D getOesDisplay() {
        return mDisplay;
    }

    public void initProgressDialog() {
        initProgressDialog(true);
    }

    public void initProgressDialog(boolean cancelable) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(cancelable);
        if (cancelable) {
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        }
        isInitProgressDialog = true;
    }

    public void showProgress(boolean show, String msg) {
        if (!isInitProgressDialog()) {
            initProgressDialog();
        }

        if (show) {
            // A repeated show request keeps the first message.
            if (delayRunnable != null) {
                return;
            }
            // A message containing "保存" or "提交" makes the dialog non-cancelable. For example,
            // "提交中" can't be dismissed, while a null message leaves the dialog cancelable.
            progressDialog.setCancelable(
                    msg == null || (!msg.contains("保存") && !msg.contains("提交")));
            delayRunnable = () -> showProgressDialog(msg);
            // If showProgress(false) arrives within 500 ms, the runnable is removed and the dialog
            // never appears.
            handler.postDelayed(delayRunnable, 500);
        } else {
            if (delayRunnable != null) {
                handler.removeCallbacks(delayRunnable);
                delayRunnable = null;
            }
            hideProgressDialog();
        }
    }

    public void showToast(String msg) {
        LogUtils.d("Toast", msg);
        // A null message is shown as an empty toast.
        ToastUtil.showToast(this, msg == null ? "" : msg);
    }

    private boolean isInitProgressDialog() {
        return isInitProgressDialog;
    }

    protected void showProgressDialog(String msg) {
        // progressDialog must exist already. showProgress makes sure of this, but direct callers
        // must call initProgressDialog first.
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    protected void showProgressDialog(int msgResId) {
        progressDialog.setMessage(getString(msgResId));
        progressDialog.show();
    }

    protected void hideProgressDialog() {
        // The null check allows calls before any dialog was created, as from onDestroy.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
