/*
 * Shows a paged, filterable list of quotes with pull-to-refresh, load-more and a batch edit mode.
 * initViews wires the views and asks the presenter for the first page together with the list of
 * states. After that, every filter change, search, refresh or load-more adjusts mPageNum and
 * mFlagLoadMore and then calls loadQuoteList. The presenter answers through the QuoteManagerView
 * callbacks, which replace or append the adapter's rows depending on mFlagLoadMore. The activity
 * is on the event bus from onCreate to onDestroy, so a quote state change event reloads the list.
 */
package com.welvitix.quote.quotemanger;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.libs.view.SimpleItemDecoration;
import com.welvitix.quote.R;
import com.welvitix.quote.entity.QuoteInfoEntity;
import com.welvitix.quote.entity.QuoteItemEntity;
import com.welvitix.quote.entity.StateEntity;
import com.welvitix.quote.quotedetail.QuoteDetailActivity;
import com.welvitix.quote.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价管理
 */

@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_quote/quote")
public class QuoteManagerActivity extends Base2Activity implements QuoteManagerView {

    /**
     * Sent as the check-state argument of every list request, with "1" as the default. The value
     * also decides which tick shows in the pending popup and whether the edit menu can appear.
     */
    public static final String CHECK_STATE_MINE = "1";
    public static final String CHECK_STATE_ALL = "0";

    /**
     * Rows requested per page. mPageNum counts from 1.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Passed to the adapter's constructor in initViews.
     */
    private List<QuoteItemEntity> mQuoteItems = new ArrayList<>();

    private EditText etKeywords;
    private RecyclerView rvItems;
    private SmartRefreshLayout smartRefresh;

    // popWindow选择youwu
    private PopupWindow mPendingPopWindow;
    /**
     * At most one of the two popups exists at a time, because each show method first dismisses an
     * open one and returns. A null field means that popup is not showing.
     */
    private PopupWindow mStatusPopWindow;
    /**
     * Set only for a load-more request. On success it chooses append over replace, and on failure
     * it decides whether the page number is rolled back.
     */
    private boolean mFlagLoadMore = false;
    /**
     * A one-based page. Refreshes and filter changes reset it to 1, and load-more raises it before
     * the request. A failed load-more lowers it again, so page 3 failing returns it to 2 and the
     * next load-more asks for 3 again.
     */
    private int mPageNum = 1;

    private String mCheckState = CHECK_STATE_MINE;
    // 状态   默认全部状态
    private StateEntity mStateEntity = new StateEntity("0", "全部状态");
    // 全部的状态
    private List<StateEntity> mStateEntities = new ArrayList<>();
    private TextView tvPending;
    private TextView tvStatus;

    private QuoteManagerAdapter mAdapter;
    private FrameLayout flConditionRoot;

    private LinearLayout llHeader;
    private LinearLayout llFooter;
    private TextView tvAgree;
    private TextView tvSubmit;
    private TextView tvReject;
    private CheckBox cbSelectAll;
    /**
     * Created in onPrepareOptionsMenu and made visible only by checkShowEditEntrance.
     */
    private MenuItem mEditMenu;

