/*
 * Lists the detail records of one inventory check taken from the arguments and filters them by the
 * action-bar search text. The controller callback receives the adapter's clicks and long clicks,
 * reloads data through updateData() and returns it via update(). On resume the listeners are
 * rebound, data is reloaded and a non-empty query is reapplied so the list matches the search box.
 * A confirmation dialog either deletes a record or resets it to state -1, then asks the callback
 * to reload.
 */
package com.welvitix.assetsinventory.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.adapter.CheckSearchAdapter;
import com.welvitix.assetsinventory.controller.EquipCheckSearchController;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class FragmentEquipCheckSearch extends ModuleBaseFragment<EquipCheckSearchController.EquipCheckSearchUi> implements EquipCheckSearchController.EquipCheckSearchUi,SearchView.OnQueryTextListener {
    RecyclerView recyclerView;
    FloatingActionButton scrollToTop;
    private CheckSearchAdapter mAdapter;
    private EquipCheckSearchController.EquipCheckSearchCallBack mCallback;
    private EquipCheck mData;
    private LinearLayoutManager linearLayoutManager;
    private SearchView searchView;

    @Override
    protected void onInitView(View contentView) {
        recyclerView = contentView.findViewById(R.id.rv_equipcheck_search_recyclerview);
        scrollToTop = contentView.findViewById(R.id.tv_equipcheck_search_scrollToTop);
        // scrollToPosition jumps straight to the first row without animation.
        scrollToTop.setOnClickListener((v)->{ recyclerView.getLayoutManager().scrollToPosition(0); });
        setHasOptionsMenu(true);
        setCustomTitle("资产搜索");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The check is read first because the adapter receives it in its constructor.
        mData = getEquipCheckData();
        mAdapter = new CheckSearchAdapter(getActivity(),mData);
        recyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, com.welvitix.base.framework.R.dimen.list_divider_height_thin));
        recyclerView.setAdapter(mAdapter);

        // The cast holds because a LinearLayoutManager was set above; the scroll listener reuses
        // this reference.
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
                // For example, first visible position 3 shows the button, while 0, or -1 for an
                // empty list, hides it.
                firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                //通过判断，设置悬浮按钮是否可见
                if (firstPosition > 0) {
                    scrollToTop.setVisibility(View.VISIBLE);
                } else {
                    scrollToTop.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Starts from an empty EquipCheck and swaps in the argument under equip_check_search_tag when
     * the bundle has entries; that lookup gives null if the key is absent. Also assigns mData.
     */
    private EquipCheck getEquipCheckData() {
        mData = new EquipCheck();
        if (getArguments() != null && getArguments().size() > 0) {
            mData = getArguments().getParcelable("equip_check_search_tag");
        }

        return mData;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_equipcheck_search;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAdapter exists only after onInitView; the listeners are reassigned on each resume, so a
        // callback set after view creation still reaches the adapter.
        if(mAdapter != null) {
            mAdapter.setItemClickListener(mCallback);
            mAdapter.setItemLongClickListener(mCallback);
            if (mCallback != null)
                mCallback.updateData();
            mAdapter.notifyDataSetChanged();
            // Reapplying the current query keeps the reloaded list filtered; an empty query is not
            // reapplied.
            if (searchView!=null&&!TextUtils.isEmpty(searchView.getQuery())){
                onQueryTextChange(String.valueOf(searchView.getQuery()));
            }
        }
    }

    @Override
    public void setCallback(EquipCheckSearchController.EquipCheckSearchCallBack mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void update(List<EquipCheckDetail> data) {
        mAdapter.setData(data);
    }

    @Override
    public void showDeleteEnsureDialog(EquipCheckDetail detail) {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setNegativeButton("取消",null);
        // Records in state 1 are deleted outright; any other state is reset instead of removed.
        if(detail.getCheckState()==1) {
            builder.setMessage("是否要删除该资产?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EquipCheckDetailService.getInstance(getActivity()).delete(detail);
                    if (mCallback != null) {
                        mCallback.updateData();
                    }
                }
            });
        }else{
            builder.setMessage("是否要恢复该资产状态?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Resets to state -1, the state for which the detail screen shows its check
                    // buttons, clears the reason and zeroes amount and profitAmount, while
                    // isHandled stays 1.
                    detail.setCheckState(-1);
                    detail.setIsHandled(1);
                    detail.setCheckStateApp(0);
                    detail.setPandlReason(null);
                    detail.setAcctAmount(1);
                    detail.setAmount(0);
                    detail.setProfitAmount(0);
                    EquipCheckDetailService.getInstance(getActivity()).save(detail);
                    // The save goes straight through the service; the list changes only after
                    // updateData() reloads it, which needs a callback.
                    if (mCallback!=null){
                        mCallback.updateData();
                    }
                }
            });
        }
        builder.create().show();
    }

    @Override
    public int getCheckId() {
        // Re-reads the arguments on every call instead of using the check loaded in onInitView.
        mData=getEquipCheckData();
        return mData.getCheckId();
    }

    //===============================================SearchView===================================================


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_right_only, menu);
        MenuItem search = menu.findItem(R.id.search);
        searchView = (SearchView) search.getActionView();
        searchView.setQueryHint("");
        searchView.setOnQueryTextListener(this);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The adapter's Filter runs asynchronously; returning true marks the submit handled so
        // SearchView takes no default action.
        mAdapter.getFilter().filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke refilters the same way as submit, so the list follows the text as it is
        // typed.
        mAdapter.getFilter().filter(newText);
        return true;
    }

}
