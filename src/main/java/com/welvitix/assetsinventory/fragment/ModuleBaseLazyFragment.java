/*
 * Lazy-loading counterpart of ModuleBaseFragment: title and progress reach the host only when it
 * is a ModuleBaseActivity.
 */
package com.welvitix.assetsinventory.fragment;

import androidx.fragment.app.FragmentActivity;

import com.welvitix.assetsinventory.ModuleBaseActivity;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.fragment.BaseLazyFragment;

public abstract class ModuleBaseLazyFragment<Ui extends Controller.Ui> extends BaseLazyFragment<Ui> {
    protected void setCustomTitle(String title) {
        if (mActivity instanceof ModuleBaseActivity) {
            mActivity.setTitle(title);
        }
    }

    /**
     * swipeOnly is ignored here; subclasses that have a swipe view override this to use it.
     */
    public void showProgress(boolean value, String msg, boolean swipeOnly) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ModuleBaseActivity) {
            ((ModuleBaseActivity) activity).showProgress(value, msg);
        }
    }
}
