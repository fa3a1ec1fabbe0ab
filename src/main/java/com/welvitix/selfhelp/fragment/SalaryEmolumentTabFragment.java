/*
 * Hosts the month tabs of the salary section. A ViewPager whose adapter creates per-month detail
 * pages is paired with scrollable tabs, and the current month's tab is selected. The year label
 * opens a year picker, and choosing a year updates the label and the adapter and posts an
 * OnEmolumentDateChange event that every registered detail page handles. Loaded data comes back
 * from the controller through either updateView overload and is forwarded to the page at the
 * loadedMonth index.
 */
package com.welvitix.selfhelp.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.SalaryEmolumentTabAdapter;
import com.welvitix.selfhelp.bean.Emolument;
import com.welvitix.selfhelp.controller.SalaryController;
import com.welvitix.selfhelp.event.OttoEvent;
import com.welvitix.selfhelp.view.SelectYearDailog;

import java.util.ArrayList;
import java.util.Calendar;

public class SalaryEmolumentTabFragment extends BaseLazyFragment<SalaryController.EmolumentUi> implements SalaryController.EmolumentUi{
    public static final String EMOLUMENT_YEAR = "emolumentYear";
    public static final String EMOLUMENT_MONTH = "emolumentMonth";
    TabLayout mTab;
    ViewPager mViewPager;
    TextView tvYear;

    /**
     * Kept only to hand on to the adapter; this class makes no calls on it.
     */
    SalaryController.SalaryCallback mCallback;
    SalaryEmolumentTabAdapter adapter;
    private SelectYearDailog dialog;

    @Override
    protected void onInitView(View view) {
        mTab = (TabLayout) view.findViewById(R.id.salary_tab);
        mViewPager = (ViewPager) view.findViewById(R.id.salary_viewpager);
        tvYear = (TextView) view.findViewById(R.id.tv_year);
        tvYear.setOnClickListener(this::onYearClick);
        initView();
    }

    protected void initView() {
        // The current calendar gives both the starting year for the adapter and the tab that is
        // preselected.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        tvYear.setText(currentYear+"");
        adapter = new SalaryEmolumentTabAdapter(getChildFragmentManager());
        adapter.setCurrentYear(String.valueOf(currentYear));
        mViewPager.setAdapter(adapter);
        //如果显示两个以上标签可以滚动，使用下面的mode
        mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTab.setupWithViewPager(mViewPager);

        // 默认选择当前月
        int month = calendar.get(Calendar.MONTH) + 1;
        TabLayout.Tab tab = mTab.getTabAt(month - 1);
        // getTabAt returns null when the adapter produced fewer tabs than the index, so selection
        // is skipped instead of failing.
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void updateView(Emolument emolument, int loadedMonth) {
        // Casts the adapter's page at loadedMonth to the two-list detail page; a
        // ClassCastException follows if the adapter holds the RecyclerView variant there.
        SalaryEmolumentDtlFragment currentFragment = (SalaryEmolumentDtlFragment) adapter.getItem(loadedMonth);
        if (currentFragment != null) {
            currentFragment.updateView(emolument);
        }
    }

    @Override
    public void updateView(ArrayList<Emolument> emolument, int loadedMonth) {
        // Same routing as the single-Emolument overload, but casts to the RecyclerView detail
        // page.
        SalaryEmolumentDtlNewFragment currentFragment = (SalaryEmolumentDtlNewFragment) adapter.getItem(loadedMonth);
        if (currentFragment != null) {
            currentFragment.updateView(emolument);
        }
    }

    public void onYearClick(View view){
        // The dialog is built once on the first click and reused afterwards, so its listener and
        // year view stay bound to this fragment.
        if (dialog!=null){
            dialog.show();
        }else {
            dialog = new SelectYearDailog(getActivity())
                    .setDefaultTime()
                    .setYearView(tvYear)
                    .setOnOkClickListener(new SelectYearDailog.OnOkClickListener() {
                        @Override
                        public void onOkClickListener(String times) {
                            setYearView(String.valueOf(times));
                            adapter.setCurrentYear(String.valueOf(times));
                            // Integer.parseInt throws NumberFormatException if the picker returns
                            // a non-numeric string; subscribed detail pages then update their year
                            // and reload or defer.
                            BaseApplication.getEventBus().post(new OttoEvent.OnEmolumentDateChange(Integer.parseInt(times)));

                        }
                    });
            dialog.show();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_salary_emolument_tab;
    }

    @Override
    public String getTitle() {
        return "薪资";
    }

    @Override
    public void setCallback(SalaryController.SalaryCallback callback) {
        // Relies on adapter having been created in initView, so the controller must call this only
        // after the view is initialised.
        this.mCallback = callback;
        adapter.setSalaryCallback(mCallback);
    }

    public void setYearView(String year) {
        tvYear.setText(year);
    }
}
