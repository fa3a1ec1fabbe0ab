/*
 * Lists devices found by a search query and returns the one the user picks to the host activity. A
 * query submitted in the action-bar search box goes to the controller, and the controller answers
 * through refreshData, showLoading, showNoNetwork and dismissLoading, which switch the list
 * between its state views. A tapped item reaches itemSelected, which either builds an Equip from
 * the list row or, when BaseApplication.sHospitalLZZY is set, hands the archive number to the
 * controller, whose answer arrives in returnScanResult or showNotFoundDialog. Both returning paths
 * finish the activity with result code 333.
 */
package com.welvitix.failureport.fragment;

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
import com.welvitix.base.framework.utils.Utils;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.SelectEquipAdapter;
import com.welvitix.failureport.bean.Equip;
import com.welvitix.failureport.bean.EquipSelect;
import com.welvitix.failureport.controller.SelectEquipController;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.ToastUtil;

import java.util.List;

public class SelectEquipFragment extends BaseFragment<SelectEquipController.SelectEquipUi> implements SelectEquipController.SelectEquipUi, SearchView.OnQueryTextListener {
    RecyclerView mRecyclerView;
    private SelectEquipAdapter mAdapter;
    private SelectEquipController.SelectEquipCallback mCallback;
    private SearchView searchView;
    /**
     * Last submitted query, starting empty, kept so the empty view's retry can repeat it.
     */
    private String mCurrentQueryText = "";
    private SwitcherHelper mSwitchHelper;

    @Override
    public void showError(String message) {
        ToastUtil.showToast(mActivity, message);
    }

    @Override
    public void setCallback(SelectEquipController.SelectEquipCallback callback) {
        mCallback = callback;
        // Must run after onInitView, since the adapter is created there; item clicks go straight
        // to the controller callback.
        mAdapter.setItemClickListener(callback);
    }

    @Override
    protected void onInitView(View inflate) {
        mRecyclerView = inflate.findViewById(R.id.rv_equips);
        setHasOptionsMenu(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SelectEquipAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        mSwitchHelper = new SwitcherHelper.Builder(mRecyclerView)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retrying from the empty view repeats the last submitted query with the
                        // same second argument 0 used on submit.
                        mCallback.loadData(mCurrentQueryText, 0);
                    }
                })
                .setLoading(R.layout.view_loading)
                .create();

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_right_only, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        searchView = (SearchView) searchItem.getActionView();
        // The search box opens expanded in the action bar but loses focus at once, so the keyboard
        // does not appear until the user taps it; onResume clears focus again for the same reason.
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        searchView.setQueryHint("输入设备编码或卡片号");
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(true);
        searchView.clearFocus();
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_equip;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        mCurrentQueryText = query;
        // Remembers the query, asks the controller for results and hides the keyboard; returning
        // true tells SearchView the submit is handled.
        mCallback.loadData(query, 0);
        Utils.closeKeyBoard(getActivity());
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the box empties the list by passing null to the switcher; non-empty edits
        // return false and start no search, so results change only on submit.
        if (TextUtils.isEmpty(newText)) {

            mSwitchHelper.updateData(null);
            return true;
        } else {
            return false;
        }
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
    public void refreshData(List<EquipSelect> list) {
        mSwitchHelper.updateData(list);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchView != null) searchView.clearFocus();
    }

    @Override
    public void itemSelected(EquipSelect selectedWobj) {
        if (!BaseApplication.sHospitalLZZY) {
            Equip equip = new Equip();
            equip.equipName = selectedWobj.equipName;
            // Platform type 1 copies code, archive number, company and department id as separate
            // fields; any other platform uses the archive number as the device code and copies the
            // department name instead.
            if (PreferenceHelper.getInstance().getLoginInfo().platformType == 1) {
                equip.equipCode = selectedWobj.equipCode;
                equip.equipArchNo = selectedWobj.equiArchNo;
                equip.equiCompCode = selectedWobj.equiCompCode;
                equip.equiCompName = selectedWobj.equiCompName;
                equip.equiDeptId = selectedWobj.equiDeptId;
            } else {
                equip.equipCode = selectedWobj.equiArchNo;
                equip.equipDepartmentName = selectedWobj.equipDepartmentName;
            }
            equip.deptName = selectedWobj.deptName;
            equip.model = selectedWobj.model;
            equip.size = selectedWobj.size;
            equip.equipId = selectedWobj.equipId;
            equip.equipClassName = selectedWobj.equipClassName;
            equip.location = selectedWobj.location;
            equip.brand = selectedWobj.brand;
            equip.storeName = selectedWobj.storeName;
            equip.equipSn = selectedWobj.equipSn;
            equip.equipStauts = selectedWobj.equipStauts;
            Intent intent = new Intent();
            intent.putExtra("equip", equip);
            // Result code 333 is set rather than RESULT_OK.
            mActivity.setResult(333, intent);
            mActivity.finish();
        } else {
            // look the equipment up by its archive number
            mCallback.handleScanResult(selectedWobj.equiArchNo);
        }


    }

    @Override
    public void dismissLoading() {
        mSwitchHelper.restoreView();
    }

    @Override
    public void returnScanResult(Equip equip, int sourceType) {
        // sourceType is not put in the result; only the device is returned, with the same result
        // code 333 as itemSelected.
        Intent intent = new Intent();
        intent.putExtra("equip", equip);
        mActivity.setResult(333, intent);
        mActivity.finish();
    }

    @Override
    public void showNotFoundDialog(String msg) {
        // A failed lookup only shows a toast and leaves the list open for another pick.
        showToast(msg);
    }
}
