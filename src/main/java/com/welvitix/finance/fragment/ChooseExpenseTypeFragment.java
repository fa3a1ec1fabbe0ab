/*
 * Lists expense sub-types in a RecyclerView for a controller that drives it through
 * ChooseExpenseTypeUi. The controller reads bill id, project id, rate, city and parent expense
 * type from the arguments, then feeds results to update. The SwitcherHelper wrapped around the
 * list shows loading, no-network or empty views. Item taps go to the callback through the adapter,
 * and tapping the empty view calls its refresh.
 */
package com.welvitix.finance.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.R;
import com.welvitix.finance.adapter.ChooseExpenseTypeAdapter;
import com.welvitix.finance.bean.ExpenseType;
import com.welvitix.finance.bean.ExpenseTypeChild;
import com.welvitix.finance.controller.ChooseExpengseTypeController;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.List;

public class ChooseExpenseTypeFragment extends BaseFragment<ChooseExpengseTypeController.ChooseExpenseTypeUi> implements ChooseExpengseTypeController.ChooseExpenseTypeUi {

    RecyclerView mListView;
    private ChooseExpenseTypeAdapter mAdapter;
    private SwitcherHelper mSwitcherHelper;
    private ChooseExpengseTypeController.ChooseExpenseTypeCallBack mCallBack;

    @Override
    protected void onInitView(View view) {
        mListView = view.findViewById(R.id.pl_choose_expense_type);
        mAdapter = new ChooseExpenseTypeAdapter(view.getContext());
        mListView.setHasFixedSize(true);
        mListView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mListView.setAdapter(mAdapter);
        createSwitchHelper();
    }

    private void createSwitchHelper() {
        mSwitcherHelper = new SwitcherHelper.Builder(mListView)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallBack.refresh();
                    }
                })
                .create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oes_fragment_choose_expense_type;
    }

    @Override
    public void setCallback(ChooseExpengseTypeController.ChooseExpenseTypeCallBack callBack) {
        this.mCallBack = callBack;
        mAdapter.setItemClickListener(callBack);
    }

    @Override
    public ExpenseType getPayoutType() {
        return getArguments() != null ? (ExpenseType)getArguments().getParcelable("expense_type") : null;
    }

    @Override
    public int getBillId() {
        // A missing bill id reads as -1, while a missing project id reads as 0, so the two
        // defaults differ.
        return getArguments().getInt("bill_id", -1);
    }

    @Override
    public int getProjId() {
        return getArguments().getInt("proj_id", 0);
    }

    @Override
    public void update(List<ExpenseTypeChild> list) {
        mSwitcherHelper.updateData(list);
    }

    @Override
    public void showLoading() {
        mSwitcherHelper.showLoading();
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }


    @Override
    public float getRate() {
        // A missing rate reads as 1.0 rather than 0.
        return getArguments().getFloat("rate", 1.0f);
    }

    @Override
    public String getCity() {
        // Returns null when no city was passed. Like every getter here except getPayoutType, it
        // assumes the arguments are set.
        return getArguments().getString("city");
    }

}
