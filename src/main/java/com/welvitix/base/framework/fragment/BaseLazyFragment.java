/*
 * Base for lazily populated fragments that hook into a hosting BaseActivity. On attach, a subclass
 * can supply a collapsing header and floating-button views, which are inflated, initialised and
 * handed to the activity. Each time the fragment is lazily populated or terminated, it attaches or
 * detaches the activity's controller, passing itself as the controller's Ui. Every activity call
 * goes through an instanceof BaseActivity check, so under any other host those steps are silently
 * skipped.
 */
package com.welvitix.base.framework.fragment;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welvitix.base.framework.BaseActivity;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.libs.AbsLazyFragment;

public abstract class BaseLazyFragment<T extends Controller.Ui>
        extends AbsLazyFragment
{

    /**
     * Set in onAttach from the context, so it is null before the fragment is attached.
     */
    protected Activity mActivity;

    public abstract class CollapseViewHolder
    {
        public static final int SCROLL_FLAGS_SCROLL = 19;

        protected CollapseViewHolder()
        {
        }

        public abstract int setLayout();

        public void initViews(View view)
        {
        }

        /**
         * Default scroll flags of 0 are passed to addCollapsingView unless a subclass overrides
         * this.
         */
        public int getCollapseScrollFlags()
        {
            return 0;
        }
    }

    public abstract class FloatButtonViewHolder
    {
        protected FloatButtonViewHolder()
        {
        }

        /**
         * Returns the holder itself.
         */
        public BaseLazyFragment<T>.FloatButtonViewHolder setHolderTarget()
        {
            return this;
        }

        public abstract int setLayout();

        public abstract void initFloatButtons(View view);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        this.mActivity = (Activity) context;
        CollapseViewHolder cViewHolder = addCollapseView();
        if (cViewHolder != null)
        {
            View collapseView = null;
            if (mActivity instanceof BaseActivity)
            {
                // Inflated with a null parent, so the layout root's layout_* attributes are not
                // applied until the activity places the view.
                collapseView =
                        LayoutInflater.from(mActivity).inflate(cViewHolder.setLayout(), null);
                // The subclass sets up its views before the view is handed to the activity.
                cViewHolder.initViews(collapseView);

                ((BaseActivity) mActivity).addCollapsingView(
                        collapseView, 0, cViewHolder.getCollapseScrollFlags());
            }
        }

        FloatButtonViewHolder fViewHolder = addFloatButtonView();
        if (fViewHolder != null)
        {
            if (mActivity instanceof BaseActivity)
            {
                View cView =
                        LayoutInflater.from(mActivity).inflate(fViewHolder.setLayout(), null);
                fViewHolder.initFloatButtons(cView);
                ((BaseActivity) mActivity).addFloatButtonViews(cView);
            }
        }
    }

    @Override
    protected final void initView(View view)
    {
        onInitView(view);
    }

    protected abstract void onInitView(View view);

    @Override
    protected void onLazyPopulate(boolean firstPopulate)
    {
        // firstPopulate is ignored, so the controller is attached on every populate, not only the
        // first, and each attach is paired with a detach in onLazyTerminate.
        Log.d("baseLazy", "attach");
        Controller controller = getController();
        if (controller != null)
        {
            controller.attach(getAttachTarget());
        }
    }

    @Override
    protected void onLazyTerminate()
    {
        Log.d("baseLazy", "detach");
        Controller controller = getController();
        if (controller != null)
        {
            controller.detach(getAttachTarget());
        }
    }

    public void showProgress(boolean isShow, String msg)
    {
        FragmentActivity act = getActivity();
        if (act instanceof BaseActivity)
        {
            ((BaseActivity) act).showProgress(isShow, msg);
        }
    }

    public void showToast(String message)
    {
        FragmentActivity act = getActivity();
        if (act instanceof BaseActivity)
        {
            ((BaseActivity) act).showToast(message);
        }
    }

    /**
     * Returns null when the fragment has no activity or the host is not a BaseActivity, which is
     * why both lazy callbacks check for null.
     */
    protected Controller getController()
    {
        FragmentActivity act = getActivity();
        if (act instanceof BaseActivity)
        {
            return ((BaseActivity) act).mController;
        }

        return null;
    }

    protected final T getAttachTarget()
    {
        // The unchecked cast means a subclass must itself implement T, otherwise the controller
        // fails when it uses the Ui.
        return (T) this;
    }

    /**
     * Returns null by default, which means no collapsing header; override it to supply a holder.
     */
    protected CollapseViewHolder addCollapseView()
    {
        return null;
    }

    protected FloatButtonViewHolder addFloatButtonView()
    {
        return null;
    }
}
