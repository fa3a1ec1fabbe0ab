/*
 * Started for a result from a fragment with a CompCopy in "comp_copy", this screen shows
 * WorknoteTotalSelectDeptFragment built from the launch extras, and whatever it returns reaches
 * the caller under requestCode.
 */
package com.welvitix.failureport;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.WorknoteTotalSelectDeptController;
import com.welvitix.failureport.fragment.WorknoteTotalSelectDeptFragment;

public class WorknoteTotalSelectDeptActivity extends ModuleBaseActivity {

    /**
     * Argument order differs from the other launchForResult helpers, with the CompCopy before
     * requestCode; the calling fragment must be attached, since getActivity() supplies the
     * Intent's context.
     */
    public static void launchForResult(Fragment fragment, CompCopy compCopy, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), WorknoteTotalSelectDeptActivity.class);
        intent.putExtra("comp_copy", compCopy);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        WorknoteTotalSelectDeptFragment f = new WorknoteTotalSelectDeptFragment();
        f.setArguments(intent.getExtras());
        display.showFragmentContent(f);
    }

    @Override
    public Controller getController() {
        return WorknoteTotalSelectDeptController.getInstance();
    }

}
