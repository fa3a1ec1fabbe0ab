/*
 * Lists suppliers loaded by the controller, offers a toolbar search that filters through the
 * adapter's Filter, and returns the chosen supplier's id, name and code. onInitView requests the
 * options menu. onCreateOptionsMenu then inflates the search item and registers this fragment as
 * its query listener, so both typing and submitting run the same filter. refresh sends new data to
 * SwitcherHelper and to the adapter, and SwitcherHelper swaps between the loading, empty,
 * no-network and list views.
 */
package com.welvitix.failureport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Filter;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.AssistSupplierAdapter;
import com.welvitix.failureport.bean.Supplier;
import com.welvitix.failureport.controller.AddSupplierController;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.List;

/**
 * 供应商选择列表
 */
public class AddSupplierFragment extends BaseFragment<AddSupplierController.AddSupplierUi> implements AddSupplierController.AddSupplierUi, SearchView.OnQueryTextListener {

    AddSupplierController.AddSupplierCallBack mCallback;

    /**
     * Filled only in onCreateOptionsMenu; both stay null until the menu is created.
     */
    private MenuItem searchItem;
    private SearchView searchView;


    RecyclerView mRecyclerView;

    SwitcherHelper mSwitcherHelper;

    private AssistSupplierAdapter mAdapter;


    /**
     * 增加搜索按钮
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_right_only, menu);
        searchItem = menu.findItem(R.id.search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("请输入关键词");
        // This fragment is the listener, so both text changes and submits reach the adapter's
        // filter.
        searchView.setOnQueryTextListener(this);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onInitView(View view) {
        mRecyclerView = view.findViewById(R.id.supplier_recycler);
        // Without this call, Android does not call onCreateOptionsMenu, and the search item would
        // never appear.
        setHasOptionsMenu(true);


        mAdapter = new AssistSupplierAdapter(getContext());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> clickConfirm());


        mSwitcherHelper = new SwitcherHelper.Builder(view.findViewById(R.id.rl_content))
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.refreshLoad();
                    }
                })
                .create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_supplier;
    }

    /**
     * A selection is required. The result holds "venId", "venName" and "venCode" with RESULT_OK.
     */
    protected void clickConfirm() {
        Supplier supplier = mAdapter.getSelectedSupplier();
        if (null == supplier) {
            showError("请先选择供应商");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("venId", supplier.getVenId());
        intent.putExtra("venName", supplier.getVenName());
        intent.putExtra("venCode", supplier.getVenCode());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


    @Override
    public void setCallback(AddSupplierController.AddSupplierCallBack callback) {
        mCallback = callback;
    }

    @Override
    public void showError(String error) {
        Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
        mSwitcherHelper.restoreView();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void refresh(List<Supplier> result) {

        // Each result is passed to the switcher and then to the adapter's setData, in that order.
        mSwitcherHelper.updateData(result);
        mAdapter.setData(result);
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void showProgress(boolean show, String message) {
        if (show) {
            mSwitcherHelper.showLoading();
        }
    }

    /**
     * Returning true marks the query as handled by this listener, so SearchView takes no default
     * action of its own.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        Filter filter = mAdapter.getFilter();
        filter.filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The filter runs on every change, including when the text is cleared to empty.
        Filter filter = mAdapter.getFilter();
        filter.filter(newText);
        return true;
    }
}
