/*
 * Shows a work order's parts list and its total price, and passes the user's edits back to a
 * controller. A SwitcherHelper wraps the list container and switches among loading, no-network,
 * empty and data views. The controller pushes results in through refreshList, updatePriceView,
 * showError and showNoNetwork. User actions go out through the callback given to setCallback: item
 * clicks and long clicks, save, reload from the empty view, and the add menu item. setCallback
 * uses mAdapter, which is only created in onInitView, so it has to be called after the view is
 * initialised.
 */
package com.welvitix.failureport.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.PartsSearchActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.PartsListAdapter;
import com.welvitix.failureport.bean.PartsInfo;
import com.welvitix.failureport.controller.PartsListController;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.ToastUtil;

import java.util.List;

public class PartsListFragment extends BaseFragment<PartsListController.PartsListUi> implements PartsListController.PartsListUi {
    RelativeLayout rvList;
    RecyclerView mRecyclerView;
    TextView tvPartsCount;

    TextView saveBtn;

    LinearLayout llBottomLayout;


    PartsListAdapter mAdapter;
    private PartsListController.PartsListCallback mCallback;
    SwitcherHelper mSwitcherHelper;

    private long woHId;
    private int mStatus;

    @Override
    protected void onInitView(View rootView) {
        rvList = (RelativeLayout) rootView.findViewById(R.id.rv_list);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        tvPartsCount = (TextView) rootView.findViewById(R.id.tv_parts_count);
        saveBtn = (TextView) rootView.findViewById(R.id.tv_save);
        llBottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_layout);

        saveBtn.setOnClickListener(this::onSaveClick);

        // The menu is only requested while status is below 6, and onCreateOptionsMenu also
        // requires canEdit. So status 6 with canEdit true shows no add item.
        setHasOptionsMenu(getStatus() < 6);
        mAdapter = new PartsListAdapter(getActivity());

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        // Uses the same status threshold as the menu: the save button is visible for 0–5 and gone
        // for 6 or above.
        saveBtn.setVisibility(getStatus() >= 6 ? View.GONE : View.VISIBLE);
        if (!canEdit()) {
            llBottomLayout.setVisibility(View.GONE);
        }
        // Must come after mAdapter is created, because the builder is handed the adapter through
        // setDataAdatper.
        createSwitchHelper();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parts_list;
    }

    private void createSwitchHelper() {
        // The switcher swaps views inside rvList, the list's container, rather than inside the
        // RecyclerView itself.
        mSwitcherHelper = new SwitcherHelper.Builder(rvList)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This handler calls the callback with no null check, so it relies on
                        // setCallback having run before the empty view is tapped.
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
        if (canEdit()) {
            // Item id 1 is the id that onOptionsItemSelected matches to open the parts search.
            MenuItem item = menu.add(0, 1, 0, "新增");
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Hands the search screen the part ids the callback currently reports, plus the
            // "deptId" argument, which is an empty string when that key is absent.
            int[] pids = mCallback.getPartsId();
            String depId = getArguments().getString("deptId", "");
            PartsSearchActivity.launch(getActivity(), pids, depId);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setCallback(PartsListController.PartsListCallback callback) {
        this.mCallback = callback;
        mAdapter.setItemClickListener(mCallback);
        mAdapter.setItemLongClickListener(mCallback);
    }

    @Override
    public long getWoHId() {
        // Reads the id lazily from the arguments and keeps it only once it is positive. A missing
        // key yields 0, so it is looked up again on every call.
        if (woHId <= 0 && getArguments() != null) {
            woHId = getArguments().getLong("woHId");
        }
        return woHId;
    }

    public int getStatus() {
        // Same lazy read as getWoHId. A status of 0 or a missing key is re-read each time, and
        // every status check in this class goes through here.
        if (mStatus <= 0 && getArguments() != null) {
            mStatus = getArguments().getInt("status");
        }
        return mStatus;
    }

    @Override
    public void showProgress(boolean show, String text) {

    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(mActivity, msg);
        // The switcher is restored after the toast so that an error does not leave its current
        // state view in place.
        mSwitcherHelper.restoreView();
    }


    @Override
    public void refreshList(List<PartsInfo> list) {
        // The list goes through the switcher, which was given mAdapter when it was built, rather
        // than straight to the adapter.
        mSwitcherHelper.updateData(list);
    }

    @Override
    public void updatePriceView(String price) {
        // The caller formats the amount; for example "12.50" is displayed as "合计金额：￥12.50".
        tvPartsCount.setText("合计金额：￥" + price);
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }


    @Override
    public boolean canEdit() {
        // A missing key reads as false, which hides both the bottom layout and the add menu item.
        return getArguments().getBoolean("canEdit");
    }

    /**
     * Wired to saveBtn in onInitView through a method reference; the controller does the actual
     * saving.
     */
    public void onSaveClick(View v) {
        mCallback.savePartsList();
    }


}
