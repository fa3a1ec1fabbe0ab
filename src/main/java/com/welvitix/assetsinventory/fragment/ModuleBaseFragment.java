/*
 * Base for this module's fragments: sets the title and forwards progress only when the host is a
 * ModuleBaseActivity, doing nothing otherwise.
 */
package com.welvitix.assetsinventory.fragment;

import androidx.fragment.app.FragmentActivity;

import com.welvitix.assetsinventory.ModuleBaseActivity;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.fragment.BaseFragment;

public abstract class ModuleBaseFragment<Ui extends Controller.Ui> extends BaseFragment<Ui> {
    protected void setCustomTitle(String title) {
        if (mActivity instanceof ModuleBaseActivity) {
            mActivity.setTitle(title);
        }
    }

    /**
     * swipeOnly is ignored here; subclasses override this to use it, and msg passes through
     * unchanged.
     */
    public void showProgress(boolean value, String msg, boolean swipeOnly) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ModuleBaseActivity) {
            ((ModuleBaseActivity) activity).showProgress(value, msg);
        }
    }
}
