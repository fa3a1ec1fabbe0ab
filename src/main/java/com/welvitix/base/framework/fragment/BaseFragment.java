/*
 * Gives fragments a common frame. onAttach keeps the host activity and, if the subclass offers a
 * CollapseViewHolder, inflates that layout into a BaseActivity host's collapsing toolbar.
 * onCreateView takes getLayoutView's view or inflates getLayoutId, then passes the view to
 * onInitView. The controller is reached only through getController, which reads mController of a
 * BaseActivity host. showProgress and showToast likewise forward to that host and do nothing under
 * any other activity.
 */
package com.welvitix.base.framework.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welvitix.base.framework.BaseActivity;
import com.welvitix.base.framework.SavedStateCompatFragment;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.libs.fragback.FragmentBackHandler;

/**
 * Base for fragments that are the Ui of the host activity's controller. The fragment is attached
 * to the controller on its first resume and detached when its view goes. A subclass must implement T,
 * because getAttachTarget casts this to T.
 */
public abstract class BaseFragment<T extends Controller.Ui> extends SavedStateCompatFragment implements FragmentBackHandler {

    /**
     * Set in onAttach; this class never clears it.
     */
    protected Activity mActivity;

    /**
     * A view put into the host's collapsing toolbar while this fragment is attached.
     */
    public abstract class CollapseViewHolder {
        protected CollapseViewHolder() {
        }

        public abstract int setLayout();

        /**
         * Called with the inflated view before it is added.
         */
        public void init(View view) {
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context must be an Activity. A different context fails this cast.
        mActivity = (Activity) context;
        // addCollapseView is asked during onAttach, before the fragment's own view exists, so an
        // override cannot use the fragment's views.
        CollapseViewHolder holder = addCollapseView();
        if (holder != null && mActivity instanceof BaseActivity) {
            // With a null root, the layout_* attributes of the collapse layout's root view are not
            // applied. addCollapsingView then receives the view with zeros for its two int
            // arguments.
            View collapseView = LayoutInflater.from(mActivity).inflate(holder.setLayout(), null);
            holder.init(collapseView);
            ((BaseActivity) mActivity).addCollapsingView(collapseView, 0, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = getLayoutView(container);
        // When getLayoutView returns null, getLayoutId is inflated against container without being
        // attached to it.
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
        }
        onInitView(view);
        return view;
    }

    /**
     * The Ui is attached once while the view lives (attaching the attached Ui does nothing). It
     * stays attached while another screen covers it, so what the user entered is kept and bus
     * events posted from that screen reach a live Ui.
     */
    @Override
    public void onResume() {
        super.onResume();
        Controller controller = getController();
        // Under a host that is not a BaseActivity, getController is null and nothing is attached.
        if (controller != null) {
            controller.attach(getAttachTarget());
        }
    }

    @Override
    public void onDestroyView() {
        Controller controller = getController();
        if (controller != null) {
            // This runs before super.onDestroyView and takes effect only if this fragment is still
            // the controller's attached Ui. A fragment already replaced by another Ui is left
            // alone.
            controller.detach(getAttachTarget());
        }
        super.onDestroyView();
    }

    /**
     * 填入布局资源ID
     */
    protected abstract int getLayoutId();

    /**
     * A view to use instead of inflating getLayoutId (e.g. from a view binding); null inflates the
     * layout id.
     */
    protected View getLayoutView(ViewGroup container) {
        return null;
    }

    protected abstract void onInitView(View view);

    /**
     * Asked (through BackHandleHelper) when back is pressed while this fragment is shown; true
     * means the fragment consumed it.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void showProgress(boolean isShow, String msg) {
        FragmentActivity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).showProgress(isShow, msg);
        }
    }

    public void showToast(String message) {
        FragmentActivity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).showToast(message);
        }
    }

    /**
     * The host activity's controller; null when there is no activity or it is not a BaseActivity.
     */
    protected Controller getController() {
        FragmentActivity act = getActivity();
        if (act instanceof BaseActivity) {
            // The field is read at call time, so the fragment sees whichever controller the
            // activity holds at that moment.
            return ((BaseActivity) act).mController;
        }
        return null;
    }

    /**
     * An unchecked cast. It holds only when the subclass implements T.
     */
    @SuppressWarnings("unchecked")
    protected final T getAttachTarget() {
        return (T) this;
    }

    protected CollapseViewHolder addCollapseView() {
        // The default of null adds nothing to the collapsing toolbar.
        return null;
    }
}
