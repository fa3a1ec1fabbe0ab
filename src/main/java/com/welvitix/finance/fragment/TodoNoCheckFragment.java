/*
 * Shows the unchecked to-do approval items in a swipe-to-refresh RecyclerView and serves as the
 * view for its controller. Every load goes through the callback's onRefreshNocheck. It fires on
 * lazy visibility, on pull-to-refresh, on a scroll to the bottom, on a tap on the empty view, and
 * on a CheckStatusChangeEvent from the Otto bus. The controller answers through update,
 * dismissRefresh or the show methods. Footer text follows the state codes given to
 * setLoadMoreState, while isLoadingMore and mEnableLoadMore gate further page loads. Approve and
 * reject dialogs collect an opinion and pass it back with the item position.
 */
package com.welvitix.finance.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.finance.Constants;
import com.welvitix.finance.FinanceApplication;
import com.welvitix.finance.R;
import com.welvitix.finance.adapter.TodoNoCheckAdapter;
import com.welvitix.finance.bean.Filter;
import com.welvitix.finance.bean.TodoCheck;
import com.welvitix.finance.controller.TodoCheckController;
import com.welvitix.finance.controller.TodoMainController;
import com.welvitix.finance.event.EventObjects;
import com.welvitix.finance.utils.AlertUtil;
import com.welvitix.finance.view.SimpleItemDecoration;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.HeaderAndFooterWrapper;
import com.welvitix.libs.holder.LoadMoreFooterHolder;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.base.framework.utils.PermissionUtils;

import java.util.List;

