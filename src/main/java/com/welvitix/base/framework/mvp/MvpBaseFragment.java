/*
 * Fragment base that inflates getLayoutId(), creates its presenter through createPresenter and
 * attaches itself to it before initViews, so initViews can already use mPresenter. Loading and
 * toast calls are forwarded to the host activity and do nothing when it is not a Base2Activity,
 * for example when the fragment is detached and getActivity() returns null.
 */
package com.welvitix.base.framework.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.welvitix.base.framework.AppBaseFragment;
import com.welvitix.base.framework.utils.UIHelper;

/**
 * Mvp 基类
 */
public abstract class MvpBaseFragment<P extends BasePresenter> extends AppBaseFragment implements IView {

    protected P mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);

        mPresenter = createPresenter();
        // A subclass may return null from createPresenter; attaching is then skipped.
        if( mPresenter != null ) {
            mPresenter.attach(this);
        }
        initViews(view);

        return view;
    }

    /**
     * 返回内容视图 LayoutId，子类必须实现
     *
     * @return 内容视图布局资源 id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图，子类必须实现
     * @param rootView 根视图
     */
    public abstract void initViews(View rootView);

    public abstract P createPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // Unlike the activity's no-argument showLoading, this default dialog is cancelable.
        showLoading(true, "加载中...");
    }

    @Override
    public void showLoading(boolean cancelable, String message) {

        FragmentActivity activity = getActivity();
        if (activity instanceof Base2Activity) {
            ((Base2Activity) activity).showLoading(cancelable, message);
        }
    }

    @Override
    public void hideLoading() {
        FragmentActivity activity = getActivity();
        if( activity instanceof Base2Activity ) {
            ((Base2Activity) activity).hideLoading();
        }
    }

    public void showToast(String msg) {
        FragmentActivity activity = getActivity();
        if( activity instanceof Base2Activity ) {
            ((Base2Activity) activity).showToast(msg);
        }
    }

    @Override
    public boolean isNetOk() {
        return UIHelper.isNetworkOk();
    }

    @Override
    public void netUnavailable() {
        showToast("网络不可用");
    }
}
