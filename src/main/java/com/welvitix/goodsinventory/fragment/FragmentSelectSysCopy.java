/*
 * Shows a searchable, pull-to-refresh list of SysCopy entries that a controller fills through
 * update, without paging. The controller supplies its callback through setCallback. Refresh
 * gestures call its onRefresh, and item clicks reach it once onResume hands the callback to the
 * adapter. getAutoJump reads the "syscopy_tag" argument, and finish closes the host activity. It
 * uses the same layout and view ids as the dictionary selection list.
 */
package com.welvitix.goodsinventory.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.adapter.SelectSysCopyAdapter;
import com.welvitix.goodsinventory.bean.SysCopy;
import com.welvitix.goodsinventory.controller.SelectSysCopyController;
import com.welvitix.goodsinventory.view.SimpleItemDecoration;
import com.welvitix.libs.utils.ToastUtil;

import java.util.List;

public class FragmentSelectSysCopy extends ModuleBaseFragment<SelectSysCopyController.SelectSysCopyUi>
        implements SelectSysCopyController.SelectSysCopyUi, SearchView.OnQueryTextListener {

    RecyclerView selectRecyclerView;
    FloatingActionButton scrollToTop;
    private LinearLayoutManager linearLayoutManager;

    private SelectSysCopyAdapter mAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set by the controller but only given to the adapter in onResume, so item clicks use
     * whichever callback is present at resume time.
     */
    private SelectSysCopyController.SelectSysCopyCallBack mCallback;
    @Override
    public void setCallback(SelectSysCopyController.SelectSysCopyCallBack mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void showError(String s) {
        ToastUtil.showToast(getActivity(), s);
    }

    @Override
    protected void onInitView(View view) {
        selectRecyclerView = view.findViewById(R.id.wz_rv_select_dict);
        scrollToTop =(FloatingActionButton) view.findViewById(R.id.wz_tv_selectdict_scrollToTop);
        swipeRefreshLayout = view.findViewById(R.id.wz_sr_select_dict);
        view.findViewById(R.id.wz_tv_selectdict_scrollToTop).setOnClickListener(this::onClick);
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true);

        setTitleCenter("选择账套");
        mAdapter=new SelectSysCopyAdapter(getActivity());
        selectRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        selectRecyclerView.setHasFixedSize(true);
        // Draws grey dividers between rows using the layout_bg_grey colour.
        selectRecyclerView.addItemDecoration(new SimpleItemDecoration(
                0, 5, 0, 0,getResources().getColor(R.color.layout_bg_grey)));
        selectRecyclerView.setAdapter(mAdapter);
        linearLayoutManager =(LinearLayoutManager) selectRecyclerView.getLayoutManager();
        selectRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstPosition;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstPosition=linearLayoutManager.findFirstVisibleItemPosition();
                // The button appears once the first visible row is past position 0. For example,
                // first visible 2 gives VISIBLE and first visible 0 gives INVISIBLE.
                if (firstPosition>0){
                    scrollToTop.setVisibility(View.VISIBLE);
                }else {
                    scrollToTop.setVisibility(View.INVISIBLE);
                }
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_blue));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh gesture before any callback is set only shows the spinner and requests
                // nothing.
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
        // Lets the controller stop or start the spinner directly, for example once new data has
        // arrived.
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void update(List<SysCopy> list) {
        mAdapter.setData(list);
    }

    @Override
    public void finish() {
        // getActivity returns null while the fragment is detached, and in that case nothing
        // happens.
        if(getActivity()!=null){
            getActivity().finish();
        }
    }

    @Override
    public boolean getAutoJump() {
        // Returns false both when there are no arguments and when the "syscopy_tag" key is absent.
        if (getArguments() == null) {
            return false;
        }else{
            return getArguments().getBoolean("syscopy_tag", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the adapter always holds the latest callback before the user
        // can tap an item.
        mAdapter.setItemClickListener(mCallback);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.wz_menu_chooseassets, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.wz_search).getActionView();
        // The submit button is not needed because the filter runs on every text change.
        searchView.setSubmitButtonEnabled(false);
        searchView.setQueryHint("");
        searchView.setOnQueryTextListener(this);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit and change both run the same filter. Returning true marks the event as handled.
        mAdapter.getFilter().filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mAdapter.getFilter().filter(newText);
        return true;
    }
    protected void onClick(View v) {
        if(v.getId()==R.id.wz_tv_selectdict_scrollToTop){
            selectRecyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    @Override
    public void showProgress(boolean visibility, String text, boolean showHeader) {
        // When showHeader is true the swipe-refresh spinner shows the progress. Otherwise the
        // activity-level progress from the base class is used.
        if (showHeader) {
            swipeRefreshLayout.setRefreshing(visibility);
        } else {
            super.showProgress(visibility, text, showHeader);
        }
    }
}
