/*
 * Base fragment that starts its content only when three conditions hold: the view exists, the
 * fragment is resumed, and its user-visible hint is true. onResume and setUserVisibleHint(true)
 * both try to populate. setUserVisibleHint(false) and onDestroyView try to terminate. mPopulated
 * makes populate and terminate strictly alternate. mFirstPopulate lets a subclass tell its first
 * load from later ones after the page is reselected or the view rebuilt.
 */
package com.welvitix.libs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 延迟加载的Fragment：视图建好、处于前台且对用户可见（ViewPager中当前页）时才回调onLazyPopulate，
 * 不再可见或视图销毁时回调onLazyTerminate；被其他界面遮住再回到前台时两者都不回调。
 * onLazyPopulate的参数为是否第一次加载。
 */
public abstract class AbsLazyFragment extends Fragment {

    /**
     * Set after initView and cleared in onDestroyView, so populate never runs without a view.
     */
    private boolean mViewCreated;
    /**
     * True between a populate and its matching terminate, which prevents double calls in either
     * direction.
     */
    private boolean mPopulated;
    private boolean mFirstPopulate = true;

    protected abstract int getLayoutId();

    /** A fragment that builds its own view (e.g. through a view binding) returns it here; null inflates getLayoutId(). */
    protected View getLayoutView(ViewGroup container) {
        return null;
    }

    protected abstract void initView(View view);

    protected abstract void onLazyPopulate(boolean firstPopulate);

    protected abstract void onLazyTerminate();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = getLayoutView(container);
        if (view == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(getLayoutId(), container, false);
        }
        initView(view);
        mViewCreated = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryPopulate();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryPopulate();
        } else {
            tryTerminate();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends any populate done against this view. A later view will populate again with
        // firstPopulate false.
        tryTerminate();
        mViewCreated = false;
    }

    private void tryPopulate() {
        // setUserVisibleHint can arrive before the view exists or before resume. The check then
        // just waits, and onResume retries.
        if (mViewCreated && !mPopulated && isResumed() && getUserVisibleHint()) {
            mPopulated = true;
            boolean first = mFirstPopulate;
            mFirstPopulate = false;
            onLazyPopulate(first);
        }
    }

    private void tryTerminate() {
        if (mPopulated) {
            mPopulated = false;
            onLazyTerminate();
        }
    }
}
