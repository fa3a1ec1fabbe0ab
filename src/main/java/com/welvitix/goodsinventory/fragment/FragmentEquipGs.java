/*
 * Shows a searchable, pull-to-refresh list of EquipGs asset-ownership entries for the controller's
 * EquipGsUi. onInitView builds the list, the scroll-to-top button and the refresh listener. The
 * controller supplies rows through update and drives the spinner through setRefreshing or
 * showProgress. It can close the screen with finish or with the no-permission dialog. Item clicks
 * reach the controller only after onResume gives the callback to the adapter, and search text
 * filters the adapter's rows.
 */
package com.welvitix.goodsinventory.fragment;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.adapter.SelectEquipGsAdapter;
import com.welvitix.goodsinventory.bean.EquipGs;
import com.welvitix.goodsinventory.controller.EquipGsController;
import com.welvitix.goodsinventory.view.SimpleItemDecoration;
import com.welvitix.libs.utils.ToastUtil;

import java.util.List;

public class FragmentEquipGs extends ModuleBaseFragment<EquipGsController.EquipGsUi>
        implements EquipGsController.EquipGsUi, SearchView.OnQueryTextListener {
    RecyclerView selectRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    FloatingActionButton scrollToTop;
    private EquipGsController.EquipGsCallBack mCallback;
    private SelectEquipGsAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void setCallback(EquipGsController.EquipGsCallBack callback) {
        this.mCallback = callback;
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(getActivity(), message);
    }

    @Override
    protected void onInitView(View view) {
        selectRecyclerView = (RecyclerView) view.findViewById(R.id.wz_rv_select_dict);
        scrollToTop = (FloatingActionButton) view.findViewById(R.id.wz_tv_selectdict_scrollToTop);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.wz_sr_select_dict);
        view.findViewById(R.id.wz_tv_selectdict_scrollToTop).setOnClickListener(this::onClick);
        setHasOptionsMenu(true);
        setTitleCenter("选择资产归属");
        mAdapter = new SelectEquipGsAdapter(getActivity());
        selectRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Lets RecyclerView skip resizing itself when adapter contents change.
        selectRecyclerView.setHasFixedSize(true);
        selectRecyclerView.addItemDecoration(
                new SimpleItemDecoration(0, 5, 0, 0, getResources().getColor(R.color.layout_bg_grey)));
        selectRecyclerView.setAdapter(mAdapter);
        linearLayoutManager = (LinearLayoutManager) selectRecyclerView.getLayoutManager();
        selectRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Row 0 visible hides the button; any later first row shows it.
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
                // A pull made before setCallback reaches no controller.
                if (mCallback != null) {
                    mCallback.onRefresh();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_selectdict;
    }


    @Override
    public void setRefreshing(boolean refreshing) {
        // The same spinner is driven here and by showProgress when isRefresh is true.
        swipeRefreshLayout.setRefreshing(refreshing);
    }


    @Override
    public void update(List<EquipGs> equipGs) {
        mAdapter.setData(equipGs);
    }

    @Override
    public void finish() {
        // getActivity returns null once the fragment is detached, so the screen is only closed
        // while it is attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showNoGsPermission() {
        new AlertDialog.Builder(mActivity).setTitle("提示")
                .setMessage("抱歉，您没有查询资产归属的权限，请联系管理员。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming the notice closes the host activity, so the list is not used
                        // without the permission.
                        getActivity().finish();
                    }
                }).create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires mAdapter from onInitView. A callback set after the view exists reaches the
        // adapter here on the next resume.
        mAdapter.setItemClickListener(mCallback);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.wz_menu_chooseassets, menu);
        MenuItem item = menu.findItem(R.id.wz_search);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setSubmitButtonEnabled(false);
        searchView.setQueryHint("");//搜索框提示语
        searchView.setOnQueryTextListener(this);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Both submit and each text change filter the adapter with the current text.
        mAdapter.getFilter().filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mAdapter.getFilter().filter(newText);
        return true;
    }

    protected void onClick(View v) {
        if (v.getId() == R.id.wz_tv_selectdict_scrollToTop) {
            selectRecyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    @Override
    public void showProgress(boolean show, String message, boolean isRefresh) {
        // Refresh-type progress reuses the swipe spinner; other progress is handled by
        // ModuleBaseFragment.
        if (isRefresh) {
            swipeRefreshLayout.setRefreshing(show);

        } else {
            super.showProgress(show, message, isRefresh);
        }
    }

}
