/*
 * Shows the already-checked to-do items in a pull-to-refresh list with a load-more footer, plus a
 * horizontal row of filter keywords, and acts as the view side of a controller. The controller
 * hands in a callback through setCallback. The fragment calls that callback to refresh, page or
 * re-filter. The controller answers through update, dismissRefresh, setLoadMoreState, showLoading
 * and showNoNetwork. The scroll listener and these answers share the flags mEnableLoadMore and
 * isLoadingMore, so only one page request is in flight at a time. An event-bus subscription marks
 * the list stale, so the next lazy populate reloads it.
 */
package com.welvitix.finance.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.finance.FinanceApplication;
import com.welvitix.finance.R;
import com.welvitix.finance.TodoSearchActivity;
import com.welvitix.finance.adapter.KeyWordsAdapter;
import com.welvitix.finance.adapter.TodoCheckedAdapter;
import com.welvitix.finance.bean.Filter;
import com.welvitix.finance.bean.TodoCheck;
import com.welvitix.finance.controller.TodoCheckController;
import com.welvitix.finance.controller.TodoMainController;
import com.welvitix.finance.event.EventObjects;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.HeaderAndFooterWrapper;
import com.welvitix.libs.holder.LoadMoreFooterHolder;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class TodoCheckedFragment extends BaseLazyFragment<TodoCheckController.TodoMainUi>
        implements TodoCheckController.TodoMainUi {

    public static final String TAG = "TodoChecked";
    private HeaderAndFooterWrapper<TodoCheckedAdapter> mAdapter;
    private TodoCheckController.TodoMainCallBack mCallback;
    /**
     * Read from the isTypeGZY argument in onAttach, passed to the row adapter and reported back
     * through isGZYType.
     */
    private boolean mIsHospitalGZYType;
    /**
     * 是否还能加载更多
     */
    private boolean mEnableLoadMore = true;
    /**
     * 当前是否正在加载数据
     */
    private boolean isLoadingMore = true;
    /**
     * 是否需要刷新
     */
    private boolean needRefresh = false;
    /**
     * Footer row added by addLoadingFooter; setLoadMoreState changes its text and progress bar and
     * does nothing while it is null.
     */
    private LoadMoreFooterHolder mFooterHolder;
    /**
     * Switches the refresh layout between loading, no-network, empty and data views; it is built
     * from mAdapter, so it must be created after the adapter.
     */
    private SwitcherHelper mSwitcherHelper;
    private KeyWordsAdapter mKeyWordsAdapter;

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    RecyclerView keyWordsList;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A missing arguments bundle counts as false.
        mIsHospitalGZYType = getArguments() != null && getArguments().getBoolean("isTypeGZY");
    }

    @Override
    protected void onInitView(View fragContentView) {
        swipeRefreshLayout = (SwipeRefreshLayout) fragContentView.findViewById(R.id.srl_approval_swiperefresh);
        recyclerView = (RecyclerView) fragContentView.findViewById(R.id.rv_nocheck_recyclerview);
        keyWordsList = (RecyclerView) fragContentView.findViewById(R.id.rv_keywords_list);

        TodoCheckedAdapter todoCheckedAdapter = new TodoCheckedAdapter(mActivity, mIsHospitalGZYType);
        // Wraps the row adapter so the load-more footer can be appended; the bind hooks stay empty
        // because the footer is only changed through mFooterHolder in setLoadMoreState.
        mAdapter = new HeaderAndFooterWrapper<TodoCheckedAdapter>(mActivity, todoCheckedAdapter) {
            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

            }
        };
        recyclerView.setAdapter(mAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, OrientationHelper.VERTICAL, false));
        //RecyclerView 添加 ItemDecoration
        if (getContext() != null)
            recyclerView.addItemDecoration(SimpleItemDecoration.create(getContext(),
                    com.welvitix.base.framework.R.dimen.list_divider_height_fatter,
                    com.welvitix.base.framework.R.color.list_bg_new));
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_add_background));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes (true, false), unlike the paging call (false, true) and
                // the initial or empty-view load (false, false).
                if (mCallback != null) {
                    mCallback.onRefreshChecked(true,false);
                }
            }
        });

        // Guarded so the helper is built at most once per fragment instance.
        if (mSwitcherHelper == null) {
            createSwitchHelper();
        }


        // Must come after mAdapter is created, since the footer is added to it.
        addLoadingFooter();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                Log.i(TAG, "onScrolled: ");
                super.onScrolled(recyclerView, dx, dy);

                // When the list cannot scroll further down, its end is visible. A page is
                // requested only if more pages exist and none is in flight. isLoadingMore is set
                // before the call, so further scroll events do nothing until update or
                // dismissRefresh clears it. With no more pages, the footer is set to state 4
                // instead.
                if (!recyclerView.canScrollVertically(1)) { // 1 检查向上滑动
                    //显示加载更多的界面，搞不好“没有更多”“数据加载错误”, 这个开关在这里
                    if (mEnableLoadMore) {
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            if (mCallback != null) {
                                mCallback.onRefreshChecked(false, true);
                            }
                        }
                    } else {
                        setLoadMoreState(4);
                    }
                }
            }
        });
        keyWordsList.setLayoutManager(new LinearLayoutManager(mActivity, OrientationHelper.HORIZONTAL, false));
        keyWordsList.setItemAnimator(new DefaultItemAnimator());
        mKeyWordsAdapter = new KeyWordsAdapter();
        // Any keyword change is forwarded to the controller as itemChange; the Filter argument is
        // not used here.
        mKeyWordsAdapter.setOnItemChangeListener(new KeyWordsAdapter.OnItemChangeListener() {
            @Override
            public void itemChangeListener(Filter filter) {
                if (mCallback != null)
                    mCallback.itemChange();
            }
        });
        keyWordsList.setAdapter(mKeyWordsAdapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.oes_fragment_todo_check;
    }

    @Override
    protected void onLazyPopulate(boolean forceRefresh) {
        super.onLazyPopulate(forceRefresh);
        // Reloads when the base class forces it or when a CheckStatusChangeEvent arrived since the
        // last populate. needRefresh is cleared first, so one event causes one reload. mCallback
        // must already be set.
        if (forceRefresh || needRefresh) {
            needRefresh = false;
            mCallback.onRefreshChecked(false,false);
        }
    }

    @Override
    protected void onLazyTerminate() {
        // Stops any visible refresh spinner when the fragment becomes inactive.
        swipeRefreshLayout.setRefreshing(false);
        super.onLazyTerminate();
    }

    @Override
    public void setCallback(TodoCheckController.TodoMainCallBack callBack) {
        mCallback = callBack;
        // The same callback handles row clicks in the unwrapped row adapter, so onInitView must
        // have run before this.
        mAdapter.getOrignalAdapter().setItemClickListener(mCallback);
    }


    private void addLoadingFooter() {
        mFooterHolder = LoadMoreFooterHolder.getNewSimpleLoadMoreHolder(BaseApplication.getAppContext(),
            new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View itemView, int position) {

                }
            },
            new ClickRecyclerViewAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClickListener(View itemView, int position) {
                    return false;
                }
            });

        mAdapter.addFootView(mFooterHolder);
    }

    private void createSwitchHelper() {
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout).
            setLoading(R.layout.view_loading)
            .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
            .setDataAdatper(mAdapter)
            .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onRefreshChecked(false,false);
                }
            })
            .create();
    }

    @Override
    public void setLoadMoreState(int state) {

        if (mFooterHolder != null) {

            // State 3 shows a failure text, 2 shows the list_load_more_data text with the progress
            // bar, 4 shows list_no_more_data, and 1 shows a swipe-up prompt. All except 2 hide the
            // bar, and any other value changes nothing.
            if (state == 3) {
                mFooterHolder.setText("加载失败");
                mFooterHolder.dismissProgressBar();
            }

            else if (state == 2) {
                mFooterHolder.setText(getString(R.string.list_load_more_data));
                mFooterHolder.showProgerssBar();
            }

            else if (state == 4) {
                mFooterHolder.setText(getString(R.string.list_no_more_data));
                mFooterHolder.dismissProgressBar();
            }

            else if (state == 1) {
                mFooterHolder.setText("上滑加载更多");
                mFooterHolder.dismissProgressBar();
            }
        }
    }

    @Override
    public void refreshKeyWordAdapter(Filter filter) {
        // Replaces the keyword row's data with the given filter.
        mKeyWordsAdapter.setData(filter);

    }

    @Override
    public void showAlert(String title) {
        // The argument becomes the dialog message under a fixed title, with a single button that
        // just closes the dialog.
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage(title)
                .setPositiveButton("确定",null)
                .setCancelable(true)
                .create()
                .show();
    }

    @Override
    public void showAgreeDialog(int position) {
    }

    @Override
    public void showRejectDialog(String typeCode, int position) {
    }

    @Override
    public boolean isGZYType() {
        return mIsHospitalGZYType;
    }

    @Override
    public void update(List<TodoCheck> data, boolean enableLoadMore) {
        // Replaces the list contents through the switcher helper, then sets the footer to 1 or 4
        // and clears isLoadingMore. For example, update(rows, false) shows the no-more-data
        // footer, and later scrolls to the end only show it again.
        mSwitcherHelper.updateData(data);
        if (enableLoadMore)
            setLoadMoreState(1);
        else setLoadMoreState(4);
        isLoadingMore = false;
        mEnableLoadMore = enableLoadMore;
    }

    @Override
    public void dismissRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        // Used on failure: stops the pull spinner, shows the failure footer, and clears
        // isLoadingMore so the next scroll to the end retries; mEnableLoadMore keeps its previous
        // value.
        setLoadMoreState(3);
        isLoadingMore = false;
    }


    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void showLoading() {
        mSwitcherHelper.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    protected Controller getController() {
        return ((TodoMainController) super.getController()).getCheckedController();
    }

    public void launchSearchActivity() {
        // The search screen opens with the controller's current filter, so mCallback must be set.
        TodoSearchActivity.launch(this, mCallback.getFilter());
    }


    @Subscribe
    public void setNeedRefresh(EventObjects.CheckStatusChangeEvent e) {
        needRefresh = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before the view is built and unregistered in onDestroyView, so events arrive
        // only while the view exists.
        FinanceApplication.getEventBus().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Otto throws IllegalArgumentException when unregistering an object it does not hold;
        // catching it keeps view teardown going.
        try {
            FinanceApplication.getEventBus().unregister(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
