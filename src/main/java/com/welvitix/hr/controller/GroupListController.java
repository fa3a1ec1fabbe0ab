/*
 * Controls a group list screen whose loads are keyed by an integer type. Only type 1 triggers a
 * WebApi query for the employee's enterprise groups, and that result is pushed back through
 * setAddList with the same type. Any other type is answered at once with a null list. Tapping a
 * row reads the GroupInfo at that position from the UI and opens the group detail screen with its
 * name and member list, so that screen needs no further request. The WebApi lives from onInited to
 * onSuspended.
 */
package com.welvitix.hr.controller;

import android.view.View;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.hr.GroupDtlListActivity;
import com.welvitix.hr.bean.GroupInfo;
import com.welvitix.hr.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class GroupListController extends ModuleController<GroupListController.GroupListUi, GroupListController.GroupListCallback> {

    private WebApi mWebApi;

    /**
     * Returns a new controller on each call rather than a shared instance.
     */
    public static GroupListController getInstance() {
        return new GroupListController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // clean references
        mWebApi = null;
    }

    @Override
    protected GroupListCallback createUiCallback(GroupListUi ui) {
        return new GroupListCallback() {
            @Override
            public void onItemClickListener(View view, int position) {
                GroupInfo groupInfo = mUiView.getAddGroupAdapterData(position);
                GroupDtlListActivity.launch(getDisplay().mActivity, groupInfo.groupName,groupInfo.members);
            }

            @Override
            public void refreshGroupList(int type) {
                // Refresh keeps no state of its own and simply repeats a load for the same type.
                loadGrouList(type);
            }

            @Override
            public void loadGrouList(final int type) {
                // With no network the type is reported back, and no request or setAddList call is
                // made.
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showNoNetwork(type);
                    return;
                }
                if (type == 1) {
                    //加入的群组
                    mWebApi.queryEnterpriseGroupByEmp(new HttpRequestCallback<Response<List<GroupInfo>>>() {
                        @Override
                        public void onSuccess(Response<List<GroupInfo>> resp) {
                            mUiView.setAddList(resp.result, type);
                        }
                    });
                } else {
                    mUiView.setAddList(null, type);

                }
            }
        };
    }

    @Override
    protected String getUiTitle(GroupListUi ui) {
        return "我的群组";
    }


    public interface GroupListUi extends Controller.Ui<GroupListCallback> {
        void setAddList(List<GroupInfo> addList, int type);
        GroupInfo getAddGroupAdapterData(int position);
        void showNoNetwork(int type);
    }

    public interface GroupListCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        void refreshGroupList(int type);

        void loadGrouList(int type);
    }

}
