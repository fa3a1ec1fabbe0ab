/*
 * Loads the selectable units and returns the one the user taps to the UI. onAttached builds the
 * WebApi and loads the list, and the UI callback can reload through loadList. The click handler
 * maps a position onto the last loaded list and passes that entry to ui.back. The list field is
 * shared by the load callback and the click handler, so a click before any successful load does
 * nothing.
 */
package com.welvitix.failureport.controller;

import android.view.View;

import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class WorknoteTotalSelectDeptController extends ModuleController<WorknoteTotalSelectDeptController.WorknoteTotalSelectDeptUi, WorknoteTotalSelectDeptController.WorknoteTotalSelectDeptCallback> {

    private WebApi mWebApi;

    /**
     * Replaced whole on each successful load; click positions index into this list.
     */
    private List<CompCopy> list;

    private WorknoteTotalSelectDeptController() {
        super();
    }

    public static WorknoteTotalSelectDeptController getInstance() {
        return new WorknoteTotalSelectDeptController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();

        mWebApi = new WebApi(PreferenceHelper.getInstance().getLoginInfo().platformType);
        doLoadList();
    }

    @Override
    protected WorknoteTotalSelectDeptCallback createUiCallback(WorknoteTotalSelectDeptUi ui) {
        return new WorknoteTotalSelectDeptCallback() {
            @Override
            public void loadList() {
                doLoadList();
            }

            @Override
            public void onItemClickListener(View v, int position) {
                // Returns on a null list or an out-of-range position; with 5 items, position 5
                // returns without calling back.
                if (list == null || list.size() <= position) {
                    return;
                }
                CompCopy deptItem = list.get(position);
                // Uses the ui passed to createUiCallback, not mUiView.
                ui.back(deptItem);

            }
        };
    }

    private void doLoadList() {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showToast("无可用网络");
            return;
        }
        mUiView.showProgress(true, "正在加载...");
        mWebApi.searchCompCode(new HttpRequestCallback<Response<List<CompCopy>>>() {
            @Override
            public void onSuccess(Response<List<CompCopy>> response) {

                // Hidden before the status check, so both branches leave the spinner off.
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    list = response.result;
                    mUiView.updateList(list);
                } else {
                    // An error status keeps the previous list, so clicks still resolve against it.
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable t) {
                super.onFailure(statusCode, errMsg, t);
                mUiView.showProgress(false, null);
                mUiView.showToast(errMsg);
            }
        });
    }

    @Override
    protected String getUiTitle(WorknoteTotalSelectDeptUi ui) {
        return "选择所属单位";
    }

    public interface WorknoteTotalSelectDeptUi extends MUi<WorknoteTotalSelectDeptCallback> {
        void updateList(List<CompCopy> data);

        void back(CompCopy comp);
    }

    /**
     * Extending the adapter's item click listener lets this callback be given to the adapter as
     * its click listener directly.
     */
    public interface WorknoteTotalSelectDeptCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        void loadList();
    }
}
