/*
 * Department page of the department/store chooser: a RecyclerView of SysDept rows. The parent
 * chooser forwards its search text to onQueryTextChange, which filters through the adapter. Row
 * clicks reach the controller callback, which is handed directly to the adapter, and
 * pull-to-refresh asks that callback to reload the departments.
 */
package com.welvitix.goodsinventory.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.adapter.ChooseDeptAdapter;
import com.welvitix.goodsinventory.bean.SysDept;
import com.welvitix.goodsinventory.controller.ChooseDeptStoreController;
import com.welvitix.goodsinventory.utils.AlertUtil;
import com.welvitix.goodsinventory.view.SimpleItemDecoration;

import java.util.List;

public class FragmentChooseDept extends ModuleBaseFragment<ChooseDeptStoreController.ChooseDeptUi>
        implements ChooseDeptStoreController.ChooseDeptUi {
    RecyclerView recyclerView;
    FloatingActionButton scrollToTop;
    SwipeRefreshLayout swipeRefreshLayout;

    ChooseDeptAdapter mAdapter;

    private LinearLayoutManager linearLayoutManager;
    private ChooseDeptStoreController.ChooseDeptStoreCallback mCallback;

    @Override
    public void setCallback(ChooseDeptStoreController.ChooseDeptStoreCallback callback) {
        this.mCallback = callback;
        // mAdapter is created in onInitView, so this must run after the view has been initialised.
        mAdapter.setItemClickListener(callback);
    }

    @Override
    public void showError(String errorText) {
        // Concatenating with "" shows a null message as the text "null" instead of failing.
        Toast.makeText(mActivity, "" + errorText, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onInitView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.wz_recyclerView);
        scrollToTop = (FloatingActionButton) rootView.findViewById(R.id.wz_tv_choose_dept_store_scrollToTop);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.wz_sr_choosedeptstore_refresh);
        rootView.findViewById(R.id.wz_tv_choose_dept_store_scrollToTop).setOnClickListener(this::onClick);
        mAdapter = new ChooseDeptAdapter(mActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SimpleItemDecoration(0, 2, 0, 0, getResources().getColor(R.color.layout_bg_grey)));
        recyclerView.setAdapter(mAdapter);

        // Kept so that each scroll event can read the first visible position cheaply.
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
                firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Position 0, and the -1 returned when no row is visible, both hide the button.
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
        return R.layout.wz_fragment_recyclerview;
    }

    /**
     * Not an override. FragmentChooseDeptStore calls this while this page is selected.
     */
    public void onQueryTextChange(String queryText) {
        mAdapter.getFilter().filter(queryText);
    }

    @Override
    public void updateDept(List<SysDept> data) {
        // A null or empty result leaves the list that is already shown.
        if (data != null && data.size() > 0) {
            mAdapter.setData(data);
        }
    }

    protected void onClick(View view) {
        if (view.getId() == R.id.wz_tv_choose_dept_store_scrollToTop) {
            // Jumps to the top without smooth scrolling.
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    @Override
    public void showProgress(boolean show, String tips, boolean isKpc) {
        // Pull-to-refresh loads show only the swipe spinner, and other loads use the base progress
        // display.
        if (isKpc) {
            // 如果是下拉刷新的话，就直接显示刷新的菊花。
            swipeRefreshLayout.setRefreshing(show);
        } else {
            super.showProgress(show, tips, isKpc);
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
}
