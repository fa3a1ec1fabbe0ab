/*
 * A deprecated screen that only supplies its layout and stores the callback it is given.
 * onInitView binds no views and starts no work, so nothing on this screen responds to the
 * controller.
 */
package com.welvitix.finance.fragment;

import android.view.View;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.R;
import com.welvitix.finance.controller.ExpenseCostDailyController;

@Deprecated
public class ExpenseCostDailyFragment extends BaseFragment<ExpenseCostDailyController.ExpenseCostDailyUi>
        implements ExpenseCostDailyController.ExpenseCostDailyUi {
    private ExpenseCostDailyController.ExpenseCostDailyCallBack callBack;

    @Override
    public void setCallback(ExpenseCostDailyController.ExpenseCostDailyCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oes_fragment_expense_cost_daily;
    }

    @Override
    protected void onInitView(View view) {

    }
}
