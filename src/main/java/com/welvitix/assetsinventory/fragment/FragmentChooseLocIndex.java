/*
 * Shows SysLocIndex records in a RecyclerView inside a SwipeRefreshLayout, filters them through
 * the adapter's Filter, and asks the controller callback for a reload on pull or on tapping the
 * empty view. SwitcherHelper is built around the refresh layout with mAdapter as its data adapter,
 * and updateDept feeds it new lists. onInitView must run before setCallback, because setCallback
 * passes the callback to mAdapter, which onInitView creates.
 */
package com.welvitix.assetsinventory.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.adapter.ChooseLocIndexAdapter;
import com.welvitix.assetsinventory.bean.SysLocIndex;
import com.welvitix.assetsinventory.controller.ChooseDeptStoreController;
import com.welvitix.assetsinventory.utils.AlertUtil;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class FragmentChooseLocIndex extends ModuleBaseFragment<ChooseDeptStoreController.ChooseLocIndexUi> implements ChooseDeptStoreController.ChooseLocIndexUi {
    FloatingActionButton scrollToTop;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Switches the refresh area between the loading, empty, no-network and data layouts given to
     * its builder.
     */
    private SwitcherHelper mSwitcherHelper;
    ChooseLocIndexAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ChooseDeptStoreController.ChooseDeptStoreCallback mCallback;

    @Override
    public void setCallback(ChooseDeptStoreController.ChooseDeptStoreCallback callback) {
        mCallback = callback;
        // mAdapter is dereferenced without a check, so this must be called after onInitView. Item
        // taps in the list go straight to the controller callback.
        mAdapter.setItemClickListener(callback);
    }

    @Override
    public void showError(String error) {
        // Concatenating with "" turns a null message into the text "null" instead of throwing.
        Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onInitView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        scrollToTop = rootView.findViewById(R.id.tv_choose_dept_store_scrollToTop);
        swipeRefreshLayout = rootView.findViewById(R.id.sr_choosedeptstore_refresh);
        // The click listener scrolls instantly to the first row and does not smooth-scroll.
        scrollToTop.setOnClickListener(view -> recyclerView.getLayoutManager().scrollToPosition(0));
        mAdapter = new ChooseLocIndexAdapter(mActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, com.welvitix.base.framework.R.dimen.list_divider_height_thin));
        recyclerView.setAdapter(mAdapter);
        // The empty view's click handler calls mCallback directly, so setCallback must have run
        // before the empty layout can be tapped.
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onRefreshLocIndex();
                    }
                })
                .create();
        // The cast holds because a LinearLayoutManager was set on the list a few lines above.
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Show the scroll-to-top button once the list is scrolled past the first item
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstPosition = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // If the first visible row is 3, the button appears. At row 0, or at NO_POSITION
                // (-1) when the list is empty, it becomes INVISIBLE and keeps its layout space.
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
                // A pull before setCallback is ignored rather than failing.
                if (mCallback != null) {
                    mCallback.onRefreshLocIndex();
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    public void onQueryTextChange(String newText) {
        // Android's Filter runs the filtering off the UI thread and publishes the result back, so
        // the list updates shortly after this returns.
        mAdapter.getFilter().filter(newText);
    }

    @Override
    public void updateDept(List<SysLocIndex> models) {
        // The list is handed to mSwitcherHelper, which drives mAdapter.
        mSwitcherHelper.updateData(models);
    }

    @Override
    public void showProgress(boolean show, String msg, boolean refreshFirst) {
        // With refreshFirst set, only the pull-to-refresh spinner is toggled. Otherwise the base
        // class's progress display is used with the same arguments.
        if (!refreshFirst) {
            super.showProgress(show, msg, refreshFirst);
        } else {
            swipeRefreshLayout.setRefreshing(show);
        }
    }

    @Override
    public void showNoSysCopy() {
        AlertUtil.showNoCopyCode(mActivity);
    }

    @Override
    public void showNoEquipGs() {
        AlertUtil.showNoEquipGs(mActivity);
    }

    @Override
    public String getType() {
        // getArguments is dereferenced directly, so this fragment expects to have been given
        // arguments.
        return getArguments().getString("CHOOSE_DEPT_TAG_INPUT");
    }
}
