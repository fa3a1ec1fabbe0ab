/*
 * Shared base for this module's fragments, adding a title helper and a progress display that is
 * forwarded to the host activity.
 */
package com.welvitix.goodsinventory.fragment;

import androidx.fragment.app.FragmentActivity;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.goodsinventory.ModuleBaseActivity;

public abstract class ModuleBaseFragment<Ui extends Controller.Ui> extends BaseFragment<Ui> {
    protected void setTitleCenter(String title) {
        getController().getDisplay().setActionBarTitle(title);
    }

    public void showProgress(boolean visibility, String text, boolean showHeader) {
        FragmentActivity activity = getActivity();
        // Progress is shown only when the host is a ModuleBaseActivity; any other host makes this
        // call do nothing.
        if (activity instanceof ModuleBaseActivity) {
            ModuleBaseActivity baseActivity = (ModuleBaseActivity) activity;
            baseActivity.showProgress(visibility, text);
        }
    }
}
