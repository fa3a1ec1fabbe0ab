/*
 * Gives every screen a shared frame: onCreate sets the base layout with its toolbar, lets the
 * subclass adjust the toolbar, inflates the subclass layout into a ViewStub, attaches presenters
 * found in the subclass's own fields, and only then calls initViews. Presenters therefore must
 * already be assigned in field initializers or an instance block, because they are read by
 * reflection before initViews runs. One lazily created ProgressDialog backs showLoading and
 * hideLoading, and MvpBaseFragment forwards its loading and toast calls to these methods.
 */
package com.welvitix.base.framework.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.welvitix.base.framework.AppBaseActivity;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.base.framework.utils.Utils;
import com.welvitix.libs.utils.ToastUtil;

import java.lang.reflect.Field;

/**
 * Mvp 基类
 */
public abstract class Base2Activity extends AppBaseActivity implements IView {

    /**
     * Root of the base layout; touches that reach the activity close the keyboard against it.
     */
    private LinearLayout llRoot;
    /**
     * View inflated from getLayoutId() into the stub; set in onCreate before initViews runs.
     */
    protected View mContentView;
    private ProgressDialog mProgressDialog;
    /**
     * Both flags default to true; subclasses can change them in toolBarConfig, which runs before
     * mIsShowToolBar and the second back-icon check are read.
     */
    protected boolean mIsShowTitleBackIcon = true;
    protected boolean mIsShowToolBar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewStub vs;
        setContentView(R.layout.base_network_content);
        llRoot = findViewById(R.id.ll_root);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        // The icon is decided before toolBarConfig runs, whereas the listener below is decided
        // after it, so a change made in toolBarConfig affects only the listener.
        if( mIsShowTitleBackIcon ) {
            toolbar.setNavigationIcon(R.drawable.title_bar_back);
        }
        toolBarConfig(toolbar);
        if( mIsShowToolBar ) {
            setSupportActionBar(toolbar);
        }
        else {
            toolbar.setVisibility(View.GONE);
        }
        if( mIsShowTitleBackIcon ) {
            toolbar.setNavigationOnClickListener(v -> {
                // Back closes the activity unless the subclass reports the click as consumed.
                if( !onNavigationOnClickListener() ) {
                    finish();
                }
            });
        }

        vs = findViewById(R.id.vs_content);
        vs.setLayoutResource(getLayoutId());
        mContentView = vs.inflate();
        // Presenters are attached before initViews so views set up there can already call them.
        initPresenter();
        initViews();
    }

    /**
     * Tool Bar 配置
     * @param toolbar Tool Bar
     */
    protected abstract void toolBarConfig(Toolbar toolbar);

    /**
     * 返回内容视图 LayoutId，子类必须实现
     *
     * @return 内容视图布局资源 id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图，子类必须实现
     */
    protected abstract void initViews();

    /**
     * 当点击左上方的返回按钮时调用，子类按需实现
     *
     * @return 点击按钮的消耗标志。true:被消耗掉;否则不消耗
     */
    protected boolean onNavigationOnClickListener() {
        return false;
    }

    /**
     * Only touches not consumed by a child view reach here; each one closes the soft keyboard
     * before default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Utils.closeKeyboard(this, llRoot);
        return super.onTouchEvent(event);
    }

    @Override
    public void netUnavailable() {
        showToast("网络不可用");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides a dialog that is still present when the activity goes away.
        if( mProgressDialog != null ) {
            mProgressDialog.hide();
        }
    }

    private void initPresenter() {
        // getDeclaredFields covers only fields declared on the runtime class itself, not on its
        // superclasses, so only presenter fields declared in the concrete activity get attached.
        Field fields[] = getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            Class<?> fieldClassName = field.getType();
            //判断字段类型为 Presenter 子类，是则将当前 View 绑定进去
            if (BasePresenter.class.isAssignableFrom(fieldClassName)) {
                try {
                    BasePresenter presenter = (BasePresenter) field.get(this);
                    // Fields that are still null are skipped.
                    if (presenter != null)
                        presenter.attach(this);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showLoading() {
        showLoading(false, "Loading...");
    }

    @Override
    public void showLoading(boolean cancelable, String message) {

        // The dialog is built once; cancelable takes effect only at creation, so a later call with
        // a different value changes only the message until hideLoading discards the dialog.
        if( mProgressDialog == null ) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(cancelable);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {

        if( mProgressDialog != null ) {
            mProgressDialog.hide();
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

    public void showToast(String msg) {
        if( msg == null ) {
            return;
        }
        ToastUtil.showToast(this, msg);
    }

    @Override
    public boolean isNetOk() {
        return UIHelper.isNetworkOk();
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
    }

}
