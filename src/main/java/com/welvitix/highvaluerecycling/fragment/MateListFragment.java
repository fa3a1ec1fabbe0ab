/*
 * Serves as a menu screen with four entries. Outbound and inbound open MateEditActivity with a new
 * MateListInfo whose isOut flag is set to match, while change and query open their own activities.
 * The inbound entry is hidden unless the logged-in user's healthTypeId equals "24". The
 * list-related controller methods have empty bodies, so refresh and loading calls have no effect
 * on this screen.
 */
package com.welvitix.highvaluerecycling.fragment;

import android.view.View;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.highvaluerecycling.MateEditActivity;
import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.controller.MateListController;
import com.welvitix.highvaluerecycling.mvvm.change.ChangePersonActivity;
import com.welvitix.highvaluerecycling.mvvm.query.QueryActivity;

import java.util.List;

public class MateListFragment extends BaseFragment<MateListController.ListUi> implements MateListController.ListUi {

    @Override
    protected void onInitView(View content) {
        //登录人员的healthTypeId不为"24"时，不显示入库选项
        if (!"24".equals(LoginServiceImp.Companion.getInstance().getLoginInfo().healthTypeId)){
            // Hides the container fl_in, so the tv_in click handler set below cannot be reached
            // for other users.
            content.findViewById(R.id.fl_in).setVisibility(View.GONE);
        }
        //出库
        content.findViewById(R.id.tv_out).setOnClickListener(view -> {
            onOutClick();
        });
        //入库
        content.findViewById(R.id.tv_in).setOnClickListener(view -> {
            onInClick();
        });
        //换人
        content.findViewById(R.id.tv_change).setOnClickListener(view -> {
            onChangeClick();
        });
        //查询
        content.findViewById(R.id.tv_query).setOnClickListener(view -> {
            onQueryClick();
        });
    }

    /**
     * The callback is not stored, so this screen never calls back into the controller.
     */
    @Override
    public void setCallback(MateListController.ListCallBack callback) {
    }


    @Override
    public void setLoadMoreState(int state) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_materiallist_2;
    }

    @Override
    public void refreshLocalData(List<MateListInfo> data) {
    }

    @Override
    public void refreshData(List<MateListInfo> data, boolean refreshOrLoadMore) {
    }

    @Override
    public void dismissRefresh() {
    }

    @Override
    public void displayLoading() {
    }

    public void onOutClick() {
        MateListInfo info = new MateListInfo();
        // isOut true makes the edit screen show its outbound rows.
        info.isOut = true;
        MateEditActivity.launch(mActivity, info);
    }

    public void onInClick() {
        MateListInfo info = new MateListInfo();
        // isOut false makes the edit screen hide its outbound-only row.
        info.isOut = false;
        MateEditActivity.launch(mActivity, info);
    }

    public void onChangeClick() {
        MateListInfo info = new MateListInfo();
        info.isOut = false;
        ChangePersonActivity.Companion.launch(mActivity);
    }

    public void onQueryClick() {
        MateListInfo info = new MateListInfo();
        info.isOut = false;
        QueryActivity.Companion.launch(mActivity);
    }

    @Override
    public void setCurrentTab(int index) {
    }

}
