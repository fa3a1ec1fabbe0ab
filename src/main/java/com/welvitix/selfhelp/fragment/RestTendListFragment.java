/*
 * Lists rest intentions with pull-to-refresh, a slide-open delete action on each row and a 新增 menu
 * item. User actions go out through the controller's callback as refreshList and deleteRestTend.
 * Results come back through the Ui methods: refreshList replaces the rows, deleteSucc removes one,
 * and showProgress(false) ends the refresh spinner. The controller sets the callback separately,
 * so every outgoing call checks it for null first.
 */
package com.welvitix.selfhelp.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.selfhelp.AddRestTendActivity;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.RestTendListAdapter;
import com.welvitix.selfhelp.bean.RestTend;
import com.welvitix.selfhelp.controller.RestTendListController;

import java.util.ArrayList;

/**
 * 休假考勤列表: the rest intentions entered before a vacation. Rows slide open to delete, pull
 * reloads, and the 新增 menu item opens the add screen.
 */
public class RestTendListFragment extends BaseFragment<RestTendListController.RestTendListUi>
        implements RestTendListController.RestTendListUi {

    /**
     * The id matched in onOptionsItemSelected; the menu is built in code, not inflated.
     */
    private static final int MENU_ADD = 1;

    private SwipeRefreshLayout mRefreshLayout;
    private RestTendListAdapter mAdapter;
    private RestTendListController.RestTendListCallback mCallback;

    @Override
    protected void onInitView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mAdapter = new RestTendListAdapter(mActivity);
        mAdapter.setDeleteListener(new RestTendListAdapter.DeleteListener() {
            @Override
            public void onItemDeleteClicked(RestTend restTend, int index) {
                if (mCallback != null) {
                    // The index is passed on so that deleteSucc can later remove the same row.
                    mCallback.deleteRestTend(restTend, index);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCallback != null) {
                    mCallback.refreshList();
                } else {
                    // Without a callback nothing would ever end the refresh, so the spinner is
                    // stopped here at once.
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
        // Without this, onCreateOptionsMenu is never called and the 新增 item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rest_tend_list;
    }

    @Override
    public void setCallback(RestTendListController.RestTendListCallback callback) {
        mCallback = callback;
    }

    @Override
    public void showProgress(boolean isShow, String msg) {
        super.showProgress(isShow, msg);
        // The end of any loading also stops the pull spinner; the null check covers calls made
        // before onInitView.
        if (!isShow && mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void refreshList(ArrayList<RestTend> data) {
        mAdapter.setData(data);
    }

    @Override
    public void deleteSucc(int position) {
        // position must be the index that was handed to deleteRestTend; if the list was reloaded
        // in between, it may point at another row.
        mAdapter.removeData(position);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.add(0, MENU_ADD, 0, "新增");
        // Always shown in the action bar rather than in the overflow menu.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ADD) {
            // A saved entry posts RestTendListChange, on which the controller reloads this list.
            AddRestTendActivity.launch(mActivity);
            // Returning true marks the item as handled, so it is not passed on to other handlers.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
