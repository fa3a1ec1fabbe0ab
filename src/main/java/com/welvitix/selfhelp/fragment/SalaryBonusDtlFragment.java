/*
 * Shows one bonus page inside the tabbed bonus screen: bonus items grouped by category, a list of
 * deductions, and the net amount. The parent gives it the tab, its page position and the
 * controller callback through setBounsTab. Later tab lists arrive as OnBonusTabChange events on
 * the application's event bus, and the page asks the controller to load the bonus for its own
 * position. A load runs at once when the page is visible; otherwise a flag defers it to the next
 * onLazyPopulate. The loaded data comes back through updateBonus, which flattens it into adapter
 * rows.
 */
package com.welvitix.selfhelp.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseActivity;
import com.welvitix.libs.AbsLazyFragment;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.ScrollListView;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.SelfhelpApplication;
import com.welvitix.selfhelp.adapter.SalaryBonusDtlAdapter;
import com.welvitix.selfhelp.bean.Bonus;
import com.welvitix.selfhelp.bean.BonusTab;
import com.welvitix.selfhelp.controller.SalaryController;
import com.welvitix.selfhelp.event.OttoEvent;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SalaryBonusDtlFragment extends AbsLazyFragment {
    ScrollListView slvBonus;
    ScrollListView slvSalaryDeduction;
    TextView tvRealPay;
    SalaryBonusDtlAdapter mBonusAdapter;
    SalaryBonusDtlAdapter mDeductionAdapter;
    private int mPosition;
    private SalaryController.SalaryCallback mCallback;
    private BonusTab mBonusTab;
    /**
     * Set when a tab change arrives while the page cannot load yet; cleared once onLazyPopulate
     * issues the load.
     */
    private boolean isNeedRefresh;
    /**
     * Mirrors getUserVisibleHint so the event handler knows whether to load right away.
     */
    private boolean isVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_salary_bonus_dtl;
    }

    @Override
    protected void initView(View view) {
        slvBonus = view.findViewById(R.id.slv_bonus);
        slvSalaryDeduction = view.findViewById(R.id.slv_salary_deduction);
        tvRealPay = view.findViewById(R.id.tv_real_pay);
        // Registered here and unregistered in onDestroy, so tab events reach the fragment only
        // during that span.
        SelfhelpApplication.getInstance().getEventBus().register(this);
        mBonusAdapter = new SalaryBonusDtlAdapter(getActivity());
        slvBonus.setAdapter(mBonusAdapter);
        mDeductionAdapter = new SalaryBonusDtlAdapter(getActivity());
        slvSalaryDeduction.setAdapter(mDeductionAdapter);
    }

    @Override
    protected void onLazyPopulate(boolean first) {
        // Loads on the first populate or after a deferred tab change; without a tab there is
        // nothing to load and the flag is left as it was.
        if (first || isNeedRefresh) {
            if (mBonusTab == null) {
                return;
            }
            mCallback.loadBonus(mBonusTab);
            isNeedRefresh = false;
        }
    }



    @Override
    protected void onLazyTerminate() {
        // Hides the host activity's progress indicator when the page stops being shown.
        showProgress(false, "");

    }

    @Subscribe
    public void OnBonusTabChange(OttoEvent.OnBonusTabChange tab) {
        if (tab.list != null) {
            // Only the tab at this page's position is taken; for example, with mPosition 2 and a
            // list of two tabs the event is ignored and the previous tab stays.
            if (tab.list.size() > mPosition) {
                mBonusTab = tab.list.get(mPosition);
                if (mCallback != null && isVisible && mBonusTab != null) {
                    mCallback.loadBonus(mBonusTab);
                } else {
                    // Also reached when the picked tab is null, in which case the next
                    // onLazyPopulate returns early.
                    isNeedRefresh = true;
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) { // 可见
            isVisible = true;
        } else { // 不可见
            isVisible = false;
        }
    }

    public void showProgress(boolean show, String message){
        FragmentActivity topActivity = getActivity();
        // Only a BaseActivity host can show progress; any other host is skipped.
        if(topActivity instanceof BaseActivity){
            ((BaseActivity)topActivity).showProgress(show,message);
        }
    }

    /**
     * Must be called before the page populates, since onLazyPopulate calls methods on mCallback.
     */
    public void setBounsTab(BonusTab tab, int mPosition, SalaryController.SalaryCallback callback) {
        mBonusTab = tab;
        mCallback = callback;
        this.mPosition = mPosition;
    }

    /**
     * Builds flat row lists where num marks the level: 1 for a category or total row, 2 for an
     * item under a category. For example, one category with two items gives four bonus rows: the
     * category, its two items, then the total row. Null detail lists are replaced by empty ones,
     * so each list always ends with at least its total row.
     */
    public void updateBonus(Bonus bonus) {
        //设置奖金明细
        bonus.list = new ArrayList<>();
        if (bonus.bonusDetail == null) {
            bonus.bonusDetail = new ArrayList<>();
        }
        for (Bonus.BonusDtl dtl : bonus.bonusDetail) {
            //设置分类信息
            Bonus.Sub sub = new Bonus.Sub();
            sub.num = 1;
            sub.name = dtl.bonusSorter;
            sub.value = dtl.bonusSorterValue;
            bonus.list.add(sub);
            if (dtl.bonusSub == null) {
                dtl.bonusSub = new ArrayList<>();
            }
            for (Bonus.BounsSub sub2 : dtl.bonusSub) {
                sub = new Bonus.Sub();
                sub.num = 2;
                sub.name = sub2.bonusName;
                sub.value = sub2.bonusNameValue;
                bonus.list.add(sub);
            }
        }
        //设置合计信息
        Bonus.Sub sub = new Bonus.Sub();
        sub.num = 1;
        sub.name = "合计";
        sub.value = bonus.bonusTotalValue;
        bonus.list.add(sub);
        mBonusAdapter.setData(bonus.list);
        //设置奖金扣款明细
        bonus.subtractList = new ArrayList<>();
        if (bonus.bonusSubtractDetail == null) {
            bonus.bonusSubtractDetail = new ArrayList<>();
        }
        for (Bonus.BonusSubtractDtl dtl : bonus.bonusSubtractDetail) {
            //设置分类信息
            sub = new Bonus.Sub();
            sub.num = 1;
            sub.value = dtl.bonusSubtractValue;
            sub.name = dtl.bonusSubtractName;
            bonus.subtractList.add(sub);
        }

        //设置合计信息
        sub = new Bonus.Sub();
        sub.num = 1;
        sub.name = "合计";
        sub.value = bonus.bonusSubtractValue;
        bonus.subtractList.add(sub);
        mBonusAdapter.setData(bonus.list);
        mDeductionAdapter.setData(bonus.subtractList);

        // The amounts go through String.valueOf so BigDecimal is built from their printed text;
        // for example, 1000.5 minus 200.25 subtracts exactly to 800.25 before being turned back
        // into a double for formatting.
        BigDecimal bonusTotal = new BigDecimal(String.valueOf(bonus.bonusTotalValue));
        BigDecimal bonusSubtract = new BigDecimal(String.valueOf(bonus.bonusSubtractValue));

        double payDouble = bonusTotal.subtract(bonusSubtract).doubleValue();

        tvRealPay.setText(getString(R.string.after_tax) + StringUtils.floatLeftTwoUp(payDouble));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SelfhelpApplication.getInstance().getEventBus().unregister(this);
    }
}
