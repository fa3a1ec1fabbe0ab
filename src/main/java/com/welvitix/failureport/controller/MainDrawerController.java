/*
 * Runs the navigation drawer and switches the main content between duty-specific screens. It owns
 * four child controllers and forwards init, suspend and setDisplay to each of them, so their
 * lifecycles follow the drawer's. On attach it reads the login's duty list, fills the drawer and
 * shows the content for the stored nav index. A drawer click stores the new index and switches
 * content by duty key. currentKey keeps the last shown key so that showHistory opens the matching
 * history activity.
 */
package com.welvitix.failureport.controller;

import android.view.View;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.failureport.FailureBillHisActivity;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.GrouperHisActivity;
import com.welvitix.failureport.WorknoteHisActivity;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class MainDrawerController
        extends ModuleController<MainDrawerController.MainDrawerUi,
        MainDrawerController.MainDrawerCallback> {

    /**
     * Child controllers live as long as the drawer; the getters below hand them, or their inner
     * controllers, to the display.
     */
    GrouperFailureMainController mGrouperMainController = new GrouperFailureMainController();
    WorkerController mWorkerController = WorkerController.getInstance();
    FailureBillInputController mFailureBillInputController = FailureBillInputController.getInstance();
    ManageCenterListCombineCtrl mManageCenterListCombineCtrl = ManageCenterListCombineCtrl.getInstance();

    /**
     * Duties of the logged-in user in drawer order; drawer positions and the stored nav index both
     * index into this list.
     */
    private List<LoginInfo.Duty> mUserDuties;
    /**
     * Key last passed to showContent; it is null until onAttached shows the first screen.
     */
    private String currentKey;

    @Override
    protected void onInited() {
        super.onInited();
        mGrouperMainController.init();
        mWorkerController.init();
        mFailureBillInputController.init();
        mManageCenterListCombineCtrl.init();
    }

    @Override
    protected void onSuspended() {
        // Children are suspended before super.onSuspended, the reverse of onInited, where super
        // runs first.
        mGrouperMainController.suspend();
        mWorkerController.suspend();
        mFailureBillInputController.suspend();
        mManageCenterListCombineCtrl.suspend();
        super.onSuspended();
    }

    @Override
    public void setDisplay(AndroidDisplay display) {
        // Every child gets the same display as the drawer.
        super.setDisplay(display);
        mGrouperMainController.setDisplay(display);
        mWorkerController.setDisplay(display);
        mFailureBillInputController.setDisplay(display);
        mManageCenterListCombineCtrl.setDisplay(display);
    }

    @Override
    protected MainDrawerCallback createUiCallback(MainDrawerUi mui) {
        return new MainDrawerCallback() {
            @Override
            public void showHistory() {
                // Keys are compared ignoring case. Any other key opens the failure bill history,
                // including "input" and null before the first showContent.
                if("manage".equalsIgnoreCase(currentKey)){
                    // the maintenance center has no history screen
                }else if("head".equalsIgnoreCase(currentKey)){
                    GrouperHisActivity.launch(getDisplay().mActivity);
                }else if("engineer".equalsIgnoreCase(currentKey)){
                    WorknoteHisActivity.launch(getDisplay().mActivity);
                }else {
                    FailureBillHisActivity.launch(getDisplay().mActivity);
                }
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // The index is saved in the application before switching, and onAttached reads it
                // back to restore the same duty.
                FailureportApplication.getInstance().setNavIndex(position);
                // position must be a valid index into mUserDuties.
                LoginInfo.Duty duty = mUserDuties.get(position);
                showContent(duty.key);
                mUiView.hideNav();
            }
        };
    }

    /**
     * Sets currentKey, title and content for a duty key; an unknown key changes only currentKey.
     */
    private void showContent(String duty) {
        currentKey = duty;
        if ("manage".equalsIgnoreCase(duty)) {
            updateTitle("故障列表");
            getDisplay().showManageCenterListFragment(null);
        } else if ("head".equalsIgnoreCase(duty)) {
            updateTitle("工单列表");
            // The grouper screen reopens at the page index stored in the application.
            final int pageIndex = FailureportApplication.getInstance().getPageIndex();
            getDisplay().showGrouperDispatchContent(pageIndex);
        } else if ("engineer".equalsIgnoreCase(duty)) {
            updateTitle("工单列表");
            getDisplay().showWorkerListFragment();
        } else if ("input".equalsIgnoreCase(duty)) {
            updateTitle("故障填报");
            getDisplay().showFailureBillInputFragment(null);
        }
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The duty list is read again on every attach, and the drawer is refreshed before any
        // content is shown.
        mUserDuties = LoginServiceImp.Companion.getInstance().getLoginInfo().userDuty;
        mUiView.refresh(mUserDuties);
        int navIndex = FailureportApplication.getInstance().getNavIndex();
        // The stored nav index must be within the current list; with an empty list, or an index
        // larger than the list, get throws.
        LoginInfo.Duty duty = mUserDuties.get(navIndex);
        showContent(duty.key);
    }

    /**
     * The grouper view controller comes directly from the main controller's field, not through a
     * getter.
     */
    public GrouperFailureDisptachController getGrouperDispatchController() {
        return mGrouperMainController.getGrouperDispatchController();
    }
    public GrouperFailureDisptachController getGrouperViewController() {
        return mGrouperMainController.mGrouperViewController;
    }
    public GrouperFailureMainController getGrouperMainController() {
        return mGrouperMainController;
    }


    public WorkerController getWorkerController() {
        return mWorkerController;
    }
    public FailureBillInputController getFailureBillInputController() {
        return mFailureBillInputController;
    }

    public ManageCenterListController getManageCenterListController() {
        return mManageCenterListCombineCtrl.getManageCenterListController();
    }
    public ManageCenterListController getManageCenterListViewController() {
        return mManageCenterListCombineCtrl.getManageCenterListViewController();
    }

    public interface MainDrawerUi extends MUi<MainDrawerCallback> {
        void refresh(List<LoginInfo.Duty> result);
        void hideNav();
    }

    public interface MainDrawerCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        void showHistory();
    }

}
