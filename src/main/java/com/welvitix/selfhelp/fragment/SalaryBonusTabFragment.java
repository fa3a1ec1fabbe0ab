/*
 * Hosts the bonus screen: a year label, a scrollable TabLayout bound to a ViewPager of bonus
 * pages, and a SwitcherHelper over the list area for loading, no-network and empty states. The
 * first lazy populate asks the controller for the bonus tabs of the shown year. The controller
 * answers through setBonusTab, which fills the pager adapter, and through updateBonus, which is
 * routed to the page currently shown. Picking a year in the dialog reloads the tabs for that year,
 * and leaving the screen cancels the pending load.
 */
package com.welvitix.selfhelp.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.SalaryBonusTabAdapter;
import com.welvitix.selfhelp.bean.Bonus;
import com.welvitix.selfhelp.bean.BonusTab;
import com.welvitix.selfhelp.controller.SalaryController;
import com.welvitix.selfhelp.view.SelectYearDailog;

import java.util.Calendar;
import java.util.List;

public class SalaryBonusTabFragment extends BaseLazyFragment<SalaryController.BounsUi>
        implements SalaryController.BounsUi {
    public static final String BONUS_TAB = "bonusTab";
    TabLayout mTab;
    ViewPager mViewPager;
    SalaryBonusTabAdapter adapter;
    TextView tvYear;
    private SalaryController.SalaryCallback mCallback;
    private SelectYearDailog dialog;
    SwitcherHelper mSwitcherHelper;

    @Override
    protected void onInitView(View rootView) {
        mTab = rootView.findViewById(R.id.salary_tab);
        mViewPager = rootView.findViewById(R.id.salary_viewpager);
        tvYear =  rootView.findViewById(R.id.tv_year);
        rootView.findViewById(R.id.tv_year).setOnClickListener(this::onYearClick);
        initView();
        mSwitcherHelper = new SwitcherHelper.Builder(rootView.findViewById(R.id.lv_salary))
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.loadBonusList(tvYear.getText().toString().trim(), true);
                    }
                })
                .create();
    }

    protected void initView(){
        mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTab.setupWithViewPager(mViewPager);
        // The label starts at the current calendar year, and every load reads its year back from
        // the label's trimmed text.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        tvYear.setText("" + year);
        adapter = new SalaryBonusTabAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
    }

    @Override
    protected void onLazyPopulate(boolean first) {
        super.onLazyPopulate(first);
        if (first) {
            // Only the first populate loads; returning to the screen later keeps the tabs already
            // shown.
            mCallback.loadBonusList(tvYear.getText().toString().trim(), true);
        }
    }

    @Override
    protected void onLazyTerminate() {
        if(mCallback!=null){
            mCallback.cancleLoad();
        }
        super.onLazyTerminate();
    }

    public void onYearClick(View view) {
        if (dialog != null) {
            dialog.show();
        } else {
            // The dialog is created on the first tap and reused after that; its OK handler reloads
            // with false, while the first load and the empty-view retry pass true.
            dialog = new SelectYearDailog(getActivity()).setDefaultTime().setYearView(tvYear)
                    .setOnOkClickListener(new SelectYearDailog.OnOkClickListener() {
                        @Override
                        public void onOkClickListener(String time) {
                            mCallback.loadBonusList(time, false);
                            setYearView(time);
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
    public void setCallback(SalaryController.SalaryCallback callback) {
        mCallback = callback;
        // adapter is created in onInitView, so the callback can only be set once the view exists.
        adapter.setSalaryCallback(mCallback);
    }

    @Override
    public void setBonusTab(List<BonusTab> list) {
        if (list != null && list.size() > 0) {
            for (BonusTab tab : list) {
                // Each tab is stamped with the year shown at that moment, which the pages then
                // carry into their bonus loads.
                tab.year = tvYear.getText().toString().trim();
            }
        }
        adapter.setData(list);
        if (list != null && list.size() > 0) {
            // A non-empty list brings back the content view; a null or empty list is handed to the
            // helper as null instead.
            mSwitcherHelper.restoreView();
        } else {
            mSwitcherHelper.updateData(null);
        }
    }

    @Override
    public void updateBonus(Bonus bonus) {
        int currentIndex = mViewPager.getCurrentItem();
        // The adapter's item at the pager's current index is cast to SalaryBonusDtlFragment, so
        // only the page being shown gets the data; a null item is skipped.
        SalaryBonusDtlFragment fragment = (SalaryBonusDtlFragment) adapter.getItem(currentIndex);
        if (fragment != null) {
            fragment.updateBonus(bonus);
        }
    }

    public void setYearView(String year) {
        tvYear.setText(year);
    }

    @Override
    public String getTitle() {
        return "奖金";
    }
}
