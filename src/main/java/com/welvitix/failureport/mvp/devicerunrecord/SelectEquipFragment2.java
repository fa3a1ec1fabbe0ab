/*
 * Shows a vertical list of equipment with a search box in the toolbar, and returns the equipment
 * the user picks to the calling activity. A controller drives the screen through the
 * SelectEquipUi2 methods: it calls showLoading, refreshData, showNoNetwork and dismissLoading, and
 * SwitcherHelper swaps the matching layout into the list's place. Loading happens only through the
 * callback's loadData, which runs when a search is submitted or the empty view is tapped. A picked
 * or scanned item finishes the activity with result code 333 and the item in the "equip" extra.
 */
package com.welvitix.failureport.mvp.devicerunrecord;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.SelectEquipAdapter2;
import com.welvitix.failureport.bean.Equip;
import com.welvitix.failureport.bean.Equip2;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.ToastUtil;

import java.util.List;

public class SelectEquipFragment2 extends BaseFragment<SelectEquipController2.SelectEquipUi2> implements SelectEquipController2.SelectEquipUi2, SearchView.OnQueryTextListener {

    RecyclerView mRecyclerView;

    private SwitcherHelper mSwitchHelper;
    private SelectEquipAdapter2 mAdapter;
    private SelectEquipController2.SelectEquipCallback2 mCallback;
    private SearchView searchView;
    /**
     * Holds the last submitted query. It starts empty and is not reset when the search box is
     * cleared, so the empty-view retry repeats the last submitted search.
     */
    private String mCurrentQueryText = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_equip;
    }

    /**
     * Call this only after onInitView, because mAdapter is created there. The same callback loads
     * data and also receives the adapter's item clicks.
     */
    @Override
    public void setCallback(SelectEquipController2.SelectEquipCallback2 callback) {
        mCallback = callback;
        mAdapter.setItemClickListener(callback);
    }

    @Override
    protected void onInitView(View rootView) {
        setHasOptionsMenu(true);
        mRecyclerView = rootView.findViewById(R.id.rv_equips);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new SelectEquipAdapter2(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        // The helper wraps the list and swaps between the loading, empty, no-network and data
        // layouts. Each show method below only forwards to it.
        mSwitchHelper = new SwitcherHelper.Builder(mRecyclerView)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the empty view retries with the stored query and 0 as the second
                        // argument, the same call that a submitted search makes.
                        mCallback.loadData(mCurrentQueryText, 0);
                    }
                })
                .setLoading(R.layout.view_loading)
                .create();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_right_only, menu);
        MenuItem menuItem = menu.findItem(R.id.search);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        searchView = (SearchView) menuItem.getActionView();
        // Opening the search view expanded and then clearing focus shows the input field at once
        // without taking focus.
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        searchView.setQueryHint("输入设备编码或卡片号");
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(true);
        searchView.clearFocus();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The query is stored before the load so that a later empty-view retry reuses it.
        mCurrentQueryText = query;
        mCallback.loadData(query, 0);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the text hands null to the switcher instead of starting a query, and returns
        // true to mark the change handled. Non-empty text returns false and starts no load until
        // it is submitted.
        if (TextUtils.isEmpty(newText)) {
            mSwitchHelper.updateData(null);
            return true;
        }
        return false;
    }

    @Override
    public void showNoNetwork() {
        mSwitchHelper.showNoNetwork();
    }

    @Override
    public void showLoading() {
        mSwitchHelper.showLoading();
    }

    @Override
    public void refreshData(List<Equip2> list) {
        mSwitchHelper.updateData(list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // searchView stays null until the options menu has been created, so this check covers a
        // resume that comes before it.
        if (searchView != null) {//清除焦点
            searchView.clearFocus();
        }
    }

    @Override
    public void itemSelected(Equip2 equip) {
        // When BaseApplication.sHospitalLZZY is true, a tap does nothing here. Otherwise the
        // chosen Equip2 goes back to the caller under "equip" with result code 333, and the screen
        // closes.
        if (!BaseApplication.sHospitalLZZY) {
            Intent intent = new Intent();
            intent.putExtra("equip", equip);
            mActivity.setResult(333, intent);
            mActivity.finish();
        }
    }

    @Override
    public void dismissLoading() {
        mSwitchHelper.restoreView();
    }

    @Override
    public void returnScanResult(Equip resultEquip, int queryType) {
        // A scanned Equip is returned under the same "equip" key and result code 333 as a tapped
        // item, so the caller reads one key for both paths.
        Intent intent = new Intent();
        intent.putExtra("equip", resultEquip);
        mActivity.setResult(333, intent);
        mActivity.finish();
    }

    @Override
    public void showNotFoundDialog(String message) {
        // Not-found messages appear as a toast through the base class showToast, not as a dialog.
        showToast(message);
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(mActivity, message);
    }
}