    protected QuoteManagerPresenter mPresenter = new QuoteManagerPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the @Subscribe method below to receive events. It is paired with unregister
        // in onDestroy.
        BaseApplication.getEventBus().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getEventBus().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_quote_activity_quote_manager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch the children do not consume closes an open filter popup.
        resetPopWindow();
        return super.onTouchEvent(event);
    }

    @Subscribe
    public void onEntityStateChange(EventObjects.OnQuoteEntityStateChange event) {
        // Reloads page 1 with the current filters. It is not a load-more, so the success callback
        // replaces the rows.
        recoverDefaultSetting();
        loadQuoteList();
    }

    /**
     * Placeholder rows shown over rvItems until the first combined load succeeds or fails. Both of
     * those callbacks hide it.
     */
    RecyclerViewSkeletonScreen skeletonScreen;

    @Override
    protected void initViews() {
        etKeywords = (EditText) findViewById(R.id.et_keywords);
        rvItems = (RecyclerView) findViewById(R.id.rv_items);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        tvPending = (TextView) findViewById(R.id.tv_pending);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        flConditionRoot = (FrameLayout) findViewById(R.id.fl_condition_root);

        llHeader = (LinearLayout) findViewById(R.id.ll_header); // 顶部
        llFooter = (LinearLayout) findViewById(R.id.ll_footer); // 底部
        tvAgree = (TextView) findViewById(R.id.tv_agree); // 同意
        tvSubmit = (TextView) findViewById(R.id.tv_submit); // 提交
        tvReject = (TextView) findViewById(R.id.tv_reject); // 驳回
        cbSelectAll = (CheckBox) findViewById(R.id.cb_select_all); // 全选

        mAdapter = new QuoteManagerAdapter(mQuoteItems, new QuoteManagerAdapter.OnItemClickListener() {
            @Override
            public void itemClick(QuoteItemEntity entity) {
                QuoteDetailActivity.launchActivity(QuoteManagerActivity.this, entity);
            }

            @Override
            public void selectUpdate(boolean isAll, int selectCount) {
                // Keeps the select-all box and its count label in step with selections made in the
                // rows.
                cbSelectAll.setChecked(isAll);
                cbSelectAll.setText("全选" + "(" + selectCount + ")");
            }
        });
        rvItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvItems.addItemDecoration(SimpleItemDecoration.create(this, R.dimen.list_divider_height_fat_2dp));
        rvItems.setAdapter(mAdapter);

        skeletonScreen = Skeleton.bind(rvItems)
                .adapter(mAdapter)
                .load(R.layout.ft_quote_place_holder)
                .show();

        etKeywords.setOnFocusChangeListener((view, hasFocus) -> {
            this.resetPopWindow();
        });

        // The search key resets paging and reloads with the trimmed keyword. Returning false
        // leaves the editor's default handling in place.
        etKeywords.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only plays the header animation. The request is sent by loadQuoteList, and
                // finishRefresh in the callbacks stops it.
                smartRefresh.autoRefreshAnimationOnly();
                mPageNum = 1;
                mFlagLoadMore = false;
                loadQuoteList();
            }
            return false;
        });

        tvPending.setOnClickListener(v -> {
            // The show method either creates the popup or just closes whichever one is open. The
            // arrow therefore points up only if the pending popup exists afterwards.
            this.showPendingPopWindow(tvPending, this);
            changeTextViewDrawable(tvPending, mPendingPopWindow != null);
        });

        tvStatus.setOnClickListener(v -> {
            // Same toggle as above, for the status popup.
            this.showStatusPopWindow(tvStatus, this);
            changeTextViewDrawable(tvStatus, mStatusPopWindow != null);
        });

        smartRefresh.setOnRefreshListener(refreshLayout -> {
            mPageNum = 1;
            mFlagLoadMore = false;
            loadQuoteList();
        });

        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            // TODO 判断是否最后一页
            mFlagLoadMore = true;
            // The page is raised before the request. loadQuoteListFailure lowers it if the request
            // fails.
            mPageNum++;
            loadQuoteList();
        });

        // 同意
        tvAgree.setOnClickListener(view -> {
            List<QuoteItemEntity> selectList = mAdapter.getSelectList();
            // The action code string goes unchanged to both the dialog and quoteBatchUpdate. The
            // selection is captured at tap time, before the user confirms.
            AlertUtils.confirmDialog(this, "2", selectList, customView -> {
                mPresenter.quoteBatchUpdate("2", selectList, "");
            });
        });

        // 驳回
        tvReject.setOnClickListener(view -> {
            List<QuoteItemEntity> selectList = mAdapter.getSelectList();
            // Same flow as agree, with code "3".
            AlertUtils.confirmDialog(this, "3", selectList, customView -> {
                mPresenter.quoteBatchUpdate("3", selectList, "");
            });
        });

        // 提交
        tvSubmit.setOnClickListener(view -> {
            List<QuoteItemEntity> selectList = mAdapter.getSelectList();
            // Same flow, with code "1".
            AlertUtils.confirmDialog(this, "1", selectList, customView -> {
                mPresenter.quoteBatchUpdate("1", selectList, "");
            });
        });

        // 全选
        cbSelectAll.setOnClickListener(view -> {
            boolean isAll = cbSelectAll.isChecked();
            // The count label is read back from the adapter after setSelectAll rather than
            // computed here.
            mAdapter.setSelectAll(isAll);
            cbSelectAll.setText("全选" + "(" + mAdapter.getSelectList().size() + ")");
        });

        //调接口
        mPresenter.loadQuoteListAndStateAll(
                "",
                mCheckState,
                mStateEntity.getState(),
                PAGE_SIZE,
                1
        );

    }

    /**
     * Swaps the right-hand arrow of a filter label. setCompoundDrawables uses the drawable's
     * existing bounds, so without setBounds the arrow would have zero size.
     */
    private void changeTextViewDrawable(TextView textView, boolean selected) {
        Drawable drawable;
        if (selected) {
            drawable = getResources().getDrawable(R.drawable.ic_arrow_up);
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_arrow_down);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Clears the fields as well as dismissing, so the next tap on either filter builds a fresh
     * popup.
     */
    private void resetPopWindow() {
        if (this.mStatusPopWindow != null) {
            this.mStatusPopWindow.dismiss();
            this.mStatusPopWindow = null;
        }
        if (this.mPendingPopWindow != null) {
            this.mPendingPopWindow.dismiss();
            this.mPendingPopWindow = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The references stay set here, unlike in resetPopWindow. The next show call for either
        // filter therefore takes its dismiss-and-return branch first.
        if (this.mPendingPopWindow != null) {
            this.mPendingPopWindow.dismiss();
        }
        if (this.mStatusPopWindow != null) {
            this.mStatusPopWindow.dismiss();
        }
    }

    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        toolbar.setTitle(R.string.ft_quote_title);
    }

    @Override
    protected boolean onNavigationOnClickListener() {
        // Leaves edit mode before leaving the screen. Returning true marks the click as handled.
        if (mAdapter.getEditable()) {
            mAdapter.setEditable(false);
            changeHeaderFooterStatus(false);
        } else {
            finish();
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt each time it is prepared, and id 1 is matched in
        // onOptionsItemSelected. It always starts hidden, so a rebuild hides it until
        // checkShowEditEntrance runs again.
        menu.clear();
        mEditMenu = menu.add(Menu.NONE, 1, 0, "编辑");
        mEditMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mEditMenu.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Each tap toggles edit mode and updates the header and footer to match.
            boolean isEditable = !mAdapter.getEditable();
            mAdapter.setEditable(isEditable);
            changeHeaderFooterStatus(isEditable);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // 如果处于可编辑状态点击返回退出编辑状态
        if (mAdapter.getEditable()) {
            mAdapter.setEditable(false);
            changeHeaderFooterStatus(false);
        } else {
            super.onBackPressed();
        }
    }

    private void changeHeaderFooterStatus(boolean isEditable) {
        // An empty list always shows the header and hides the footer, whatever isEditable is. In
        // edit mode the footer offers either Submit alone or Agree and Reject, chosen by the
        // adapter's isSubmit.
        if (!mAdapter.isEmpty()) {
            if (isEditable) {
                llHeader.setVisibility(View.GONE);
                llFooter.setVisibility(View.VISIBLE);
                if (mAdapter.isSubmit()) {
                    tvSubmit.setVisibility(View.VISIBLE);
                    tvAgree.setVisibility(View.GONE);
                    tvReject.setVisibility(View.GONE);
                } else {
                    tvSubmit.setVisibility(View.GONE);
                    tvAgree.setVisibility(View.VISIBLE);
                    tvReject.setVisibility(View.VISIBLE);
                }
            } else {
                llHeader.setVisibility(View.VISIBLE);
                llFooter.setVisibility(View.GONE);
            }
        } else {
            llHeader.setVisibility(View.VISIBLE);
            llFooter.setVisibility(View.GONE);
        }
    }

    private void checkShowEditEntrance() {
        List<String> mStates = new ArrayList<>();
        mStates.add("1");
        mStates.add("2");
        mStates.add("11");
        mStates.add("12");
        // The edit entry shows only for the "mine" check state with a state in this set. For
        // example, mine with "2" shows it, while all with "2", or mine with "0", hides it.
        if (CHECK_STATE_MINE.equals(mCheckState) && mStates.contains(mStateEntity.getState())) {
            mEditMenu.setVisible(true);
        } else {
            mEditMenu.setVisible(false);
        }
    }

    private void loadQuoteList() {
        // The request is built from the current filter fields. A keyword of only spaces is trimmed
        // to an empty string.
        String keywords = etKeywords.getText().toString().trim();
        mPresenter.loadQuoteList(
                keywords,
                mCheckState,
                mStateEntity.getState(),
                PAGE_SIZE,
                mPageNum
        );
    }

    /**
     * Resets paging only. The keyword, check state and status filter are kept.
     */
    private void recoverDefaultSetting() {
        mFlagLoadMore = false;
        mPageNum = 1;
    }

    private void showStatusPopWindow(View anchorView, Context context) {
        hideKeyboard(anchorView);
        // If either popup is open, it is closed and nothing new opens. A tap on Status while the
        // pending popup is up only closes the pending popup.
        if (this.mStatusPopWindow != null) {
            this.mStatusPopWindow.dismiss();
            this.mStatusPopWindow = null;
            return;
        }
        if (this.mPendingPopWindow != null) {
            this.mPendingPopWindow.dismiss();
            this.mPendingPopWindow = null;
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.ft_quote_pop_choose_status, null);
        mStatusPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rvStates = (RecyclerView) contentView.findViewById(R.id.rv_states);
        // The rows come from mStateEntities, which stays empty until loadQuoteListAndStateSuccess
        // fills it. The current mStateEntity is passed as the selected state.
        QuoteStateAdapter mStatesAdapter = new QuoteStateAdapter(mStateEntities, new QuoteStateAdapter.OnItemClickListener() {
            @Override
            public void itemClick(StateEntity entity) {
                tvStatus.setText(entity.getStateName());
                // The new state is stored before checkShowEditEntrance and loadQuoteList, so both
                // use it.
                mStateEntity = entity;
                mStatusPopWindow.dismiss();
                mStatusPopWindow = null;
                checkShowEditEntrance();
                smartRefresh.autoRefreshAnimationOnly();
                recoverDefaultSetting();
                loadQuoteList();
                changeTextViewDrawable(tvStatus, false);
            }
        }, mStateEntity);
        rvStates.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvStates.setAdapter(mStatesAdapter);
        mStatusPopWindow.setTouchable(true);
        // Unlike the pending popup, this one is not outside-touchable.
        mStatusPopWindow.setOutsideTouchable(false);
        mStatusPopWindow.showAsDropDown(anchorView, 0, 0);
    }

    private void showPendingPopWindow(View anchorView, Context context) {
        hideKeyboard(anchorView);
        if (this.mPendingPopWindow != null) {
            this.mPendingPopWindow.dismiss();
            this.mPendingPopWindow = null;
            return;
        }
        if (this.mStatusPopWindow != null) {
            this.mStatusPopWindow.dismiss();
            this.mStatusPopWindow = null;
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.ft_quote_pop_pending, null);
        mPendingPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPendingPopWindow.setTouchable(true);
        mPendingPopWindow.setOutsideTouchable(true);
        TextView tvAll = (TextView) contentView.findViewById(R.id.tv_all);
        TextView tvMine = (TextView) contentView.findViewById(R.id.tv_mine);
        // The tick marks mirror the current check state when the popup opens.
        if (mCheckState.equals(CHECK_STATE_ALL)) {
            contentView.findViewById(R.id.iv_all_selected).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.iv_mine_selected).setVisibility(View.INVISIBLE);
        } else {
            contentView.findViewById(R.id.iv_all_selected).setVisibility(View.INVISIBLE);
            contentView.findViewById(R.id.iv_mine_selected).setVisibility(View.VISIBLE);
        }
        tvAll.setOnClickListener(v -> {
            // The check state is set before loadQuoteList so the request carries it. The edit
            // entrance is then re-checked against it.
            mCheckState = CHECK_STATE_ALL;
            recoverDefaultSetting();
            smartRefresh.autoRefreshAnimationOnly();
            loadQuoteList();
            tvPending.setText(R.string.ft_quote_all);
            mPendingPopWindow.dismiss();
            mPendingPopWindow = null;
            checkShowEditEntrance();
            changeTextViewDrawable(tvPending, false);
        });
        tvMine.setOnClickListener(v -> {
            mCheckState = CHECK_STATE_MINE;
            recoverDefaultSetting();
            smartRefresh.autoRefreshAnimationOnly();
            loadQuoteList();
            tvPending.setText(R.string.ft_quote_pending);
            mPendingPopWindow.dismiss();
            mPendingPopWindow = null;
            checkShowEditEntrance();
            changeTextViewDrawable(tvPending, false);
        });

        mPendingPopWindow.showAsDropDown(anchorView, 0, 0);
    }


    @Override
    public void loadQuoteListSuccess(QuoteInfoEntity quoteInfoEntity) {
        // A refresh replaces the rows and recounts the select-all label, while a load-more appends
        // and keeps the label.
        if (!mFlagLoadMore) {
            mAdapter.update(quoteInfoEntity.getQuoteList());
            cbSelectAll.setText("全选" + "(" + mAdapter.getSelectList().size() + ")");
            smartRefresh.finishRefresh();
        } else {
            mAdapter.add(quoteInfoEntity.getQuoteList());
            smartRefresh.finishLoadMore();
        }
    }

    @Override
    public void loadQuoteListFailure(String message) {
        if (mFlagLoadMore) {
            // Undoes the increment made before a failed load-more. Both animations are finished
            // because either one may be running.
            mPageNum--;
        }
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        showToast(message);
    }

    @Override
    public void loadQuoteListAndStateSuccess(QuoteInfoEntity quoteInfoEntity, List<StateEntity> states) {
        // The states are rebuilt only when the response has some. Codes "22", "30" and "99" are
        // dropped and a "0" entry is put first, so [1, 2, 22] becomes [0, 1, 2]. An empty response
        // keeps the previous list.
        if (states.size() > 0) {
            mStateEntities.clear();
            for (StateEntity state : states) {
                if (!("22".equals(state.getState()) || "30".equals(state.getState()) || "99".equals(state.getState()))) {
                    mStateEntities.add(state);
                }
            }
            mStateEntities.add(0, new StateEntity("0", "全部状态"));
        }
        // Always replaces the rows, since this call is only made for page 1.
        mAdapter.update(quoteInfoEntity.getQuoteList());
        smartRefresh.finishRefresh();
        skeletonScreen.hide();
    }

    @Override
    public void loadQuoteListAndStateFailure(String message) {
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        // The skeleton is hidden on failure too, so the placeholders do not stay over an empty
        // list.
        skeletonScreen.hide();
        showToast(message);
    }

    @Override
    public void quoteBatchUpdateSuccess(NetBase2Entity entity) {
        showToast("操作成功");
        // After a batch update, page 1 is reloaded with the current filters, and the success
        // callback replaces the rows.
        recoverDefaultSetting();
        loadQuoteList();
    }

    @Override
    public void quoteBatchUpdateFailure(String message) {
        showToast(message);
    }

}
