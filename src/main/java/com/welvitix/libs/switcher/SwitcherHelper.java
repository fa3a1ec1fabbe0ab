/*
 * Swaps one content view with loading, no-network and empty-state views that occupy the same slot
 * in its parent. Each state view is created on first request, either inflated from a layout id or,
 * for the empty state, given directly, and is then inserted right after the anchor with a copy of
 * the anchor's layout params. show makes the target visible and every other attached view GONE.
 * The anchor is the content view or its outermost single-child wrapper, recomputed on each use.
 * updateData passes data through the IDataAdapter and then picks the empty state or the content.
 */
package com.welvitix.libs.switcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Constructor;

/**
 * 在内容视图的位置切换加载中、无网络、空数据和内容四种状态。
 * 状态视图在第一次显示时放到内容视图的父布局里、紧跟内容视图，并使用内容视图布局参数的副本；
 * 显示某个状态时隐藏内容视图和其他状态视图。内容视图在只容纳一个子视图的布局（下拉刷新、滚动视图）里时，
 * 以该布局代替内容视图。
 */
public class SwitcherHelper<T> {

    private final View mContentView;
    private final int mLoadingLayout;
    private final int mNoNetworkLayout;
    /**
     * 0 means no retry control is looked up in the no-network view.
     */
    private final int mRetryId;
    private final int mEmptyLayout;
    /**
     * Not final: it is filled either from the builder or by the first inflate of mEmptyLayout.
     */
    private View mEmptyView;
    private final View.OnClickListener mEmptyClickListener;
    /**
     * Raw type, so updateData hands its T to setData unchecked; when null, updateData always shows
     * the content.
     */
    private final IDataAdapter mDataAdapter;

    private View mLoadingView;
    private View mNoNetworkView;

    private SwitcherHelper(Builder builder) {
        mContentView = builder.contentView;
        mLoadingLayout = builder.loadingLayout;
        mNoNetworkLayout = builder.noNetworkLayout;
        mRetryId = builder.retryId;
        mEmptyLayout = builder.emptyLayout;
        mEmptyView = builder.emptyView;
        mEmptyClickListener = builder.emptyClickListener;
        mDataAdapter = builder.dataAdapter;
    }

    /**
     * 把数据交给适配器；没有数据时显示空视图，否则显示内容
     */
    @SuppressWarnings("unchecked")
    public void updateData(T data) {
        // setData runs before isEmpty, so the emptiness check reflects the data just given.
        if (mDataAdapter != null) {
            mDataAdapter.setData(data);
            if (mDataAdapter.isEmpty()) {
                showEmpty();
                return;
            }
        }
        restoreView();
    }

    public void showLoading() {
        // Layout id 0 means there is no loading state; mLoadingView stays null and show returns
        // without changing anything.
        if (mLoadingView == null && mLoadingLayout != 0) {
            mLoadingView = attach(inflate(mLoadingLayout));
        }
        show(mLoadingView);
    }

    /**
     * 无网络视图的重试控件与空视图共用点击事件（重新加载）
     */
    public void showNoNetwork() {
        if (mNoNetworkView == null && mNoNetworkLayout != 0) {
            mNoNetworkView = attach(inflate(mNoNetworkLayout));
            // The retry listener is set only once, when the view is first inflated; a retry id not
            // found in the layout leaves that control without a listener.
            View retry = mRetryId != 0 ? mNoNetworkView.findViewById(mRetryId) : null;
            if (retry != null && mEmptyClickListener != null) {
                retry.setOnClickListener(mEmptyClickListener);
            }
        }
        show(mNoNetworkView);
    }

    public void showEmpty() {
        if (mEmptyView == null && mEmptyLayout != 0) {
            mEmptyView = inflate(mEmptyLayout);
        }
        // A view that already has a parent is shown where it is; the click listener is set only
        // when this helper attaches the view itself.
        if (mEmptyView != null && mEmptyView.getParent() == null) {
            attach(mEmptyView);
            if (mEmptyClickListener != null) {
                mEmptyView.setOnClickListener(mEmptyClickListener);
            }
        }
        show(mEmptyView);
    }

    /**
     * 显示内容视图
     */
    public void restoreView() {
        show(mContentView);
    }

    private void show(View target) {
        // Covers a state that was never configured, so requesting it leaves the current state on
        // screen.
        if (target == null) {
            return;
        }
        // Content visibility is applied to the anchor, so a wrapping SwipeRefreshLayout or scroll
        // view is hidden along with the content.
        setVisible(anchor(), target == mContentView);
        setVisible(mLoadingView, target == mLoadingView);
        setVisible(mNoNetworkView, target == mNoNetworkView);
        setVisible(mEmptyView, target == mEmptyView);
    }

