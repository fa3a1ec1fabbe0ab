/*
 * Drives an outgoing bill list screen. On attach it fills mData with ten empty CheckBillInfo
 * entries and hands them to the UI. The add action opens the edit screen with an empty id and 0. A
 * tap opens it with that bill's checkId and 1. Delete removes the entry from the local list.
 * mWebApi is built in onInited from the login's platformType and dropped in onSuspended.
 */
package com.welvitix.hightrack.controller;

import android.view.View;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.adapter.OutBillListAdapter;
import com.welvitix.hightrack.bean.CheckBillInfo;
import com.welvitix.hightrack.web.IWebApi;
import com.welvitix.hightrack.web.impl.WebApi;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class OutBillListController extends ModuleController<OutBillListController.OutBillUi, OutBillListController.OutBillCallBack> {
    private IWebApi mWebApi;
    private List<CheckBillInfo> mData;


    private OutBillListController() {}

    public static OutBillListController getInstance() {
        return new OutBillListController();
    }

    @Override
    protected OutBillCallBack createUiCallback(OutBillUi ui) {
        return new OutBillCallBack(){
            @Override
            public void showOutEditActivity() {
                getDisplay().launchOutEditBillActivity("", 0);
            }

            @Override
            public void onItemClickListener(View itemView, int position) {
                getDisplay().launchOutEditBillActivity(mData.get(position).checkId, 1);

            }

            @Override
            public void onDeleteBtnClicked(int position) {
                // Removal affects only the local list. The UI gets the removed position and the
                // new size; for example, deleting position 3 of 10 sends 3 and 9.
                mData.remove(position);
                mUiView.showToast("删除成功");
                mUiView.notifyItemRemove(position, mData.size());
            }
        };
    }


    public void getTestData() {
        List<CheckBillInfo> list = new ArrayList<>();
        for(int i = 0; i < 10; i++) {
            list.add(new CheckBillInfo());
        }
        mData = list;
        mUiView.setData(mData);
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        getTestData();
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        // Cleared on detach and rebuilt in onAttached, so the item callbacks rely on attach having
        // run.
        mData = null;
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
    }

    public interface OutBillUi extends Controller.Ui<OutBillCallBack> {
        void notifyItemRemove(int position, int size);

        void setData(List<CheckBillInfo> data);
    }

    public interface OutBillCallBack extends OutBillListAdapter.OnDeleteBtnClickListener, ClickRecyclerViewAdapter.OnItemClickListener {
        void showOutEditActivity();

    }
}
