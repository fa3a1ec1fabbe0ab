/*
 * Shows a searchable, pull-to-refresh list of MateDict entries that loads further pages as the
 * user scrolls. A controller hands in its callback through setCallback and pushes each page
 * through update. When the list can no longer scroll down, the scroll listener asks the callback
 * for more, and isLoadingMore blocks repeat requests until the next update clears it. The adapter
 * is wrapped so a footer holder can show the load state. Search text is sent to the adapter's
 * filter on every change, and a refresh collapses the search view before asking the callback to
 * reload.
 */
package com.welvitix.goodsinventory.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.adapter.SelectDictAdapter;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.MateDict;
import com.welvitix.goodsinventory.controller.SelectDictController;
import com.welvitix.goodsinventory.view.LoadMoreFooterHolder;
import com.welvitix.goodsinventory.view.SimpleItemDecoration;
import com.welvitix.libs.adapter.HeaderAndFooterWrapper;
import com.welvitix.libs.utils.ToastUtil;

import java.util.List;

/**
 * 选择资产字典Fragment
 */
public class FragmentSelectDict extends ModuleBaseFragment<SelectDictController.SelectDictUi>
        implements SelectDictController.SelectDictUi, SearchView.OnQueryTextListener {
    //是否启用加载更多
    private boolean mEnableLoadMore = true;
    /**
     * Starts true so no load-more request fires before the first update arrives. Update sets it to
     * false after each page, and the scroll listener sets it back to true just before calling
     * loadMore.
     */
    private boolean isLoadingMore = true;

    RecyclerView selectRecyclerView;
    FloatingActionButton scrollToTop;
    private LinearLayoutManager linearLayoutManager;

    /**
     * This wrapper is the adapter actually attached to the RecyclerView, so change notifications
     * after filtering go to it rather than to mBaseAdapter.
     */
    private HeaderAndFooterWrapper mAdapter;
    private SelectDictAdapter mBaseAdapter;
    /**
     * Created on the first update; until then it is null and setLoadMoreState leaves the footer
     * untouched.
     */
    private LoadMoreFooterHolder mFooterHolder;
    /**
     * Assigned in onCreateOptionsMenu and read by the refresh listener to collapse the search
     * view.
     */
    private MenuItem searchViewMenuItem;

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Assigned by the controller in setCallback; it also becomes the item click listener and both
     * listener arguments of the footer holder.
     */
    private SelectDictController.SelectDictCallBack mCallback;
    @Override
    protected void onInitView(View view) {

        selectRecyclerView = view.findViewById(R.id.wz_rv_select_dict);
        scrollToTop =(FloatingActionButton) view.findViewById(R.id.wz_tv_selectdict_scrollToTop);
        swipeRefreshLayout = view.findViewById(R.id.wz_sr_select_dict);

        view.findViewById(R.id.wz_tv_selectdict_scrollToTop).setOnClickListener(this::onClick);
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true);

        setTitleCenter("选择资产字典");
        mBaseAdapter=new SelectDictAdapter(getActivity());
        // The filter changes the inner adapter's rows, but the RecyclerView observes the wrapper,
        // so the wrapper is notified to redraw.
        mBaseAdapter.setOnFilterResultListener(new SelectDictAdapter.OnFilterResultListener() {
            @Override
            public void onFilterResult() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        selectRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        selectRecyclerView.addItemDecoration(new SimpleItemDecoration(5,5,0,0,0));
        selectRecyclerView.setHasFixedSize(true);
        selectRecyclerView.addItemDecoration(new SimpleItemDecoration(
                5, 0, 10, 10));
        // Header and footer bind hooks stay empty because the footer text and progress bar are set
        // directly on mFooterHolder in setLoadMoreState.
        mAdapter = new HeaderAndFooterWrapper(mActivity, mBaseAdapter) {
            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder footerViewHolder, int
                    position) {
                // do nothing...
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder headerViewHolder, int
                    position) {
                // do nothing...
            }
        };
        selectRecyclerView.setAdapter(mAdapter);
        // Kept so the scroll listener can query visible positions without casting on every scroll
        // event.
        linearLayoutManager =(LinearLayoutManager) selectRecyclerView.getLayoutManager();
        selectRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstPosition,lastPosition;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstPosition=linearLayoutManager.findFirstVisibleItemPosition();
                lastPosition =linearLayoutManager.findLastVisibleItemPosition();
                // The button appears once the first visible row is past position 0. For example,
                // first visible 3 gives VISIBLE and first visible 0 gives INVISIBLE.
                if (firstPosition>0){
                    scrollToTop.setVisibility(View.VISIBLE);
                }else {
                    scrollToTop.setVisibility(View.INVISIBLE);
                }
                // A false result from canScrollVertically(1) means the bottom edge has been
                // reached. If paging is still enabled, only the first such event per page calls
                // loadMore. Once the controller reports no more pages, the footer shows the
                // no-more text instead.
                if(!recyclerView.canScrollVertically(1)) {
                    if(mEnableLoadMore){
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            mCallback.loadMore();// 加载更多
                        }
                    }else {
                        setLoadMoreState(SelectDictController.LOADMORE_STATE_NOMORE);
                    }
                }
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_blue));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Collapses the search view so the refreshed list is shown with the search field
                // closed.
                MenuItemCompat.collapseActionView(searchViewMenuItem);
                if (mCallback != null) {
                    mCallback.onRefresh();
                }
            }
        });
    }

    private void addLoadingFooter() {
        // The same callback is passed as both listener arguments of the footer holder.
        mFooterHolder = LoadMoreFooterHolder.getNewSimpleLoadMoreHolder(mCallback, mCallback);
        mAdapter.addFootView(mFooterHolder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_selectdict;
    }

    @Override
    public void setCallback(SelectDictController.SelectDictCallBack mCallback) {
        // Relies on onInitView having already created mBaseAdapter, so this must be called after
        // the view is initialised.
        this.mCallback = mCallback;
        mBaseAdapter.setItemClickListener(mCallback);
    }

    @Override
    public void showError(String s) {
        ToastUtil.showToast(getActivity(), s);
    }

    @Override
    public void update(List<MateDict> list, boolean enable_load_more) {
        mBaseAdapter.setData(list);
        if (mFooterHolder == null) {
            addLoadingFooter();
        }
        setLoadMoreState(SelectDictController.LOADMORE_STATE_PREPARE);
        isLoadingMore = false;
        this.mEnableLoadMore = enable_load_more;
    }

    @Override
    public EquipCheck getArgument() {
        // Returns null when there are no arguments or the bundle is empty; otherwise it casts the
        // "select_dict_arg" entry to EquipCheck.
        return (getArguments() != null && getArguments().size() > 0) ?
                (EquipCheck) getArguments().get("select_dict_arg") : null;
    }

    @Override
    public void setLoadMoreState(int status) {
        if (mFooterHolder != null) {
            if (status == SelectDictController.LOADMORE_STATE_FAILED) {// 加载失败
                mFooterHolder.setText("加载失败");
                mFooterHolder.dismissProgressBar();
            } else if (status == SelectDictController.LOADMORE_STATE_LOADING) {// 正在加载中
                mFooterHolder.setText("正在加载");
                mFooterHolder.showProgerssBar();
            } else if (status == SelectDictController.LOADMORE_STATE_NOMORE) {// 没有更多数据
                mFooterHolder.setText("没有更多数据");
                mFooterHolder.dismissProgressBar();
            } else if (status == SelectDictController.LOADMORE_STATE_PREPARE){// 正常状态
                  mFooterHolder.setText("上滑加载更多");
                  mFooterHolder.dismissProgressBar();
            }
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.wz_menu_chooseassets, menu);
        searchViewMenuItem = menu.findItem(R.id.wz_search);
        SearchView searchView = (SearchView) searchViewMenuItem.getActionView();
        // The submit button is not needed because filtering already runs on every text change.
        searchView.setSubmitButtonEnabled(false);
        searchView.setQueryHint("");
        searchView.setOnQueryTextListener(this);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit and change both run the same filter. Returning true marks the event as handled.
        mBaseAdapter.getFilter().filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mBaseAdapter.getFilter().filter(newText);
        return true;
    }
    protected void onClick(View v) {
        if(v.getId()==R.id.wz_tv_selectdict_scrollToTop){
            selectRecyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    @Override
    public void showProgress(boolean visibility, String text, boolean showHeader) {
        if (showHeader) {
            swipeRefreshLayout.setRefreshing(visibility);
        } else {
            super.showProgress(visibility, text, showHeader);
        }
    }
}
