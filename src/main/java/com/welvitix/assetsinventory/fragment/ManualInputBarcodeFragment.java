/*
 * Lets the user type a code, asks the controller to search for it, shows the matching
 * EquipCheckDetail rows, and returns the chosen row's arch code to the calling activity as a
 * result. SwitcherHelper wraps the list and swaps between loading, empty, no-network and data
 * views, so rows reach the adapter through the helper. The controller drives the screen through
 * showLoading, setData, dismissRefresh and backspace. The search button and the empty view call
 * mCallback without a null check, so setCallback must run before either is tapped.
 */
package com.welvitix.assetsinventory.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.adapter.ManualInputSearchAdapter;
import com.welvitix.assetsinventory.controller.ManualInputBarcodeController;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

/**
 * 手工输入查询
 */

public class ManualInputBarcodeFragment extends ModuleBaseFragment<ManualInputBarcodeController.ManualInputBarcodeUi>
        implements ManualInputBarcodeController.ManualInputBarcodeUi {

    EditText manualSearchInput;

    RecyclerView recyclerList;

    ManualInputSearchAdapter mAdapter;//适配器
    SwitcherHelper mSwitcherHelper;

    private ManualInputBarcodeController.ManualInputBarcodeCallback mCallback;


    /**
     * The adapter only exists after onInitView, and onInitView does not attach the callback, so a
     * callback set before the view is built never reaches item clicks.
     */
    @Override
    public void setCallback(ManualInputBarcodeController.ManualInputBarcodeCallback callback) {
        this.mCallback = callback;
        if(mAdapter != null){
            mAdapter.setItemClickListener(callback);
        }
    }

    @Override
    protected void onInitView(View view) {

        manualSearchInput=view.findViewById(R.id.manual_search_input);

        recyclerList=view.findViewById(R.id.recycler_list);

        // The text is trimmed, so blank input reaches the controller as an empty string.
        view.findViewById(R.id.btn_search).setOnClickListener(v ->
                mCallback.clickSearch(manualSearchInput.getText().toString().trim()));

        setCustomTitle("录入查询");
        mAdapter=new ManualInputSearchAdapter(mActivity);
        recyclerList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerList.addItemDecoration(SimpleItemDecoration.create(mActivity,
                com.welvitix.base.framework.R.dimen.list_divider_height_thin));
        recyclerList.setHasFixedSize(true);
        recyclerList.setAdapter(mAdapter);
        /**添加SwitcherHelper*/
        createSwitchHelper();
    }


    private void createSwitchHelper() {
        mSwitcherHelper = new SwitcherHelper.Builder(recyclerList)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallback.clickSearch(manualSearchInput.getText().toString().trim());
                    }
                })
                .create();
        // Starts the helper with no data, before any search has run.
        mSwitcherHelper.updateData(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manualinputbarcode;
    }

    @Override
    public void showError(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void showProgress(boolean value, String msg, boolean swipeOnly) {
        super.showProgress(value, msg, swipeOnly);
    }

    @Override
    public void showLoading() {
        // The full loading layout is used only while the list is empty; otherwise the base
        // two-argument progress is shown and the current rows stay on screen.
        if(mAdapter.isEmpty()){
            mSwitcherHelper.showLoading();
        }else {
            super.showProgress(true, "正在加载...");
        }
    }

    @Override
    public void dismissRefresh() {
        // Hides only the base progress; the switcher's view is left as it is.
        super.showProgress(false, null);
    }

    @Override
    public void setData(List<EquipCheckDetail> equipCheckDetails) {
        mSwitcherHelper.updateData(equipCheckDetails);
    }

    @Override
    public String getCheckIdParam() {
        // Needs a non-null arguments bundle; a missing "check_id" key gives an empty string.
        return getArguments().getString("check_id", "");
    }

    @Override
    public void backspace(EquipCheckDetail encode) {
        // The arch code goes back under "equip_arch_code" with RESULT_OK, and the activity closes
        // right after the result is set.
        String archCode=encode.getEquiArchCode();
        Intent intent = new Intent();
        intent.putExtra("equip_arch_code",archCode);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }
}
