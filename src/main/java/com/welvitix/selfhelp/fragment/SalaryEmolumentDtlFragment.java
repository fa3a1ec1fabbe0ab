/*
 * Shows one month's salary detail as two lists, income and deductions, plus the after-tax total.
 * The parent sets year, month, page position and a controller callback through setTime, then the
 * callback is asked to load the "year-MM" key from getTime and the result comes back through
 * updateView. Year changes arrive as Otto events: a visible page reloads at once, and a hidden one
 * sets isNeedRefresh so the next lazy population reloads it.
 */
package com.welvitix.selfhelp.fragment;

import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseActivity;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.libs.AbsLazyFragment;
import com.welvitix.libs.view.ScrollListView;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.SalaryEmolumentDtlAdapter;
import com.welvitix.selfhelp.bean.Emolument;
import com.welvitix.selfhelp.controller.SalaryController;
import com.welvitix.selfhelp.event.OttoEvent;

/**
 * 单个月份的详细薪资
 */
public class SalaryEmolumentDtlFragment extends AbsLazyFragment {
    ScrollListView slvSalaryIncome;
    ScrollListView slvSalaryDeduction;
    TextView tvRealPay;

    private int position;
    private SalaryController.SalaryCallback mCallback;
    private SalaryEmolumentDtlAdapter mIncomeAdapter;
    private SalaryEmolumentDtlAdapter mDeductionAdapter;
    private String year;
    private int month;
    /**
     * Mirrors the ViewPager user-visible hint and is set only in setUserVisibleHint; it decides
     * whether a year change reloads now or later.
     */
    private boolean isVisible;
    /**
     * Set when a year change arrives while the page is hidden or has no callback, and cleared once
     * onLazyPopulate issues the deferred load.
     */
    private boolean isNeedRefresh;

    /**
     * Must run before the lazy base populates the page, because onLazyPopulate uses mCallback and
     * getTime; position is handed to the callback with every load request.
     */
    public void setTime(String year, int month, int position, SalaryController.SalaryCallback mCallback) {
        this.year = year;
        this.month = month;
        this.mCallback = mCallback;
        this.position = position;
    }

    public String getTime() {
        // Pads the month to two digits, so month 3 gives year + "-03"; year is the latest string
        // from setTime or a date-change event.
        return year + "-" + String.format("%02d", month);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_salary_emolument_dtl;
    }

    @Override
    protected void initView(View view) {
        slvSalaryIncome = (ScrollListView) view.findViewById(R.id.slv_salary_income);
        slvSalaryDeduction = (ScrollListView) view.findViewById(R.id.slv_salary_deduction);
        tvRealPay = (TextView) view.findViewById(R.id.tv_real_pay);
        // Registration here pairs with unregister in onDestroyView, so events are received only
        // while the view exists.
        BaseApplication.getEventBus().register(this);

        mIncomeAdapter = new SalaryEmolumentDtlAdapter(getActivity());
        slvSalaryIncome.setAdapter(mIncomeAdapter);
        mDeductionAdapter = new SalaryEmolumentDtlAdapter(getActivity());
        slvSalaryDeduction.setAdapter(mDeductionAdapter);
    }

    /**
     * Needs initView to have run, since it uses both adapters and tvRealPay; the total is appended
     * straight after the after_tax string.
     */
    public void updateView(Emolument emolument) {
        mIncomeAdapter.setData(emolument.incomeList);
        mDeductionAdapter.setData(emolument.deductionList);
        tvRealPay.setText(getString(R.string.after_tax)+emolument.total);
    }

    @Subscribe
    public void onDateChange(OttoEvent.OnEmolumentDateChange event) {
        // Only the year comes from the event; the month stays the one given in setTime.
        year = String.valueOf(event.year);
        if (mCallback != null && isVisible) {
            mCallback.loadEmolument(getTime(),position, false);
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
        // isFirstTime triggers the initial load, and isNeedRefresh replays a year change that
        // arrived while the page was hidden.
        if (isFirstTime || isNeedRefresh){
            mCallback.loadEmolument(getTime(),position, false);
            isNeedRefresh = false;
        }
    }

    @Override
    protected void onLazyTerminate() {
        showProgress(false, null);
    }

    public void showProgress(boolean show, String message) {
        // Only a BaseActivity host can show progress; with any other host the call does nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(show, message);
        }
    }
}
