/*
 * Drives a screen listing a department's teams and members. On attach it either wraps a person
 * list the UI already holds into a DepartmentInfo, or asks WebApi for the department by id and
 * type, and then passes the result to updateView. Its UI callback turns a tapped row into
 * navigation: a TeamInfo opens another instance of this list screen, and a PersonalInfo opens the
 * person view. Refresh re-runs the same load. WebApi is created in onInited and dropped in
 * onSuspended, so loads depend on running between those two hooks.
 */
package com.welvitix.hr.controller;

import android.text.TextUtils;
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

public class GroupDtlListController extends ModuleController<GroupDtlListController.GroupDtlUi, GroupDtlListController.GroupDtlCallback> {
    private static GroupDtlListController instance;
    private WebApi mWebApi;

    @Override
    protected String getUiTitle(GroupDtlUi ui) {
        return mUiView.getDeptName();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        getDeptData();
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

    /**
     * The network check comes first, so with no connection neither path runs, not even for data
     * the UI already holds. Any non-empty flag other than "0", such as "1", selects the local
     * getPersonals list. Null, "" or "0" go to the server instead.
     */
    public void getDeptData() {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }
        if(!TextUtils.isEmpty(mUiView.getIsLocalData())&&!mUiView.getIsLocalData().equals("0")){
            List<PersonalInfo> infoList =mUiView.getPersonals();
            DepartmentInfo info=new DepartmentInfo();
            info.members=infoList;
            mUiView.updateView(info);
            return;
        }
        mWebApi.queryMyOganizaInfoByEmpId(mUiView.getDeptId(),mUiView.getType(),new HttpRequestCallback<Response<DepartmentInfo>>() {

            @Override
            public void onSuccess(Response<DepartmentInfo> resp) {
                // Only success is handled, and resp.result goes to the view unchanged.
                mUiView.updateView(resp.result);
            }
        });
    }
    @Override
    protected GroupDtlCallback createUiCallback(GroupDtlUi ui) {
        return new GroupDtlCallback() {

            @Override
            public void onItemClickListener(View view, int position) {
                // The row's type decides the target, and objects that are neither TeamInfo nor
                // PersonalInfo are ignored.
                Object o=mUiView.getDataByPosition(position);
                if(o instanceof TeamInfo){
                    TeamInfo info=(TeamInfo)o;
                    GroupDtlListActivity.launch(getDisplay().mActivity,info.deptName,info.deptId);
                }else if(o instanceof PersonalInfo){
                    PersonalInfo p=(PersonalInfo)o;
                    // The person object returned by the UI is stamped with the current screen's
                    // department name before launch.
                    p.deptName=mUiView.getDeptName();
                    PersonalViewActivity.launch(getDisplay().mActivity,p);
                }

            }

            @Override
            public void refresh() {
                getDeptData();
            }
        };
    }


    public interface GroupDtlUi extends Controller.Ui<GroupDtlCallback> {
        void updateView(DepartmentInfo info);
        void showNoNetwork();
        String getDeptId();
        String getDeptName();
        String getType();
        String getIsSearchNet();
        List<PersonalInfo> getPersonals();
        String getIsLocalData();
        Object getDataByPosition(int position);
    }

    public interface GroupDtlCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        void refresh();

    }

}
