/*
 * Lists the expense bills of one expense detail item and lets the user add or delete entries,
 * depending on an operate type taken from the arguments. The arguments also supply the bill id,
 * payout type id, rate, city and the item itself, which the controller reads through the
 * ExpenseDetailListUi getters. The controller pushes bills through reFresh, which updates both the
 * list and the count shown in a menu item. The delete listener is attached in setCallback and the
 * item click listener in onResume, so setCallback must come after onInitView.
 */
package com.welvitix.finance.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.R;
import com.welvitix.finance.adapter.ExpenseDetailsAdapter;
import com.welvitix.finance.bean.ExpenseBill;
import com.welvitix.finance.bean.ExpenseDetailItem;
import com.welvitix.finance.controller.ExpenseDetailListController;
import com.welvitix.finance.view.SimpleItemDecoration;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.DrawableCenterTextView;

import java.util.List;

/**
 * 费用明细清单
 */
public class ExpenseDetailListFragment extends BaseFragment<ExpenseDetailListController.ExpenseDetailListUi>
        implements ExpenseDetailListController.ExpenseDetailListUi {
    RecyclerView recyclerView;
    private ExpenseDetailsAdapter mAdapter;
    DrawableCenterTextView addCostItem;

    private ExpenseDetailListController.ExpenseDetailListCallBack mCallback;
    private MenuItem detailListCount;

    private SwitcherHelper mSwitcherHelper;

    @Override
    public void setCallback(ExpenseDetailListController.ExpenseDetailListCallBack callback) {
        mCallback = callback;
        // Only the delete listener is set here; item clicks are attached in onResume.
        mAdapter.setOnDeleteBtnClickListener(callback);
    }

    @Override
    protected void onInitView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_expensedetaillist_recyclerview);
        addCostItem = (DrawableCenterTextView) view.findViewById(R.id.ll_add_cost_item);
        // mCallback is read when the click happens, so a tap before setCallback fails.
        view.findViewById(R.id.ll_add_cost_item).setOnClickListener(clickedView -> mCallback.addNewCostItem());
        setHasOptionsMenu(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));

        SimpleItemDecoration sid = new SimpleItemDecoration((int) mActivity.getResources().getDimension(R.dimen.line_height)
                , (int) mActivity.getResources().getDimension(R.dimen.line_height), 0, 0);
        recyclerView.addItemDecoration(sid);
        // The same operate type that shows or hides the add button is also given to the adapter.
        mAdapter = new ExpenseDetailsAdapter(mActivity, getOperateType());
        recyclerView.setAdapter(mAdapter);

        // With no arguments getOperateType returns 1, so the add button is hidden; any other value
        // shows it.
        if (getOperateType()==1) {
            addCostItem.setVisibility(View.GONE);
        } else {
            addCostItem.setVisibility(View.VISIBLE);
        }
        createSwitchHelper();
    }


    private void createSwitchHelper() {
        mSwitcherHelper = new SwitcherHelper.Builder(recyclerView)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onRefresh();
                    }
                })
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached again on every resume, using whatever callback is current at that point.
        mAdapter.setItemClickListener(mCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oes_fragment_expense_detaillist;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.oes_menu_expense_detaillist, menu);
        detailListCount = menu.findItem(R.id.menu_todo_detaillist_count);
        // The first title uses the adapter's count when the menu is built; reFresh updates it
        // later.
        detailListCount.setTitle(mAdapter.getItemCount()+"条");
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public ExpenseDetailItem getArgument() {
        Bundle bundle = getArguments();
        // An empty bundle counts as no arguments, the same as a null one.
        if (bundle != null && bundle.size() > 0) {
            ExpenseDetailItem item = (ExpenseDetailItem) bundle.getParcelable("expense_detaillist_tag");
            return item;
        }
        return null;
    }

    @Override
    public void reFresh(List<ExpenseBill> billList) {
        mSwitcherHelper.updateData(billList);
        // detailListCount stays null until the options menu has been created, so data that arrives
        // earlier updates only the list.
        if (detailListCount!=null){
            // A null list shows 0 in the count title.
            detailListCount.setTitle((billList==null?0:billList.size())+"条");
        }
    }

    @Override
    public int getOperateType() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.size() > 0) {
            // If the bundle has other entries but not this key, getInt returns 0, not the default
            // of 1.
            int operateType = bundle.getInt("expense_detaillist_operatetype_tag");
            return operateType;
        }
        return 1;
    }

    @Override
    public int getBillId() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.size() > 0) {
            // Missing arguments and a missing key both give 0.
            int billId = bundle.getInt("expense_detaillist_billid_tag", 0);
            return billId;
        }
        return 0;
    }

    @Override
    public void notifyItemRemove(int position) {
        // Only notifies the RecyclerView; the adapter's data must already have the item at that
        // position removed.
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void showLoading() {
        mSwitcherHelper.showLoading();
    }

    @Override
    public int getPayoutTypeId() {
        Bundle bundle = getArguments();
        // Expects the arguments to be present; a missing key gives 0.
        return bundle.getInt("expense_detaillist_payouttypeid_tag");
    }

    @Override
    public float getRate() {
        Bundle bundle = getArguments();
        String rateStr = bundle.getString("expense_detaillist_rate");
        // A missing or empty rate gives 1f, and "0.5" gives 0.5f; text that is not a number throws
        // NumberFormatException.
        return TextUtils.isEmpty(rateStr) ? 1f : Float.parseFloat(rateStr);
    }

    @Override
    public String getCity() {
        Bundle bundle = getArguments();
        // Expects the arguments to be present; returns null when the city key is absent.
        return bundle.getString("expense_detaillist_city");
    }
}
