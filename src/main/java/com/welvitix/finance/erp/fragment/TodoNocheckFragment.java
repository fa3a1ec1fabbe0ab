/*
 * Shows the not-checked to-do list with the same pull-to-refresh, SwitcherHelper and load-more
 * footer setup as the checked page, and also lets the user agree to or reject an item. Requests go
 * through the callback from setCallback as onRefreshNocheck flag pairs: (true, false) from a
 * pull-down, (false, true) at the list bottom, and (false, false) on first show, from the empty
 * view, or on a status-change event. Item clicks and biz clicks from the inner adapter go to the
 * same callback. showAgreeDialog and showRejectDialog open dialogs whose confirm sends agree or
 * reject with the item position.
 */
package com.welvitix.finance.erp.fragment;

import android.os.Bundle;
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
import com.welvitix.finance.erp.adapter.TodoNocheckAdapter;
import com.welvitix.finance.erp.bean.TodoCheck;
import com.welvitix.finance.erp.controller.TodoCheckController;
import com.welvitix.finance.erp.controller.TodoMainController;
import com.welvitix.finance.erp.event.Event;
import com.welvitix.finance.erp.utils.AlertUtil;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.HeaderAndFooterWrapper;
import com.welvitix.libs.holder.LoadMoreFooterHolder;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class TodoNocheckFragment extends BaseLazyFragment<TodoCheckController.TodoMainUi> implements TodoCheckController.TodoMainUi {
    private HeaderAndFooterWrapper<TodoNocheckAdapter> mAdapter;
    private TodoCheckController.TodoMainCallBack mCallback;
    /**
     * Copied from the last update; when false, bottom scrolls only set the footer to state 4.
     */
    private boolean mEnableLoadMore = true;
    private LoadMoreFooterHolder mFooterHolder;
    /**
     * Starts true, so no load-more request goes out until update or dismissRefresh first clears
     * it. It is set again as each request goes out, so repeated bottom scrolls send one request.
     */
    private boolean isLoadingMore = true;
    private SwitcherHelper mSwitcherHelper;
    public static final String TAG = "TodoUnCheck";
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ImageView noData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_todo_check;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers with the Otto bus so setNeedRefresh receives CheckStatusChangeEvent while the
        // view exists; onDestroyView unregisters.
        FinanceApplication.getEventBus().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An IllegalArgumentException from unregister, as Otto raises for an object that is not
        // registered, is only logged.
        try {

            FinanceApplication.getEventBus().unregister(this);
        } catch (IllegalArgumentException px) {
            px.printStackTrace();
        }

    }

    @Override
    protected void onInitView(View rootView) {
        mSwipeRefreshLayout = rootView.findViewById(R.id.srl_check_swiperefresh);
        mRecyclerView = rootView.findViewById(R.id.rv_nocheck_recyclerview);
        noData = rootView.findViewById(R.id.iv_todo_nodata);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        TodoNocheckAdapter adapter = new TodoNocheckAdapter(mActivity);
        // Must exist before createSwitchHelper, which passes mAdapter to the builder.
        mAdapter = new HeaderAndFooterWrapper<TodoNocheckAdapter>(mActivity, adapter) {
            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // getDimension returns pixels as a float and the casts truncate, so 12.75 becomes 12. The
        // same value fills the first two arguments and the last two are 0.
        mRecyclerView.addItemDecoration(new SimpleItemDecoration((int) mActivity.getResources().getDimension(R.dimen.item_text_marginBottom), (int) mActivity.getResources().getDimension(R.dimen.item_text_marginBottom), 0, 0));
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_add_background));
        // A pull-down sends (true, false); with no callback set yet, the pull sends nothing.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (null != mCallback) {
                    mCallback.onRefreshNocheck(true, false);
                }
            }
        });

        // If onInitView runs again, the helper from the first run is kept while the adapter and
        // views are created anew.
        if (mSwitcherHelper == null) {
            createSwitchHelper();
        }
        addLoadingFooter();
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 已滑到底部，无法继续向下滚动
                if (!recyclerView.canScrollVertically(1)) {
                    if (mEnableLoadMore) {
                        // Example: after update(list, true), the first bottom scroll sets the flag
                        // and sends (false, true); further scrolls wait for update or
                        // dismissRefresh.
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            if (mCallback != null) {
                                mCallback.onRefreshNocheck(false, true);
                            }
                        }
                    } else {
                        // Once paging is off, each bottom scroll event sets the footer to state 4
                        // again.
                        setLoadMoreState(4);
                    }
                }
            }
        });
    }

    @Override
    protected void onLazyPopulate(boolean firstPopulate) {
        super.onLazyPopulate(firstPopulate);
        // Loads only on the first show, because status changes reload at once through
        // setNeedRefresh. mCallback has no null check here, so setCallback must run before the
        // first populate.
        if (firstPopulate) {
            mCallback.onRefreshNocheck(false, false);

        }
    }

    @Override
    protected void onLazyTerminate() {
        // Stops any pull spinner when the page leaves view.
        mSwipeRefreshLayout.setRefreshing(false);
        super.onLazyTerminate();
    }

    @Override
    public void setCallback(TodoCheckController.TodoMainCallBack callback) {
        mCallback = callback;
        // Both the item and the biz click listeners of the inner adapter go to the callback, so
        // the mAdapter built in onInitView must already exist.
        mAdapter.getOrignalAdapter().setItemClickListener(mCallback);
        mAdapter.getOrignalAdapter().setItemBizClickListener(mCallback);
    }

    private void addLoadingFooter() {
        // The footer's listeners do nothing and the long click returns false, so the footer itself
        // sends no request.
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
        // Switches around mSwipeRefreshLayout among the loading, no-network, empty and data views.
        // A click on the empty view reloads with (false, false).
        mSwitcherHelper = new SwitcherHelper.Builder(mSwipeRefreshLayout)
                .setLoading(R.layout.view_loading)           //加载进度条
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)      //无网络状态
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onRefreshNocheck(false, false);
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
        // Only state 2 shows the progress bar. Other values, and any call made before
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
        // Builds a cancelable one-button dialog; the null listener means a tap on the button only
        // dismisses it.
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
        // The switcher shows the list or the empty view. Example: update(list, false) sets the
        // footer to state 4 and stores false, so bottom scrolls stop sending requests.
        mSwitcherHelper.updateData(list);
        if (enableLoadMore) {
            setLoadMoreState(1);
        } else {
            setLoadMoreState(4);

        }
        isLoadingMore = false;
        mEnableLoadMore = enableLoadMore;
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
    public void dismissRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
        // The footer shows state 3 after either a refresh or a load-more ends here. isLoadingMore
        // is reset so that load-more can be requested again.
        setLoadMoreState(3);
        isLoadingMore = false;
    }

    @Override
    protected Controller getController() {
        return TodoMainController.getInstance().getUncheckedController();
    }

    @Override
    public void showAgreeDialog(int position) {


        // The listener captures position, which is effectively final. On confirm, the text the
        // user entered and that position go to mCallback.agree.
        AlertUtil.showAudioInputDialogTwoButton(mActivity, "审批意见", "同意", "同意",
                new AlertUtil.OnInputDialogEnsureClickListener() {
                    @Override
                    public void onEnsureClicked(String string) {
                        mCallback.agree(position,string);
                    }
                }, null);


    }

    @Override
    public void showRejectDialog(String typeCode, int position) {
        // "02".equals(typeCode) is false for a null typeCode rather than throwing. Both branches
        // show the same confirmation and send the position with an empty string to
        // mCallback.reject.
        if ("02".equals(typeCode)) {
            AlertUtil.showAleartDialogReject(mActivity, "是否驳回", new AlertUtil.OnRejectDialogClickListener() {
                @Override
                public void onEnsureClicked() {


                    mCallback.reject(position,"");
                }
            });
        } else {
            AlertUtil.showAleartDialogReject(mActivity, "是否驳回", new AlertUtil.OnRejectDialogClickListener() {
                @Override
                public void onEnsureClicked() {
                    mCallback.reject(position,"");
                }
            });
        }
    }


    // 审核状态变化后刷新列表
    @Subscribe
    public void setNeedRefresh(Event.CheckStatusChangeEvent event) {
        // Reloads at once with (false, false) rather than setting a flag as the checked page does.
        // This runs whenever the bus delivers the event between onCreateView and onDestroyView,
        // and it needs mCallback to be set by then.
        mCallback.onRefreshNocheck(false, false);
    }
}
