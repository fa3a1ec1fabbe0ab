/*
 * Shows the rule list in a pull-to-refresh RecyclerView, with two entry points in the header: a
 * search bar that opens the search screen and a category filter shown in a drop-down popup. The
 * controller drives the screen through the RulesMainUi methods and receives user actions through
 * the callback given to setCallback, which also becomes the list's item click listener. Two
 * SwitcherHelper instances swap between loading, no-network, empty and data views, one over the
 * rule list and one over the popup's category list. The popup and its helper are created on the
 * first filter click, so the popup-related UI methods need that click to have happened first.
 */
package com.welvitix.selfhelp.fragment;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;
import com.welvitix.libs.view.smartpopupwin.SmartPopupWindow;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.RulesMainSearchActivity;
import com.welvitix.selfhelp.adapter.ItemRuleSearchPopupAdapter;
import com.welvitix.selfhelp.adapter.RulesMainAdapter;
import com.welvitix.selfhelp.bean.RuleCategory;
import com.welvitix.selfhelp.bean.RulesInfo;
import com.welvitix.selfhelp.controller.RulesMainController;

import java.util.List;

public class RulesMainFragment extends BaseFragment<RulesMainController.RulesMainUi>
        implements RulesMainController.RulesMainUi{
    private RulesMainController.RulesMainCallback mCallback;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private RulesMainAdapter mAdapter;
    private SwitcherHelper mSwitcherHelper;
    private ItemRuleSearchPopupAdapter searchAdapter;
    private RecyclerView mCategoryListView;
    TextView filterCategory;
    ImageView filterCategoryArrow;
    Drawable ruleArrowDown;
    Drawable ruleArrowUp;
    /**
     * Created once by buildPopupWindow and reused on every later filter click.
     */
    private SmartPopupWindow mPopupWindow = null;

    /**
     * Stays null until the popup is built; showNoNetworkPopup, showLoadingPopup and
     * updateCategoryListPopup use it directly, so they rely on the popup having been built first.
     */
    SwitcherHelper mSwitchHelperPopup = null;

    public void clickToSearch(){
        RulesMainSearchActivity.launch(mActivity);
    }
    /**
     * The null check makes this a one-time setup: the inflated view, the category adapter, the
     * switcher and the popup are all kept and reused on later calls.
     */
    private void buildPopupWindow() {
        if (null == mPopupWindow) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_rule_search_popup, null);
            mCategoryListView = view.findViewById(R.id.recycler_view);
            searchAdapter = new ItemRuleSearchPopupAdapter(mActivity);
            searchAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // updateFlag marks the tapped row and returns its category name, which
                    // replaces the filter label before the controller is told which position was
                    // picked.
                    String category = searchAdapter.updateFlag(position);
                    filterCategory.setText(category);
                    mCallback.selectCategory(position);
                    // Dismissing fires the dismiss listener set below, which turns the arrow back
                    // down.
                    mPopupWindow.dismiss();
                }
            });

            mCategoryListView.setLayoutManager(new LinearLayoutManager(mActivity));
            mCategoryListView.setAdapter(searchAdapter);
            mCategoryListView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.item_list_divider_height));
            // Wraps the category list so the controller can switch it between loading, no-network,
            // empty and data views; a tap on the empty view reloads with true, unlike the false
            // used when the popup opens.
            mSwitchHelperPopup = new SwitcherHelper.Builder(mCategoryListView)
                    .setLoading(R.layout.view_loading)
                    .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                    .setDataAdatper(searchAdapter)
                    .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 刷新
                            mCallback.loadCategoryList(true);
                        }
                    })
                    .create();
            mPopupWindow = SmartPopupWindow.Builder
                    .build(mActivity, view)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOutsideTouchDismiss(true)
                    .createPopupWindow();
            // Taps on the spacer area of the popup layout also close it, in addition to touches
            // outside the popup.
            view.findViewById(R.id.view_space).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            // Resets the arrow however the popup closes, whether by a selection, a spacer tap or
            // an outside touch.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    filterCategoryArrow.setImageDrawable(ruleArrowDown);
                }
            });
        }
    }
    /**
     * Order matters here: the popup must exist before the arrow is flipped and the popup is shown,
     * and the category load is requested after showing so its results land in the popup's
     * switcher.
     */
    public void clickFilterCategory(){
        buildPopupWindow();
        filterCategoryArrow.setImageDrawable(ruleArrowUp);
        mPopupWindow.showAtAnchorView(filterCategory,2,0,0,30);
        mCallback.loadCategoryList(false);
    }
    @Override
    public void showNoNetworkPopup() {
        mSwitchHelperPopup.showNoNetwork();
    }

    @Override
    public void showLoadingPopup() {
        mSwitchHelperPopup.showLoading();
    }

    @Override
    public void updateCategoryListPopup(List<RuleCategory> ruleCategoryList) {
        mSwitchHelperPopup.updateData(ruleCategoryList);
    }

    @Override
    public void setCallback(RulesMainController.RulesMainCallback callback) {
        mCallback = callback;
        // mAdapter is created in onInitView, so this must only be called after the view has been
        // initialised.
        mAdapter.setItemClickListener(mCallback);
    }

    @Override
    protected void onInitView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.rv);
        swipeRefreshLayout = rootView.findViewById(R.id.refresh);
        filterCategory = rootView.findViewById(R.id.tv_filter_category);
        filterCategoryArrow = rootView.findViewById(R.id.iv_filter_popup_arrow);
        rootView.findViewById(R.id.layout_search_view).setOnClickListener(v-> clickToSearch());
        rootView.findViewById(R.id.layout_filter_category).setOnClickListener(v-> clickFilterCategory());
        ruleArrowDown = getResources().getDrawable(R.drawable.ic_arrow_rule_down);
        ruleArrowUp = getResources().getDrawable(R.drawable.ic_arrow_rule_up);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fatter));
        mAdapter = new RulesMainAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_blue));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (mCallback != null) {
                    // Uses the same refreshData entry as the search screen, but passes null
                    // instead of typed text.
                    mCallback.refreshData(null);
                }
            }
        });
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 刷新
                        mCallback.refreshData(null);
                    }
                })
                .create();
    }



    @Override
    public void refreshData(List<RulesInfo> rulesList) {
        // The helper decides which view the list shows; the swipe spinner is stopped afterwards so
        // a pull-to-refresh ends once data arrives.
        mSwitcherHelper.updateData(rulesList);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showProgress(boolean show, String message) {
        super.showProgress(show, message);
        // When progress is hidden, any pull-to-refresh spinner still running is stopped too, so a
        // finished load does not leave it spinning.
        if(!show){
            if(swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rules_main;
    }
}
