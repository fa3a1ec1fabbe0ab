/*
 * Shows a searchable, pull-to-refresh list of SysCopy records for a controller, which drives it
 * through the SelectSysCopyUi methods. The controller pushes rows with update, spinner state with
 * setRefreshing or showProgress, and can close the host with finish. Pull-down refreshes and item
 * clicks go back through mCallback. Search text is filtered inside the adapter on every change and
 * on submit. The adapter only gets the callback in onResume, so a callback set after that reaches
 * item clicks at the next resume.
 */
package com.welvitix.assetsinventory.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.adapter.SelectSysCopyAdapter;
import com.welvitix.assetsinventory.bean.SysCopy;
import com.welvitix.assetsinventory.controller.SelectSysCopyController;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class FragmentSelectSysCopy extends ModuleBaseFragment<SelectSysCopyController.SelectSysCopyUi>
        implements SelectSysCopyController.SelectSysCopyUi, SearchView.OnQueryTextListener {

    RecyclerView selectRecyclerView;

    FloatingActionButton scrollToTop;

    SwipeRefreshLayout swipeRefreshLayout;

    private SelectSysCopyAdapter mAdapter;

    /**
     * Null until setCallback runs, which is why the refresh listener checks it before use.
     */
    private SelectSysCopyController.SelectSysCopyCallBack mCallback;

    /**
     * Cached so the scroll listener can read the first visible position without casting on every
     * scroll event.
     */
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void setCallback(SelectSysCopyController.SelectSysCopyCallBack callback) {
        this.mCallback = callback;
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    protected void onInitView(View view) {
        selectRecyclerView = view.findViewById(R.id.rv_select_dict);
        scrollToTop = view.findViewById(R.id.tv_selectdict_scrollToTop);
        swipeRefreshLayout = view.findViewById(R.id.sr_select_dict);
        // scrollToPosition jumps straight to the first row with no smooth scrolling.
        scrollToTop.setOnClickListener(view1 -> selectRecyclerView.getLayoutManager().scrollToPosition(0));
        // Without this, onCreateOptionsMenu is never called and the search view never appears.
        setHasOptionsMenu(true);
        setCustomTitle("选择账套");
        mAdapter = new SelectSysCopyAdapter(getActivity());
        selectRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        selectRecyclerView.setHasFixedSize(true);
        selectRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity,
                com.welvitix.base.framework.R.dimen.list_divider_height_thin));
        selectRecyclerView.setAdapter(mAdapter);
        // The cast holds because a LinearLayoutManager was set on the line above.
        linearLayoutManager = ((LinearLayoutManager) selectRecyclerView.getLayoutManager());
        selectRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstPosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 第一项滚出屏幕时显示回到顶部按钮
                firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // For example, first visible index 3 shows the button, and 0 hides it; an empty
                // list gives -1 (NO_POSITION), which also hides it.
                if (firstPosition > 0) {
                    scrollToTop.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the button's layout space, so nothing
                    // around it shifts while scrolling.
                    scrollToTop.setVisibility(View.INVISIBLE);
                }
            }
        });

        // 设置刷新视图颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_blue));
        // 设置下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCallback != null) {
                    mCallback.onRefresh();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_selectdict;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void update(List<SysCopy> data) {
        mAdapter.setData(data);
    }

    @Override
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean getAutoJump() {
        // With no arguments bundle, auto-jump is off; a missing "syscopy_tag" key also yields
        // false.
        if (getArguments() == null)
            return false;
        return getArguments().getBoolean("syscopy_tag", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attached on each resume, so item clicks use whatever callback was set before this
        // point.
        mAdapter.setItemClickListener(mCallback);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_right_only, menu);
        MenuItem item = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setQueryHint("");
        searchView.setOnQueryTextListener(this);
        // The search item is inflated first, so the super call runs with the menu already filled.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filter.filter runs asynchronously, so the list updates a moment after the query arrives;
        // returning true marks the submit as handled.
        mAdapter.getFilter().filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering on every keystroke means clearing the text sends an empty query to the
        // adapter's filter.
        mAdapter.getFilter().filter(newText);
        return true;
    }

    @Override
    public void showProgress(boolean value, String msg, boolean swipeOnly) {
        // swipeOnly uses only the pull-down spinner; otherwise the base class forwards the request
        // to the host activity.
        if (swipeOnly)
            swipeRefreshLayout.setRefreshing(value);
        else
            super.showProgress(value, msg, swipeOnly);
    }
}
