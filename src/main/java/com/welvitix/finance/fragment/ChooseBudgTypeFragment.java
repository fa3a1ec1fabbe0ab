/*
 * Lists budget types in a RecyclerView and lets the controller drive it through the
 * ChooseBudgTypeUi interface. The controller reads the expense type and project id from the
 * arguments and pushes data through update. Loading and no-network views are switched by the
 * SwitcherHelper built over the list. Item clicks reach the callback through the adapter, and
 * finishWithResult returns the chosen type to the calling activity.
 */
package com.welvitix.finance.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.R;
import com.welvitix.finance.adapter.ChooseBudgTypeAdapter;
import com.welvitix.finance.bean.BudgType;
import com.welvitix.finance.bean.ExpenseType;
import com.welvitix.finance.controller.ChooseBudgTypeController;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.List;

public class ChooseBudgTypeFragment extends BaseFragment<ChooseBudgTypeController.ChooseBudgTypeUi> implements ChooseBudgTypeController.ChooseBudgTypeUi {

    RecyclerView mListView;
    ChooseBudgTypeAdapter mAdapter;

    private SwitcherHelper mSwitcherHelper;
    private ChooseBudgTypeController.ChooseBudgTypeCallback mCallback;

    @Override
    public void setCallback(ChooseBudgTypeController.ChooseBudgTypeCallback callback) {
        this.mCallback = callback;
        mAdapter.setItemClickListener(callback);
    }

    @Override
    protected void onInitView(View view) {
        mListView = view.findViewById(R.id.pl_choose_expense_type);
        mAdapter = new ChooseBudgTypeAdapter(mActivity);
        mListView.setHasFixedSize(true);
        mListView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mListView.setAdapter(mAdapter);
        createSwitchHelper();
    }

    private void createSwitchHelper() {
        // The helper swaps the list for loading, no-network and empty layouts, and tapping the
        // empty layout asks the callback to reload.
        mSwitcherHelper = new SwitcherHelper.Builder(mListView).setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.refresh();
                    }
                })
                .create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oes_fragment_choose_expense_type;
    }

    @Override
    public ExpenseType getPayoutType() {
        return getArguments() != null ? (ExpenseType) getArguments().getParcelable("expense_type") : null;
    }

    @Override
    public int getProjId() {
        // Returns 0 when no project id was passed. Unlike getPayoutType, it assumes the arguments
        // exist.
        return getArguments().getInt("proj_id", 0);
    }

    @Override
    public void update(List<BudgType> list) {
        mSwitcherHelper.updateData(list);
    }

    @Override
    public void finishWithResult(BudgType budgType) {
        // The chosen type goes back under the "budg_type" extra with RESULT_OK, and then the
        // hosting activity closes.
        Intent intent = new Intent();
        intent.putExtra("budg_type", budgType);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public void showLoading() {
        mSwitcherHelper.showLoading();
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

}
