/*
 * Lists SelectVacalBean entries in a pull-to-refresh RecyclerView for the user to pick one. A
 * SwitcherHelper built around the refresh layout switches between the loading, no-network, empty
 * and data states, and the controller drives it through showLoading and updateData. Item clicks go
 * to the controller callback through the adapter. When the controller reports the chosen bean
 * through returnResult, ClockPatchActivity is launched with that bean and the TimeItem read from
 * the fragment arguments.
 */
package com.welvitix.selfhelp.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;
import com.welvitix.selfhelp.ClockPatchActivity;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.SelectVacalAdapter;
import com.welvitix.selfhelp.bean.SelectVacalBean;
import com.welvitix.selfhelp.bean.TimeItem;
import com.welvitix.selfhelp.controller.SelectVacalBillController;

import java.util.ArrayList;

public class SelectVacalBillFragment extends BaseFragment<SelectVacalBillController.SelectVacalBillUi> implements SelectVacalBillController.SelectVacalBillUi  {
    SwipeRefreshLayout srl;
    RecyclerView mRecyclerView;
    private SwitcherHelper mSwitcherHelper;
    private SelectVacalAdapter adapter;
    private SelectVacalBillController.SelectVacalBillCallback mCallback;
    private TimeItem item;

    @Override
    public void setCallback(SelectVacalBillController.SelectVacalBillCallback callback) {
        // The adapter must already exist, so this has to run after onInitView; a null callback is
        // stored but not passed to the adapter.
        this.mCallback = callback;
        if (callback!=null){
            this.adapter.setItemClickListener(callback);
        }
    }

    @Override
    protected void onInitView(View view) {
        srl= (SwipeRefreshLayout) view.findViewById(R.id.srl);
        mRecyclerView= (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SimpleItemDecoration(2, 0, 0, 0,
                getResources().getColor(android.R.color.holo_red_dark)));
        adapter=new SelectVacalAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        srl.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe-to-refresh does nothing until a callback is set.
                if (mCallback!=null){
                    mCallback.refresh();
                }
            }
        });

        // The helper wraps the same view as srl and is given the adapter, so updateData can decide
        // between the empty state and the list.
        mSwitcherHelper=new SwitcherHelper.Builder(view.findViewById(R.id.srl))
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(adapter)
                .setEmpty(R.layout.view_empty,new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallback.refresh();
                    }
                })
                .create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_selectvacalbill;
    }

    @Override
    public void showLoading() {
        mSwitcherHelper.showLoading();
    }


    @Override
    public void updateData(ArrayList<SelectVacalBean> data) {
        // State switching is left to the helper and is not handled here.
        mSwitcherHelper.updateData(data);
    }

    /**
     * Reads the parcelable under "approv_type_key" only once and caches it in item; it stays null
     * if there are no arguments or no such entry, and a later call retries.
     */
    private TimeItem getTimeItem(){
        if (item == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                item = bundle.getParcelable("approv_type_key");
            }
        }
        return item;
    }

    @Override
    public void returnResult(SelectVacalBean bean) {
        // Called for its side effect of filling the item field, which the next line reads
        // directly.
        getTimeItem();
        ClockPatchActivity.launch(getActivity(), item,bean);
    }

}
