/*
 * Lists the spare parts of one record, identified by the "woHId" argument, inside a
 * SwitcherHelper. The helper swaps rvList between loading, no-network, empty and data views. The
 * controller drives the list through the callback by calling refreshList, updatePriceView,
 * showError and showNoNetwork. The status argument gates editing: below 6, the add menu, the save
 * button and the delete confirmation are active, while from 6 upward all three are off.
 * setCallback dereferences mAdapter, so it must be called only after onInitView has created the
 * adapter.
 */
package com.welvitix.failureport.fragment;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.PartsSearchActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.PartsListAdapter;
import com.welvitix.failureport.bean.PartsInfo;
import com.welvitix.failureport.controller.MaintainPartsListController;
import com.welvitix.failureport.util.UIHelper;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.ToastUtil;

import java.util.List;

public class MaintainPartsListFragment extends BaseFragment<MaintainPartsListController.PartsListUi> implements MaintainPartsListController.PartsListUi {
    RecyclerView mRecyclerView;
    TextView tvPartsCount;
    TextView saveBtn;
    RelativeLayout rvList;

    PartsListAdapter mAdapter;
    private MaintainPartsListController.PartsListCallback mCallback;
    SwitcherHelper mSwitcherHelper;
    private long woHId;
    private int mStatus;

    @Override
    protected void onInitView(View view) {
        rvList = (RelativeLayout) view.findViewById(R.id.rv_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tvPartsCount = (TextView) view.findViewById(R.id.tv_parts_count);
        saveBtn = (TextView) view.findViewById(R.id.tv_save);
        saveBtn.setOnClickListener(this::onSaveClick);

        // The add menu item is offered only while the status is below 6, the same threshold used
        // for the save button and the delete dialog.
        setHasOptionsMenu(getStatus() < 6);

        mAdapter = new PartsListAdapter(getActivity());
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        saveBtn.setVisibility(getStatus() >= 6 ? View.GONE : View.VISIBLE);
        createSwitchHelper();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parts_list;
    }

    /**
     * Must run after mAdapter is created, because the adapter is handed to the builder. Tapping
     * the empty view asks the callback to reload, so the callback must be set by then.
     */
    private void createSwitchHelper() {
        mSwitcherHelper = new SwitcherHelper.Builder(rvList)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.refreshLoad();
                    }
                }).create();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Item id 1 is the id that onOptionsItemSelected checks to open the part search.
        menu.add(0, 1, 0, "新增").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Passes the ids of the parts already listed, as reported by the callback, together
            // with the "deptId" argument, to the search screen. deptId defaults to an empty string
            // when absent.
            int[] partsId = mCallback.getPartsId();
            String deptId = getArguments().getString("deptId", "");
            PartsSearchActivity.launch(getActivity(), partsId, deptId);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setCallback(MaintainPartsListController.PartsListCallback callback) {
        this.mCallback = callback;
        // The same callback object receives both item clicks and long clicks from the adapter.
        mAdapter.setItemClickListener(mCallback);
        mAdapter.setItemLongClickListener(mCallback);
    }

    /**
     * Cached only when positive, so an id of 0 or a missing key makes each call read the arguments
     * again.
     */
    @Override
    public long getWoHId() {
        if (woHId > 0)
            return woHId;
        if (getArguments() != null)
            woHId = getArguments().getLong("woHId");
        return woHId;
    }

    @Override
    public int getBillStatus() {
        return getStatus();
    }

    @Override
    public void popDeleteConfirmDialog(final int positon) {
        // From status 6 upward the call does nothing. Otherwise, confirming deletes the item at
        // the given position through the callback, and the cancel button has no listener, so it
        // only closes the dialog.
        if (getStatus() < 6) {
            UIHelper.showDialog(mActivity, null, "是否删除？", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mCallback.deleteListItem(positon);
                }
            }, "取消", null);
        }
    }

    public int getStatus() {
        if (mStatus > 0)
            return mStatus;
        if (getArguments() != null) {
            mStatus = getArguments().getInt("status");
        }
        return mStatus;
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(mActivity, msg);
        // After showing the message, the switcher restores its view so the screen does not stay on
        // the loading state.
        mSwitcherHelper.restoreView();
    }

    @Override
    public void showProgress(boolean isLoading, String msg) {

    }

    @Override
    public void refreshList(List<PartsInfo> list) {
        mSwitcherHelper.updateData(list);
    }

    @Override
    public void updatePriceView(String price) {
        // The price string from the controller is appended unchanged after the label and currency
        // sign.
        tvPartsCount.setText("合计金额：￥" + price);
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    public void onSaveClick(View v) {
        mCallback.savePartsList();
    }
}
