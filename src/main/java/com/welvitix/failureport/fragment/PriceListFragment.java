/*
 * Shows the price list for the WorknoteDetail passed in the "data_modal" argument, with
 * pull-to-refresh. The list reloads each time the fragment resumes. The add-price button is
 * visible only when the loaded list is empty or null. Tapping it hands the work note to the
 * controller's display, cast to AndroidDisplay, through toAddPrice. Every onStop posts a
 * WorkNoteDetailRefresh event on the application event bus.
 */
package com.welvitix.failureport.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.PriceListAdapter;
import com.welvitix.failureport.bean.PriceListBean;
import com.welvitix.failureport.bean.WorknoteDetail;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.PriceListController;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;

public class PriceListFragment extends BaseFragment<PriceListController.KeepPriceListUi> implements PriceListController.KeepPriceListUi {

    SwipeRefreshLayout mSwipeRefrechLayout;
    RecyclerView mRecyclerView;
    TextView mAddPrice;

    private PriceListController.KeepPriceListCallback mCallback;
    private PriceListAdapter mAdapter;
    private SwitcherHelper mSwitcherHelper;

    /**
     * Bound to mAdapter's sibling button mAddPrice in onInitView; it passes along the same
     * WorknoteDetail that getWorkNoteDetail reads from the arguments.
     */
    public void toAddPrice(View view) {
        ((AndroidDisplay) getController().getDisplay()).toAddPrice(getWorkNoteDetail());
    }

    @Override
    public void setCallback(PriceListController.KeepPriceListCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onInitView(View rootView) {
        mSwipeRefrechLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mAddPrice = (TextView) rootView.findViewById(R.id.addPrice);
        mAddPrice.setOnClickListener(this::toAddPrice);

        mAdapter = new PriceListAdapter(mActivity);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fatter));
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefrechLayout.setColorSchemeColors(getResources().getColor(R.color.main_blue));
        mSwipeRefrechLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Checks for null because a swipe could come before the controller has set the
                // callback.
                if (mCallback != null) {
                    mCallback.refreshLoad();
                }
            }
        });
        createSwitchHelper();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also picks up prices added on the add-price screen when the
        // user comes back.
        if (mCallback != null) {
            mCallback.refreshLoad();
        }
    }

    private void createSwitchHelper() {
        mSwitcherHelper = new SwitcherHelper.Builder(mSwipeRefrechLayout)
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
    protected int getLayoutId() {
        return R.layout.fragment_pricelist;
    }

    @Override
    public void showProgress(boolean show, String text) {
        // With no rows the full loading view is shown while loading and the empty view once it
        // ends. Otherwise progress display is left to the base class.
        if (mAdapter.isEmpty()) {
            if (show) {
                mSwitcherHelper.showLoading();
            } else {
                mSwitcherHelper.updateData(new ArrayList<PriceListBean>());
            }
        } else {
            super.showProgress(show, text);
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(mActivity, msg);
        // An error only stops the swipe indicator. Unlike showNoNetwork, it leaves the switcher's
        // current view as it is.
        mSwipeRefrechLayout.setRefreshing(false);
    }

    @Override
    public WorknoteDetail getWorkNoteDetail() {
        // Bundle.getParcelable returns null when "data_modal" is absent, and that null is what
        // toAddPrice would pass on.
        return getArguments().getParcelable("data_modal");
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
        mSwipeRefrechLayout.setRefreshing(false);
    }

    @Override
    public void refreshList(ArrayList<PriceListBean> resultData) {
        mSwipeRefrechLayout.setRefreshing(false);
        mSwitcherHelper.updateData(resultData);
        // For example, a null list or a list with 0 items shows the add button, and a list with
        // one row hides it.
        if (resultData == null || resultData.size() == 0) {
            mAddPrice.setVisibility(View.VISIBLE);
        } else {
            mAddPrice.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Posted on every stop, including when the app only moves to the background, not just when
        // the user leaves this screen.
        BaseApplication.getEventBus().post(new BusEvents.WorkNoteDetailRefresh());
    }
}
