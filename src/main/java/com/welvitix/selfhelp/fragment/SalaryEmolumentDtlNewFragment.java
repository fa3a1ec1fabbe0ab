/*
 * Shows one month's salary as a single RecyclerView of Emolument entries, or an empty layout when
 * there are none. The parent supplies year, month, position and callback through setTime. Loads go
 * through the callback with the "year-MM" key, and results come back through updateView. Year
 * changes arrive on the Otto bus and either reload at once when the page is visible or are
 * deferred through isNeedRefresh to the next lazy population.
 */
package com.welvitix.selfhelp.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseActivity;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.libs.AbsLazyFragment;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.MultiEmolumentAdapter;
import com.welvitix.selfhelp.bean.Emolument;
import com.welvitix.selfhelp.controller.SalaryController;
import com.welvitix.selfhelp.event.OttoEvent;

import java.util.ArrayList;

/**
 * 单个月份的详细薪资（RecyclerView）
 */
public class SalaryEmolumentDtlNewFragment extends AbsLazyFragment {

    RecyclerView mRecyclerView;
    LinearLayout emptyLayout;

    private int position;
    private SalaryController.SalaryCallback mCallback;
    private MultiEmolumentAdapter mAdapter;
    private String year;
    private int month;
    /**
     * Written only by setUserVisibleHint; it decides whether onDateChange loads immediately or
     * defers.
     */
    private boolean isVisible;
    /**
     * Marks a year change that could not load yet; onLazyPopulate consumes it and clears it.
     */
    private boolean isNeedRefresh;

    public void setTime(String year, int month, int position, SalaryController.SalaryCallback mCallback) {
        this.year = year;
        this.month = month;
        this.mCallback = mCallback;
        this.position = position;
    }

    public String getTime() {
        // Month 11 yields year + "-11" and month 4 yields year + "-04", because of the two-digit
        // zero padding.
        return year + "-" + String.format("%02d", month);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_salary_emolument_dtl_new;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_recycler);
        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty_layout);
        // Paired with unregister in onDestroyView, so each view lifetime subscribes exactly once.
        BaseApplication.getEventBus().register(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        mAdapter = new MultiEmolumentAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);

    }

    public void updateView(ArrayList<Emolument> emolument) {
        // A null list and an empty list both show emptyLayout and hide the list; the adapter still
        // receives the value, even when it is null.
        if (emolument == null || emolument.size() == 0){
            emptyLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }else {
            emptyLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        mAdapter.setData(emolument);

    }

    @Subscribe
    public void onDateChange(OttoEvent.OnEmolumentDateChange event) {
        // Replaces only the year; month and position keep their setTime values.
        year = String.valueOf(event.year);
        if (mCallback != null && isVisible) {
            // Passes true as the last argument, where the two-list variant passes false.
            mCallback.loadEmolument(getTime(),position, true);
        }else{
            isNeedRefresh = true;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseApplication.getEventBus().unregister(this);
    }


    @Override
    protected void onLazyPopulate(boolean isFirstTime) {
        // Runs a load on the first population, or when a year change was missed while hidden, and
        // then resets the pending flag.
        if (isFirstTime || isNeedRefresh){
            mCallback.loadEmolument(getTime(),position, true);
            isNeedRefresh = false;
        }
    }

    @Override
    protected void onLazyTerminate() {
        showProgress(false, null);
    }

    public void showProgress(boolean show, String message) {
        // For a host that is not a BaseActivity, the progress request is ignored.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(show, message);
        }
    }
}
