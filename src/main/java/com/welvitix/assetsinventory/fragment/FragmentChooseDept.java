/*
 * Lists departments in a RecyclerView whose content state is managed by SwitcherHelper, which is
 * given loading, no-network and empty layouts along with the adapter. The controller pushes lists
 * through updateDept. It receives taps through the callback, which setCallback also hands to the
 * adapter as its item click listener. Because setCallback uses mAdapter, onInitView must run
 * before it. Pull-to-refresh calls onRefreshDept, while a tap on the empty view calls
 * onRefresh(false).
 */
package com.welvitix.assetsinventory.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.adapter.ChooseDeptAdapter;
import com.welvitix.assetsinventory.bean.SysDept;
import com.welvitix.assetsinventory.controller.ChooseDeptStoreController;
import com.welvitix.assetsinventory.utils.AlertUtil;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class FragmentChooseDept extends ModuleBaseFragment<ChooseDeptStoreController.ChooseDeptUi>
        implements ChooseDeptStoreController.ChooseDeptUi {
    RecyclerView recyclerView;

    FloatingActionButton scrollToTop;

    SwipeRefreshLayout swipeRefreshLayout;

    ChooseDeptAdapter mAdapter;
    private SwitcherHelper mSwitcherHelper;
    private ChooseDeptStoreController.ChooseDeptStoreCallback mCallback;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void setCallback(ChooseDeptStoreController.ChooseDeptStoreCallback callBack) {
        // Stored for refresh requests and also registered on the adapter, so row taps reach the
        // controller directly.
        mCallback = callBack;
        // set itemClickListener
        mAdapter.setItemClickListener(callBack);
    }

    @Override
    public void showError(String msg) {
        // Concatenating with "" makes a null message show as the text "null" instead of failing.
        Toast.makeText(mActivity, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onInitView(View root) {
        recyclerView = root.findViewById(R.id.recyclerView);
        scrollToTop = root.findViewById(R.id.tv_choose_dept_store_scrollToTop);
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.sr_choosedeptstore_refresh);
        scrollToTop.setOnClickListener((v) -> {
            recyclerView.getLayoutManager().scrollToPosition(0);
        });

        mAdapter = new ChooseDeptAdapter(mActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity,
                com.welvitix.base.framework.R.dimen.list_divider_height_thin));
        recyclerView.setAdapter(mAdapter);

        // The helper wraps the swipe layout; updateDept feeds it each new list, and the no-network
        // layout's tv_refresh view is registered with it as the retry control.
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // refresh Data
                        mCallback.onRefresh(false);
                    }
                })
                .create();
        // Taken from the recycler after the LinearLayoutManager set above, so the cast holds.
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findFirstVisibleItemPosition returns -1 for an empty list and 0 at the top, so
                // the button shows only once the first row has scrolled out of view.
                firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstPosition > 0) {
                    scrollToTop.setVisibility(View.VISIBLE);
                } else {
                    scrollToTop.setVisibility(View.INVISIBLE);
                }
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_blue));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCallback != null) {
                    mCallback.onRefreshDept();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    /**
     * Public entry point for search text; it passes the text straight to the adapter's filter.
     */
    public void onQueryTextChange(String newText) {
        mAdapter.getFilter().filter(newText);
    }

    @Override
    public void updateDept(List<SysDept> list) {
        mSwitcherHelper.updateData(list);
    }

    @Override
    public void showProgress(boolean show, String msg, boolean isSmartRefresh) {
        // Uses the same split as the asset list: the swipe spinner for pull-to-refresh, and the
        // base class progress display otherwise.
        if (isSmartRefresh) {
            swipeRefreshLayout.setRefreshing(show);
        } else {
            super.showProgress(show, msg, isSmartRefresh);
        }
    }

    @Override
    public void showNoSysCopy() {
        // Both no-data notices are shown as alerts from AlertUtil, with the host activity as
        // context.
        AlertUtil.showNoCopyCode(mActivity);
    }

    @Override
    public void showNoEquipGs() {
        AlertUtil.showNoEquipGs(mActivity);
    }

    @Override
    public String getType() {
        // Reads the type from the "CHOOSE_DEPT_TAG_INPUT" argument; a missing key gives null.
        return getArguments().getString("CHOOSE_DEPT_TAG_INPUT");
    }
}
