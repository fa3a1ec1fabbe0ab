/*
 * Shows a searchable, paged list of failure bills in a pull-to-refresh RecyclerView and hands
 * every user action to a controller callback, which reports results back through the
 * FailureBillListUI methods implemented here. onInitView builds the views, the wrapped adapter
 * with its load-more footer, and a switcher that swaps in loading, empty and no-network layouts.
 * setCallback must run after onInitView because it reaches into the adapter. Paging is gated by
 * two flags: reaching the bottom asks for the next page only when more data is allowed and no load
 * is running, and refreshList clears the busy flag. Cancel and close requests pass through dialogs
 * before reaching the callback.
 */
package com.welvitix.failureport.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.FailureBillHisActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.FailureListAdapter;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.controller.FailureBillListController;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.util.UIHelper;
import com.welvitix.failureport.util.VersionUtils;
import com.welvitix.failureport.view.AlertInputDialog;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.HeaderAndFooterWrapper;
import com.welvitix.libs.holder.LoadMoreFooterHolder;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.DrawableCenterTextView;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class FailureBillListFragment extends BaseFragment<FailureBillListController.FailureBillListUI> implements
        FailureBillListController.FailureBillListUI {
    public static final String TAG = "FialureBillList";
    View layoutSearch;
    private FailureBillListController.FailureBillListCallback mCallback;
    EditText mSearchInput;
    TextView mSearchButton;
    DrawableCenterTextView mInputButton;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    HeaderAndFooterWrapper<FailureListAdapter> mAdapter;

    private LoadMoreFooterHolder mFooterHolder;

    /**
     * Copied from refreshList's enableLoadMore; when false, reaching the bottom shows the
     * no-more-data footer instead of asking for a page.
     */
    private boolean mEnableLoadMore = true;
    /**
     * Starts true so scrolling cannot request a page before the first refreshList arrives;
     * refreshList sets it back to false.
     */
    private boolean isLoadingMore = true;

    /**
     * Reads the current text, which may be empty, and asks the controller for a fresh first load
     * filtered by it; does nothing until a callback is set.
     */
    protected void clickSearch() {
        String searchCode = mSearchInput.getText().toString();
        if (mCallback != null) {
            mCallback.refreshLoad(searchCode);
        }
    }

    @Override
    public void onInitView(View v) {
        layoutSearch = v.findViewById(R.id.layout_list_search);
        mSearchInput = v.findViewById(R.id.search_input);
        mSearchButton = v.findViewById(R.id.search_text_button);
        mInputButton = v.findViewById(R.id.tv_input);
        mSwipeRefreshLayout = v.findViewById(R.id.srl_refreshlayout);
        mRecyclerView = v.findViewById(R.id.rv_recyclerview);
        v.findViewById(R.id.search_text_button).setOnClickListener(view -> clickSearch());
        v.findViewById(R.id.tv_input).setOnClickListener(view -> inputButtonClicked());

        // Hide search on platform type 1 when the interface version is older than 5.1.1
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        // A null interfaceVersion is compared as "0.0", so on platform type 1 a missing version
        // also hides the search bar; only a compareVersion result of exactly -1 hides it.
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.1") == -1) {
            layoutSearch.setVisibility(View.GONE);
        } else {
            mSearchInput.setHint(R.string.search_hint_input_list);
            layoutSearch.setVisibility(View.VISIBLE);
        }

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        FailureListAdapter normaladapter = new FailureListAdapter(mActivity);
        // Wraps the list adapter so the footer row can be appended. isEmpty delegates to the inner
        // adapter so the footer alone never counts as data; showProgress relies on this to choose
        // between the full-screen loading layout and the inline progress.
        mAdapter = new HeaderAndFooterWrapper<FailureListAdapter>(mActivity, normaladapter) {

            @Override
            public boolean isEmpty() {
                return getOrignalAdapter().isEmpty();
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

            }

            // Footer text and progress are changed directly on mFooterHolder in setLoadMoreState,
            // so nothing is bound here.
            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity,
                R.dimen.list_divider_height_fat_15dp));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh reuses the search text so the reloaded list keeps the current
                // filter.
                mCallback.refreshLoad(mSearchInput.getText().toString());
            }
        });
        // Order matters: the switcher needs mSwipeRefreshLayout and mAdapter already built, and
        // the footer is added to mAdapter.
        createSwitchHelper();
        addLoadingFooter();
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false when the list sits at its bottom edge, which
                // holds on every scroll event there, so isLoadingMore is what stops repeated
                // events from sending duplicate requests.
                if (!recyclerView.canScrollVertically(1)) {
                    //加载更多
                    if (mEnableLoadMore) {
                        if (!isLoadingMore) {
                            // Set before calling loadList so scroll events during the load are
                            // ignored until refreshList clears it; loadList therefore always
                            // receives true here.
                            isLoadingMore = true;
                            if (mCallback != null) {
                                mCallback.loadList(isLoadingMore);
                            }

                        }
                    } else {
                        setLoadMoreState(4);
                    }
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.failure_bill_list;
    }

    SwitcherHelper mSwitcherHelper;

    private void createSwitchHelper() {
        // The empty layout's tap reloads with the current search text. The no-network layout uses
        // its tv_refresh view for retry.
        mSwitcherHelper = new SwitcherHelper.Builder(mSwipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallback.refreshLoad(mSearchInput.getText().toString());
                    }
                }).create();
    }

    private void addLoadingFooter() {
        // Both listeners are no-ops, so tapping or long-pressing the footer does nothing.
        mFooterHolder = LoadMoreFooterHolder.getNewSimpleLoadMoreHolder(BaseApplication.getAppContext(),
                new ClickRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                    }
                },
                new ClickRecyclerViewAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClickListener(View view, int position) {
                        return false;
                    }
                });
        mAdapter.addFootView(mFooterHolder);
    }

    /**
     * State 1 prompts to swipe up for more, 2 shows loading with the progress bar, 3 shows a load
     * failure and 4 shows no more data. Any other value leaves the footer unchanged, and calls
     * before addLoadingFooter are ignored.
     */
    @Override
    public void setLoadMoreState(int state) {
        if (mFooterHolder == null)
            return;
        switch (state) {
            case 3:
                mFooterHolder.setText("加载失败");
                mFooterHolder.dismissProgressBar();
                break;
            case 4:
                mFooterHolder.setText("没有更多数据");
                mFooterHolder.dismissProgressBar();
                break;
            case 2:
                mFooterHolder.setText("正在加载");
                mFooterHolder.showProgerssBar();
                break;
            case 1:
                mFooterHolder.setText("上滑加载更多");
                mFooterHolder.dismissProgressBar();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Item id 1 is matched in onOptionsItemSelected to open the history screen.
        MenuItem mMenuItem = menu.add(0, 1, 0, "历史");
        mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            FailureBillHisActivity.launch(mActivity);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The adapter must already exist, so this is only valid after onInitView; the same callback
     * serves as both the row click and the sub-button listener.
     */
    @Override
    public void setCallback(FailureBillListController.FailureBillListCallback callback) {
        mCallback = callback;
        mAdapter.getOrignalAdapter().setItemClickListener(mCallback);
        mAdapter.getOrignalAdapter().setOnClickSubButtonListener(mCallback);
    }

    /**
     * With an empty list the switcher's full-screen loading layout is shown. Otherwise the base
     * progress is shown unless the swipe indicator is already spinning, so a pull-to-refresh does
     * not show two indicators. Hiding always stops both.
     */
    @Override
    public void showProgress(boolean show, String message) {
        if (show) {
            if (mAdapter == null || mAdapter.isEmpty()) {
                mSwitcherHelper.showLoading();
            } else {
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    super.showProgress(true, message);
                }
            }
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            super.showProgress(false, null);
        }
    }

    @Override
    public void showError(String message) {
        // Stops the swipe spinner first so a failed pull-to-refresh does not keep spinning; the
        // message goes to a toast rather than into the list area.
        mSwipeRefreshLayout.setRefreshing(false);
        ToastUtil.showToast(mActivity, message);
        mSwitcherHelper.restoreView();
    }

    /**
     * Example: a page with enableLoadMore true sets the footer to state 1 and clears
     * isLoadingMore, so the next bottom scroll loads again. With false, the footer shows state 4
     * and further bottom scrolls only repeat state 4.
     */
    @Override
    public void refreshList(List<FailureBill> beans, boolean enableLoadMore) {
        mSwitcherHelper.updateData(beans);
        mSwipeRefreshLayout.setRefreshing(false);
        if (enableLoadMore) {
            setLoadMoreState(1);
        } else {
            setLoadMoreState(4);
        }
        isLoadingMore = false;
        mEnableLoadMore = enableLoadMore;
    }

    /**
     * The reason is read only when the dialog is an AlertInputDialog; otherwise it stays empty
     * and, like a blank entry, only shows a toast and returns, so doCancelBill is never called
     * without a reason. The position is passed through unchanged.
     */
    @Override
    public void showCancelConfirmDialog(final int position) {
        UIHelper.showInputDialog(mActivity, "请输入撤销原因：",
                null,new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String reason="";
                        if(dialog instanceof AlertInputDialog){
                            reason=((AlertInputDialog) dialog).getInputString();
                        }

                        if (TextUtils.isEmpty(reason)){
                            ToastUtil.showToast(mActivity, "撤销原因不能为空！");
                            return;
                        }
                        mCallback.doCancelBill(position,reason);
                    }
                }, null);
    }

    @Override
    public void showCloseConfirmDialog(final int position) {
        // Confirming calls doCloseBill with the same list position.
        UIHelper.showDialog(mActivity, null, "确认关闭吗？", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCallback.doCloseBill(position);
            }
        }, null);
    }

    /**
     * 输入故障单号
     */
    public void inputButtonClicked() {
        // The controller decides how the bill number is entered.
        mCallback.showFailureInput();
    }

    @Override
    public void showNoNetwork() {
        // Stops the swipe spinner before the switcher shows the no-network layout, whose
        // tv_refresh view offers a retry.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwitcherHelper.showNoNetwork();
    }

}
