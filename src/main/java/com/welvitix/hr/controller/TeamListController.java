/*
 * Backs a team screen with two lists: the caller's subordinates and the caller's department tree.
 * Each load first checks the network; without one it tells the UI which list failed (1 for
 * subordinates, 0 for teams), otherwise it requests the data through mWebApi and passes the result
 * straight to the UI. Refresh calls are plain reloads. An item click asks the UI for the object at
 * that position and opens a person view for PersonalInfo or a group list for TeamInfo. mWebApi is
 * set only between onInited and onSuspended.
 */
package com.welvitix.hr.controller;

import android.view.View;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.hr.GroupDtlListActivity;
import com.welvitix.hr.PersonalViewActivity;
import com.welvitix.hr.bean.DepartmentInfo;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.bean.TeamInfo;
import com.welvitix.hr.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class TeamListController extends ModuleController<TeamListController.TeamListUi, TeamListController.TeamListCallback> {
    private WebApi mWebApi;

    public static TeamListController getInstance(){
        return new TeamListController();
    }

    @Override
    protected TeamListCallback createUiCallback(TeamListUi ui) {
        return new TeamListCallback() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The runtime type of the clicked object picks the screen; an object of any other
                // type is ignored.
                Object data = mUiView.getTeamClickData(position);
                if (data instanceof PersonalInfo) {
                    PersonalInfo info = (PersonalInfo) data;
                    PersonalViewActivity.launch(getDisplay().mActivity,info);
                }

                if (data instanceof TeamInfo) {
                    TeamInfo info = (TeamInfo) data;
                    // The group list opens with the clicked team's department name and id.
                    GroupDtlListActivity.launch(getDisplay().mActivity,info.deptName, info.deptId);
                }
            }

            @Override
            public void loadSubordinateList() {
                if (!UIHelper.isNetworkOk()) {
                    // Type 1 tells the UI that the subordinate list could not load.
                    mUiView.showNoNetwork(1);
                    return;
                }
                /**
                 * 获取我下属的人员列表
                 */
                mWebApi.queryMyStaffByEmpId(new HttpRequestCallback<Response<List<PersonalInfo>>>() {
                    @Override
                    public void onSuccess(Response<List<PersonalInfo>> response) {
                        // Only onSuccess is overridden, so a failed request leaves the list
                        // unchanged.
                        mUiView.setSubordinateList(response.result);
                    }
                });
            }

            @Override
            public void refreshSubordinateList() {
                loadSubordinateList();
            }

            @Override
            public void loadTeamList() {
                if (!UIHelper.isNetworkOk()) {
                    // Type 0 marks the team list, as opposed to 1 for subordinates.
                    mUiView.showNoNetwork(0);
                    return;
                }
                /**
                 * 我的团队列表，组织机构树获取数据源
                 */
                mWebApi.queryMyOganizaInfoByEmpId("", "1", new HttpRequestCallback<Response<DepartmentInfo>>() {
                    @Override
                    public void onSuccess(Response<DepartmentInfo> response) {
                        // The department tree is passed as a single DepartmentInfo root, not as a
                        // list.
                        mUiView.setTeamList(response.result);
                    }
                });
            }

            @Override
            public void refreshTeamList() {
                loadTeamList();
            }
        };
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
        mWebApi = null;
    }

    @Override
    protected String getUiTitle(TeamListUi ui) {
        return "我的团队";
    }

    public interface TeamListUi extends Controller.Ui<TeamListCallback> {
        void setSubordinateList(List<PersonalInfo> data);

        void setTeamList(DepartmentInfo data);

        /**
         * The callbacks pass 0 for the team list and 1 for the subordinate list.
         */
        void showNoNetwork(int type);

        /**
         * May return any object; the click handler acts only on PersonalInfo and TeamInfo.
         */
        Object getTeamClickData(int position);
    }

    public interface TeamListCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        void loadSubordinateList();

        void refreshSubordinateList();

        void loadTeamList();

        void refreshTeamList();
    }
}
