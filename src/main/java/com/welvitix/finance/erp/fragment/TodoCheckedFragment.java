package com.welvitix.finance.erp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.finance.erp.FinanceApplication;
import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.adapter.TodoCheckedAdapter;
import com.welvitix.finance.erp.bean.TodoCheck;
import com.welvitix.finance.erp.controller.TodoCheckController;
import com.welvitix.finance.erp.controller.TodoMainController;
import com.welvitix.finance.erp.event.Event;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.HeaderAndFooterWrapper;
import com.welvitix.libs.holder.LoadMoreFooterHolder;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class TodoCheckedFragment extends BaseLazyFragment<TodoCheckController.TodoMainUi> implements TodoCheckController.TodoMainUi {
    /**
     * Wraps the list adapter so a footer row can be appended; setCallback reaches the inner
     * adapter through getOrignalAdapter.
     */
    private HeaderAndFooterWrapper<TodoCheckedAdapter> mAdapter;
    private TodoCheckController.TodoMainCallBack mCallback;
    /**
     * Holds the value from the last update; when false, reaching the bottom only sets the footer
     * to state 4 and sends no request.
     */
    private boolean mEnableLoadMore = true;
    private LoadMoreFooterHolder mFooterHolder;
    /**
     * Starts true, so scrolling to the bottom sends no load-more request until the first update or
     * dismissRefresh clears it. It is set true again as each request goes out, so the many
     * onScrolled calls at the bottom yield one request per page.
     */
    private boolean isLoadingMore = true;
    private SwitcherHelper mSwitcherHelper;
    public static final String TAG = "TodoChecked";
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    ImageView noData;

    /**
     * Set by setNeedRefresh when a check status changes, and consumed and cleared by the next
     * onLazyPopulate.
     */
    private boolean needRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_todo_check;
    }

    @Override
    protected void onInitView(View rootView) {
        swipeRefreshLayout = rootView.findViewById(R.id.srl_check_swiperefresh);
        recyclerView = rootView.findViewById(R.id.rv_nocheck_recyclerview);
        noData = rootView.findViewById(R.id.iv_todo_nodata);

        // The wrapper is built before createSwitchHelper below, which hands mAdapter to the
        // SwitcherHelper builder, so this order must stay.
        TodoCheckedAdapter adapter = new TodoCheckedAdapter(mActivity);
        mAdapter = new HeaderAndFooterWrapper<TodoCheckedAdapter>(mActivity, adapter) {
            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

            }
        };
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // getContext() can be null when the fragment is not attached; the divider is then skipped.
        if (getContext() != null) {
            recyclerView.addItemDecoration(SimpleItemDecoration.create(getContext(),
                    com.welvitix.base.framework.R.dimen.list_divider_height_fatter,
                    com.welvitix.base.framework.R.color.list_bg_new));
        }
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_add_background));
        // A pull-down sends (true, false); with no callback set yet, the pull sends nothing.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCallback != null)
                    mCallback.onRefreshChecked(true, false);
            }
        });

        // If onInitView runs again, the helper built on the first run is kept, while mAdapter and
        // the views above are created anew.
        if (mSwitcherHelper == null) {
            createSwitchHelper();
        }
        // Adds the footer to the wrapper just built; setLoadMoreState changes nothing until
        // mFooterHolder is set here.
        addLoadingFooter();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.i(TAG, "onScrolled: ");
                super.onScrolled(recyclerView, dx, dy);
                // 已滑到底部，无法继续向下滚动
                if (!recyclerView.canScrollVertically(1)) {
                    if (mEnableLoadMore) {
                        // Example: after update(list, true), isLoadingMore is false, so the first
                        // bottom scroll sets it true and sends (false, true). Later scroll events
                        // are ignored until update or dismissRefresh answers.
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            if (mCallback != null) {
                                mCallback.onRefreshChecked(false, true);
                            }
                        }
                    } else {
                        // Once paging is off, every scroll event at the bottom sets the footer to
                        // state 4 again.
                        setLoadMoreState(4);
                    }
                }
            }
        });
    }

    @Override
    protected void onLazyPopulate(boolean firstPopulate) {
        super.onLazyPopulate(firstPopulate);
        // Reloads the first time the page is shown, or when a status-change event arrived while it
        // was away. mCallback is used with no null check, so setCallback must have run before the
        // first populate.
        if (firstPopulate || needRefresh) {
            needRefresh = false;
            mCallback.onRefreshChecked(false, false);
        }
    }

    @Override
    protected void onLazyTerminate() {
        // Stops any running pull spinner when the page leaves view, before the base class handles
        // termination.
        swipeRefreshLayout.setRefreshing(false);
        super.onLazyTerminate();
    }

    @Override
    public void setCallback(TodoCheckController.TodoMainCallBack callback) {
        mCallback = callback;
        // mAdapter is created in onInitView, so setCallback must come after it. The same callback
        // also receives item clicks from the inner adapter.
        mAdapter.getOrignalAdapter().setItemClickListener(mCallback);
    }

    private void addLoadingFooter() {
        // The footer's click listener does nothing and its long-click listener returns false, so
        // the footer itself sends no request.
        mFooterHolder = LoadMoreFooterHolder.getNewSimpleLoadMoreHolder(
                BaseApplication.getAppContext(),
                new ClickRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View v, int position) {

                    }
                }, new ClickRecyclerViewAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClickListener(View v, int position) {
                        return false;
                    }
                });
        mAdapter.addFootView(mFooterHolder);
    }

    private void createSwitchHelper() {
        // The builder switches around swipeRefreshLayout among a loading view, a no-network view
        // with its tv_refresh button, the empty view, and the data in mAdapter. A click on the
        // empty view reloads with (false, false).
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading)           //加载进度条
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)      //无网络状态
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onRefreshChecked(false, false);
                    }
                })     //空布局
                .create();
    }

    /**
     * 设置加载更多状态
     *
     * @param loadState 1上滑加载更多，2正在加载，3加载失败，4没有更多数据
     */
    @Override
    public void setLoadMoreState(int loadState) {
        // Only state 2 shows the progress bar. Values other than 1 to 4, and any call made before
        // addLoadingFooter, change nothing.
        if (mFooterHolder != null) {
            if (loadState == 3) {
                mFooterHolder.setText("\u52a0\u8f7d\u5931\u8d25");
                mFooterHolder.dismissProgressBar();
            } else if (loadState == 2) {
                mFooterHolder.setText("\u6b63\u5728\u52a0\u8f7d");
                mFooterHolder.showProgerssBar();
            } else if (loadState == 4) {
                mFooterHolder.setText("\u6ca1\u6709\u66f4\u591a\u6570\u636e");
                mFooterHolder.dismissProgressBar();
            } else if (loadState == 1) {
                mFooterHolder.setText("\u4e0a\u6ed1\u52a0\u8f7d\u66f4\u591a");
                mFooterHolder.dismissProgressBar();
            }
        }
    }

    @Override
    public void showAlert(String msg) {
        // Builds a cancelable dialog with the given message and one positive button; its null
        // listener means a tap only dismisses the dialog.
        AlertDialog.Builder b = new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .setCancelable(true);
        AlertDialog bb = b.create();
        bb.show();
    }

    @Override
    public void update(List<TodoCheck> list, boolean enableLoadMore) {
        // The switcher gets the new list and chooses between the data and the empty view; the
        // footer is then set for the next page.
        mSwitcherHelper.updateData(list);
        if (enableLoadMore) {
            setLoadMoreState(1);
        } else {
            setLoadMoreState(4);

        }
        // Example: update(list, false) shows state 4, reopens isLoadingMore and stores
        // mEnableLoadMore as false, so later bottom scrolls send nothing.
        isLoadingMore = false;
        mEnableLoadMore = enableLoadMore;
    }

    @Override
    public void dismissRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        // Both refresh modes end here: the spinner stops and the footer shows state 3.
        // isLoadingMore is reset so that load-more can be requested again.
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
    public void showAgreeDialog(int position) {

    }

    @Override
    public void showRejectDialog(String typeCode, int position) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected Controller getController() {
        return TodoMainController.getInstance().getCheckedController();
    }

    // 审核状态变化后标记需要刷新，下次显示时刷新列表
    @Subscribe
    public void setNeedRefresh(Event.CheckStatusChangeEvent event) {
        needRefresh = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers with the Otto bus before the view is built so setNeedRefresh can receive
        // CheckStatusChangeEvent; this pairs with the unregister in onDestroyView.
        FinanceApplication.getEventBus().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An unregister that fails with IllegalArgumentException, as Otto does for an object that
        // is not registered, is only logged, so view teardown still completes.
        try {
            FinanceApplication.getEventBus().unregister(this);
        } catch (IllegalArgumentException px) {
            px.printStackTrace();
        }

    }
}