    private static void setVisible(View view, boolean visible) {
        // Views that are not yet in a parent are left alone, so visibility is only changed once a
        // state view is attached.
        if (view != null && view.getParent() != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private View inflate(int layout) {
        // Inflating against the parent with attachToRoot false lets the layout's root attributes
        // resolve for that parent type without adding the view yet.
        ViewGroup parent = (ViewGroup) anchor().getParent();
        return LayoutInflater.from(mContentView.getContext()).inflate(layout, parent, false);
    }

    /**
     * 与状态视图互相替换的视图
     */
    private View anchor() {
        View anchor = mContentView;
        // Each of these wrappers holds a single child, so a state view can't sit beside the
        // content inside it; the loop climbs to the outermost consecutive wrapper and uses that as
        // the slot.
        while (anchor.getParent() instanceof SwipeRefreshLayout || anchor.getParent() instanceof ScrollView
                || anchor.getParent() instanceof NestedScrollView) {
            anchor = (View) anchor.getParent();
        }
        return anchor;
    }

    /**
     * 放到内容视图之后，占用内容视图的位置
     */
    private View attach(View stateView) {
        // If the anchor has no parent, the view is returned unattached and later show calls skip
        // it.
        View anchor = anchor();
        ViewGroup parent = (ViewGroup) anchor.getParent();
        if (parent != null) {
            // Added hidden; show decides the visibility afterwards.
            stateView.setVisibility(View.GONE);
            // Index + 1 places the view directly after the anchor, so in a linear flow it takes
            // the anchor's place while the anchor is GONE.
            parent.addView(stateView, parent.indexOfChild(anchor) + 1,
                    copyLayoutParams(anchor.getLayoutParams()));
        }
        return stateView;
    }

    /**
     * 布局参数的副本（含父布局特有的属性），父布局不同的视图不能共用一个参数对象
     */
    private static ViewGroup.LayoutParams copyLayoutParams(ViewGroup.LayoutParams source) {
        // 取参数类型与source最接近的复制构造函数
        Constructor<?> best = null;
        // Among public one-argument constructors whose parameter type is a supertype of the
        // source's class, this keeps the most specific one. For example, with a
        // LinearLayout.LayoutParams source, a constructor taking LinearLayout.LayoutParams beats
        // one taking MarginLayoutParams, so weight and gravity are copied as well as the margins.
        for (Constructor<?> constructor : source.getClass().getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length == 1 && types[0].isAssignableFrom(source.getClass())
                    && (best == null || best.getParameterTypes()[0].isAssignableFrom(types[0]))) {
                best = constructor;
            }
        }
        try {
            if (best != null) {
                return (ViewGroup.LayoutParams) best.newInstance(source);
            }
        } catch (ReflectiveOperationException ignored) {
        }
        // Fallback when no constructor fits or it throws: only the width and height are copied.
        return new ViewGroup.LayoutParams(source);
    }

    public static class Builder {

        private final View contentView;
        private int loadingLayout;
        private int noNetworkLayout;
        private int retryId;
        private int emptyLayout;
        private View emptyView;
        private View.OnClickListener emptyClickListener;
        private IDataAdapter dataAdapter;

        /**
         * @param contentView 显示数据的视图，须已在父布局中
         */
        public Builder(View contentView) {
            this.contentView = contentView;
        }

        public Builder setLoading(int layout) {
            this.loadingLayout = layout;
            return this;
        }

        /**
         * @param retryId 无网络视图中重试控件的id
         */
        public Builder setNoNetwork(int layout, int retryId) {
            this.noNetworkLayout = layout;
            this.retryId = retryId;
            return this;
        }

        public Builder setEmpty(int layout, View.OnClickListener listener) {
            this.emptyLayout = layout;
            this.emptyClickListener = listener;
            return this;
        }

        /**
         * If both setEmpty forms are used, a given view takes precedence over the layout id
         * because showEmpty inflates only while mEmptyView is null, and the listener from the
         * later call is kept.
         */
        public Builder setEmpty(View emptyView, View.OnClickListener listener) {
            this.emptyView = emptyView;
            this.emptyClickListener = listener;
            return this;
        }

        public Builder setDataAdatper(IDataAdapter dataAdapter) {
            this.dataAdapter = dataAdapter;
            return this;
        }

        /**
         * Returns a raw SwitcherHelper, so the caller's variable type decides T.
         */
        public SwitcherHelper create() {
            return new SwitcherHelper(this);
        }
    }
}
