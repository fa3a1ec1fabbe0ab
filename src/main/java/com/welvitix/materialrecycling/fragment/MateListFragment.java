/*
 * A start screen with two entries; each opens the edit screen for a new, empty MateListInfo, one
 * with isOut true and one with isOut false. The list-related ListUi methods are left empty, so
 * list updates from the controller have no effect here.
 */
package com.welvitix.materialrecycling.fragment;

import android.view.View;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.materialrecycling.MateEditActivity;
import com.welvitix.materialrecycling.R;
import com.welvitix.materialrecycling.bean.MateListInfo;
import com.welvitix.materialrecycling.controller.MateListController;

import java.util.List;

public class MateListFragment extends BaseFragment<MateListController.ListUi> implements MateListController.ListUi {

    /**
     * The callback is not kept, since no action here calls back into the controller.
     */
    @Override
    public void setCallback(MateListController.ListCallBack callback) {

    }

    @Override
    protected void onInitView(View contentView) {
        contentView.findViewById(R.id.tv_out).setOnClickListener((view) -> onOutClick());
        contentView.findViewById(R.id.tv_in).setOnClickListener((view) -> onInClick());
    }


    @Override
    public void setCurrentTab(int index) {

    }

    /**
     * Sets isOut to true; MateEditFragment then shows rl_top2 and leaves rl_top3 at its default.
     */
    public void onOutClick() {
        MateListInfo mateListInfo=new MateListInfo();
        mateListInfo.isOut=true;
        MateEditActivity.launch(mActivity,mateListInfo);
    }

    /**
     * Sets isOut to false, which makes MateEditFragment hide rl_top3.
     */
    public void onInClick() {
        MateListInfo mateListInfo=new MateListInfo();
        mateListInfo.isOut=false;
        MateEditActivity.launch(mActivity,mateListInfo);
    }

    @Override
    public void refreshData(List<MateListInfo> data, boolean loadMore) {

    }

    @Override
    public void refreshLocalData(List<MateListInfo> data) {

    }

    @Override
    public void setLoadMoreState(int state) {

    }

    @Override
    public void dismissRefresh() {

    }

    @Override
    public void displayLoading() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_materiallist;
    }
}