public class TodoNoCheckFragment extends BaseLazyFragment<TodoCheckController.TodoMainUi>
       implements TodoCheckController.TodoMainUi{
    public static final String TAG = "TodoUnCheck";
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    private HeaderAndFooterWrapper<TodoNoCheckAdapter> mAdapter;
    private SwitcherHelper mSwitcherHelper;
    /**
     * Set by setCallback; several call sites use it without a null check, so it must be set before
     * the fragment becomes visible or receives events.
     */
    private TodoCheckController.TodoMainCallBack mCallback;
    private LoadMoreFooterHolder mFooterHolder;

    private boolean mIsHospitalGZYType;
    /**
     * Mirrors the last enableAdd given to update; when false, reaching the bottom only shows the
     * no-more-data footer.
     */
    private boolean mEnableLoadMore = true;
    /**
     * Starts true so a bottom scroll cannot request a page before the first update or
     * dismissRefresh clears it; set true again whenever a page is requested.
     */
    private boolean isLoadingMore = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // False when no arguments were set; the flag is handed to the adapter in onInitView and
        // reported by isGZYType.
        mIsHospitalGZYType = (getArguments() != null) && getArguments().getBoolean("isTypeGZY");
    }

    @Override
    protected void onInitView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_check_swiperefresh);
        mRecyclerView= (RecyclerView) view.findViewById(R.id.rv_nocheck_recyclerview);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        TodoNoCheckAdapter adapter = new TodoNoCheckAdapter(mActivity,mIsHospitalGZYType);
        // Wraps the item adapter so addLoadingFooter can append a status row after the items.
        mAdapter = new HeaderAndFooterWrapper<TodoNoCheckAdapter>(mActivity, adapter) {
            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(
                new SimpleItemDecoration((int) mActivity.getResources().getDimension(R.dimen.item_text_marginBottom_4),
                        (int) mActivity.getResources().getDimension(R.dimen.item_text_marginBottom_4), 0, 0));

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_add_background));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(mCallback != null){
                    // The first flag is true only for this pull gesture; lazy loads, empty-view
                    // taps and bus events pass (false, false), and bottom scrolls pass (false,
                    // true).
                    mCallback.onRefreshNocheck(true,false);
                }
            }
        });
        // Built only once; a later onInitView keeps the existing helper.
        if(mSwitcherHelper == null){
            createSwitchHelper();
        }

        addLoadingFooter();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1)) {
                    // canScrollVertically(1) 为 false 表示已经滚动到底部
                    if (mEnableLoadMore) {
                        // 正在上拉加载时不再重复加载
                        if (!isLoadingMore) {
                            // Set before calling the controller so further scroll events during
                            // the request skip this branch until update or dismissRefresh resets
                            // it.
                            isLoadingMore = true;
                            if (mCallback != null) {
                                mCallback.onRefreshNocheck(false,true);
                            }
                        }
                    } else {
                        // With paging disabled, every bottom scroll just repeats the no-more-data
                        // footer.
                        setLoadMoreState(4);
                    }
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.oes_fragment_todo_check;
    }

    @Override
    protected void onLazyPopulate(boolean visible) {
        super.onLazyPopulate(visible);
        if (visible) {
            // Uses mCallback unguarded, so setCallback must have run before the first visible
            // populate.
            mCallback.onRefreshNocheck(false,false);
        }
    }

    @Override
    protected void onLazyTerminate() {
        // Stops a pull-to-refresh spinner that may still be running when the fragment stops being
        // shown.
        mSwipeRefreshLayout.setRefreshing(false);
        super.onLazyTerminate();
    }

    @Override
    public void setCallback(TodoCheckController.TodoMainCallBack callback) {
        mCallback = callback;
        // Uses mAdapter, so onInitView must have run first; the one callback handles both plain
        // item clicks and business-button clicks.
        mAdapter.getOrignalAdapter().setItemClickListener(mCallback);
        mAdapter.getOrignalAdapter().setItemBizClickListener(mCallback);
    }

    private void addLoadingFooter() {
        // The click listener does nothing and the long-click returns false, so the footer only
        // displays status.
        mFooterHolder = LoadMoreFooterHolder.getNewSimpleLoadMoreHolder(BaseApplication.getAppContext(), new ClickRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int i) {

                    }
                },
                new ClickRecyclerViewAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClickListener(View view, int i) {
                        return false;
                    }
                });
        mAdapter.addFootView(mFooterHolder);
    }

    private void createSwitchHelper(){ // 初始化数据显视图

        // One helper swaps the swipe layout's content between the loading, no-network, empty and
        // data views; tapping the empty view reloads with (false, false).
        mSwitcherHelper = new SwitcherHelper.Builder(mSwipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network,
                        R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {  // 点无数据时的事件监听
                    @Override
                    public void onClick(View v) {
                        mCallback.onRefreshNocheck(false,false);
                    }
                })
                .create();
    }

    @Override
    public void setLoadMoreState(int state) {
        // Maps codes to footer text: 1 more available, 2 loading with progress bar, 3 load failed,
        // 4 no more data; any other code, or no footer yet, changes nothing. Example: update(list,
        // false) calls this with 4.
        if (mFooterHolder != null) {
            if(state == 3){
                mFooterHolder.setText("加载失败");
                mFooterHolder.dismissProgressBar();
            }else if (state == 2) {
                mFooterHolder.setText(getString(R.string.list_load_more_data));
                mFooterHolder.showProgerssBar();
            } else if (state == 4) {
                mFooterHolder.setText(getString(R.string.list_no_more_data));
                mFooterHolder.dismissProgressBar();
            } else if (state == 1) {
                mFooterHolder.setText("上滑加载更多");
                mFooterHolder.dismissProgressBar();
            }
        }
    }

    @Override
    public void showAlert(String msg) {
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .setCancelable(true)
                .create().show() ;
    }


    @Override
    public boolean isGZYType() {
        return mIsHospitalGZYType;
    }

    @Override
    public void update(List<TodoCheck> list, boolean enableAdd) {
        // The helper receives the list and picks the empty or data view; the footer and paging
        // flags then follow enableAdd, so enableAdd false shows state 4 and stops later bottom
        // scrolls from loading.
        mSwitcherHelper.updateData(list);
        if(enableAdd){
            setLoadMoreState(1);
        }else{
            setLoadMoreState(4);
        }
        this.isLoadingMore = false;
        this.mEnableLoadMore = enableAdd;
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
    public void refreshKeyWordAdapter(Filter filter) {

    }

    @Override
    public void dismissRefresh() {
        // Used on a failed load: stops the spinner, shows the failure footer and clears
        // isLoadingMore so the next bottom scroll retries.
        mSwipeRefreshLayout.setRefreshing(false);
        setLoadMoreState(3);
        isLoadingMore = false;
    }

    @Override
    public void showRejectDialog(String type, final int position) {
        // Type "02" opens the reject-variant dialog; both branches forward the typed opinion and
        // the dialog's clickId, with the item position, to mCallback.reject.
        if("02".equals(type)){
            AlertUtil.showAudioInputDialogTwoButtonReject(mActivity, "审批意见", "否决", "驳回", new AlertUtil.OnInputDialogEnsureClickListener() {
                @Override
                public void onEnsureClicked(String input,int clickId) {
                    mCallback.reject(position, input,clickId);
                }
            },null);
        }else{
            AlertUtil.showAudioInputDialogTwoButton(mActivity, "审批意见", "否决", "驳回", new AlertUtil.OnInputDialogEnsureClickListener() {
                @Override
                public void onEnsureClicked(String input,int clickId) {
                    mCallback.reject(position, input,clickId);
                }
            },null);
        }

    }

    @Override
    public void showAgreeDialog(final int position) {
        // Both buttons are labelled agree and clickId is dropped, so either button calls agree
        // with the same position and opinion.
        AlertUtil.showAudioInputDialogTwoButton(mActivity, "审批意见", "同意", "同意", new AlertUtil.OnInputDialogEnsureClickListener() {
            @Override
            public void onEnsureClicked(String input,int clickId) {
                mCallback.agree(position, input);
            }
        },null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 1 is the only code handled; results for other codes are ignored here.
            case 1:
                // targetSdk 低于 6.0 且未持有录音权限时不再检查
                if (PermissionUtils.getTargetSdkVersion(mActivity) < 23
                        && !PermissionUtils.hasSelfPermissions(mActivity, Constants.Permission.PERMISSION_RADIO)) {
                    return;
                }
                // Past that check, a toast reports the restriction when
                // PermissionUtils.verifyPermissions rejects the grant results.
                if (!PermissionUtils.verifyPermissions(grantResults)) {
                    showToast("权限受限");
                }
                break;
        }
    }

    @Override
    protected Controller getController() {
        return ((TodoMainController) super.getController()).getUnCheckedController();
    }

    @Subscribe
    public void setNeedRefresh(EventObjects.CheckStatusChangeEvent todoAddEvent) {
        Log.e(TAG,"SetNeedRefresh: onRefreshNocheck");
        // Any CheckStatusChangeEvent posted on the application bus reloads the list while the
        // fragment is registered, between onCreateView and onDestroyView.
        mCallback.onRefreshNocheck(false,false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered before the view is built so status-change events can arrive while it exists;
        // paired with the unregister in onDestroyView.
        FinanceApplication.getEventBus().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Otto throws IllegalArgumentException for an object that is not registered, so a repeated
        // unregister is caught here instead of crashing.
        try {
            FinanceApplication.getEventBus().unregister(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
