/*
 * Shows a list of pending entities handed over through a static field and lets the user narrow it
 * by category and by year. launch stores the list in sList and starts the screen. initView copies
 * it into mFullList, builds the category and year option lists from it, and fills the main adapter
 * with the filtered result. Two popups, each created on first tap, write the chosen option into
 * mSelectedCategoryIndex or mSelectedYear and then rerun applyFilters, which filters the full copy
 * rather than the list currently shown.
 */
package com.welvitix.ft_main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.bean.FilterBean;
import com.welvitix.base.framework.bean.PendingEntity;
import com.welvitix.base.framework.mvvm.BaseMVVM2Activity;
import com.welvitix.base.framework.utils.LauncherBadgeUtils;
import com.welvitix.base.framework.widget.RecyclerViewBottomItemDecoration;
import com.welvitix.ft_main.databinding.FtMainActivityPendingDetailBinding;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;
import com.welvitix.libs.view.smartpopupwin.SmartPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PendingDetailActivity extends BaseMVVM2Activity<FtMainActivityPendingDetailBinding> {
    /**
     * Matches four-digit years beginning with 19 or 20 anywhere in a time string. It is used both
     * to collect the year options and to test each entity, so the two agree on what counts as a
     * year.
     */
    private static final Pattern YEAR_PATTERN = Pattern.compile("(19|20)\\d{2}");

    private PendingDetailAdapter mPendingAdapter;
    private RecyclerView mCategoryListView;
    private RecyclerView mYearListView;
    private SmartPopupWindow mPopupWindow = null;
    private SwitcherHelper mSwitchHelperPopup = null;
    /**
     * Category options. Index 0 is the catch-all entry added in initView, and positions in the
     * popup are used directly as indexes into this list.
     */
    private List<FilterBean> filterList = new ArrayList<>();
    private SmartPopupWindow mYearPopupWindow = null;
    /**
     * Year options in descending order, each bean carrying its year in noteType.
     */
    private final List<FilterBean> yearFilterList = new ArrayList<>();

    private ToDoSearchPopupAdapter searchAdapter;
    private ToDoSearchPopupAdapter yearSearchAdapter;

    private List<PendingEntity> mList;

    Drawable ruleArrowDown;
    Drawable ruleArrowUp;

    /**
     * Handoff slot between launch and initView. The list travels through this static field rather
     * than the Intent, so it must be set before the activity is created.
     */
    static List<PendingEntity> sList = null;

    /**
     * Unfiltered snapshot that every filter pass reads from.
     */
    private final List<PendingEntity> mFullList = new ArrayList<>();
    /**
     * 0 selects the catch-all entry, meaning no category filtering.
     */
    private int mSelectedCategoryIndex = 0;
    /**
     * Starts at the current year, so the first list shows only items whose time string names this
     * year or has no time string at all.
     */
    private int mSelectedYear = Calendar.getInstance().get(Calendar.YEAR);

    public static void launch(Activity activity, List<PendingEntity> list) {
        Intent intent = new Intent(activity, PendingDetailActivity.class);
        sList = list;
        // Clears the launcher badge count before opening the screen.
        LauncherBadgeUtils.setBadge(0, activity.getApplicationContext());
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        // Catch-all category entry, pre-checked. Its noteType is never compared, because
        // applyFilters skips category matching at index 0.
        FilterBean filterBean = new FilterBean();
        filterBean.type = "全部";
        filterBean.noteType = 99;
        filterBean.isChecked = true;

        ruleArrowDown = getResources().getDrawable(R.drawable.ic_arrow_rule_down);
        ruleArrowUp = getResources().getDrawable(R.drawable.ic_arrow_rule_up);

        mList = sList;
        mFullList.clear();
        if (mList != null) {
            mFullList.addAll(mList);
        }
        // Inserted before setFilterList appends the real categories, so it sits at index 0, which
        // applyFilters and the default mSelectedCategoryIndex rely on.
        filterList.add(0, filterBean);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        // Both option lists must exist before applyFilters runs. setYearFilterList also resets
        // mSelectedYear and the year label.
        setFilterList();
        setYearFilterList();

        mPendingAdapter = new PendingDetailAdapter(applyFilters());
        binding.rvPending.setLayoutManager(layoutManager);
        binding.rvPending.addItemDecoration(new RecyclerViewBottomItemDecoration());
        binding.rvPending.setAdapter(mPendingAdapter);

        // The arrow flips up here and back down in the popup's dismiss listener.
        binding.llFilter.setOnClickListener(v -> {
            buildPopupWindow();
            binding.ivFilterPopupArrow.setImageDrawable(ruleArrowUp);
            mPopupWindow.showAtAnchorView(binding.llFilter, 2, 0, 0, 0);
        });

        binding.llFilterYear.setOnClickListener(v -> {
            buildYearPopupWindow();
            binding.ivFilterYearArrow.setImageDrawable(ruleArrowUp);
            mYearPopupWindow.showAtAnchorView(binding.llFilterYear, 2, 4, 0, 0);
        });

        binding.ivBack.setOnClickListener(v -> finish());
    }

    /** 同时应用「类型」和「年份」筛选 */
    private List<PendingEntity> applyFilters() {
        List<PendingEntity> result = new ArrayList<>();
        for (PendingEntity entity : mFullList) {
            // Category and year tests must both pass. Example: with the category at index 2 whose
            // noteType is 5 and the selected year Y, an entity of type 5 is kept only if its time
            // string is empty or contains Y.
            if (mSelectedCategoryIndex != 0) {
                FilterBean type = filterList.get(mSelectedCategoryIndex);
                if (entity.getType() != type.noteType) {
                    continue;
                }
            }
            if (!yearMatches(entity, mSelectedYear)) {
                continue;
            }
            result.add(entity);
        }
        return result;
    }

    private boolean yearMatches(PendingEntity entity, int year) {
        String timeStr = PendingEntityTimeHelper.getTimeStringForYearFilter(entity);
        // Entities without a time string pass every year filter.
        if (TextUtils.isEmpty(timeStr)) {
            return true;
        }
        Matcher matcher = YEAR_PATTERN.matcher(timeStr);
        // Any year found counts, so a string spanning two years matches either of them.
        while (matcher.find()) {
            if (Integer.parseInt(matcher.group()) == year) {
                return true;
            }
        }
        return false;
    }

    private void setFilterList() {
        // Keyed by label, so entities sharing a type yield one option, in the order the types
        // first appear.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < mFullList.size(); i++) {
            PendingEntity entity = mFullList.get(i);
            FilterBean filterBean = new FilterBean();
            switch (entity.getType()) {
                case 0:
                    filterBean.type = "拣货";
                    break;
                case 1:
                    filterBean.type = "验收";
                    break;
                case 3:
                    filterBean.type = "物资盘点";
                    break;
                case 4:
                    filterBean.type = "资产盘点";
                    break;
                case 5:
                    filterBean.type = "费用审批";
                    break;
                case 6:
                    filterBean.type = "工单处理";
                    break;
                case 7:
                    filterBean.type = "工单下达";
                    break;
                case 8:
                    filterBean.type = "故障分派";
                    break;
                case 9:
                    filterBean.type = "人事审批";
                    break;
                case 10:
                    filterBean.type = "合同审批";
                    break;
                case 11:
                    filterBean.type = "维保质控";
                    break;
                case 12:
                    filterBean.type = "科室送修";
                    break;
                case 13:
                    filterBean.type = "智能报账";
                    break;
                case 15:
                    filterBean.type = "物资验收";
                    break;
                case 17:
                    filterBean.type = "我的申请";
                    break;
                case 20:
                    filterBean.type = "保养工单";
                    break;
                // Types without a case keep whatever label FilterBean starts with. They all share
                // that one key, so only the first such entity adds an option, carrying its own
                // noteType.
                default:
            }
            filterBean.noteType = entity.getType();

            if (!map.containsKey(filterBean.type)) {
                map.put(filterBean.type, filterBean.type);
                filterList.add(filterBean);
            }
        }
    }

    /** 年份列表：包含当前年及待办中出现过的年份，按降序排列 */
    private void setYearFilterList() {
        yearFilterList.clear();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // The reverse-ordered set both removes duplicate years and sorts newest first. Adding the
        // current year guarantees it is offered even when no item mentions it.
        TreeSet<Integer> years = new TreeSet<>(Collections.reverseOrder());
        years.add(currentYear);
        for (PendingEntity entity : mFullList) {
            String timeStr = PendingEntityTimeHelper.getTimeStringForYearFilter(entity);
            if (TextUtils.isEmpty(timeStr)) {
                continue;
            }
            Matcher matcher = YEAR_PATTERN.matcher(timeStr);
            while (matcher.find()) {
                years.add(Integer.parseInt(matcher.group()));
            }
        }
        for (Integer y : years) {
            FilterBean bean = new FilterBean();
            bean.type = y + "年";
            bean.noteType = y;
            // Only the current year starts checked, matching the reset of mSelectedYear below.
            bean.isChecked = (y == currentYear);
            yearFilterList.add(bean);
        }
        mSelectedYear = currentYear;
        binding.tvFilterYear.setText(currentYear + "年");
    }

    private void buildPopupWindow() {
        // Built once and reused; later taps only show the existing window, so filterList must be
        // complete before the first tap.
        if (mPopupWindow == null) {
            View rootBottomView = LayoutInflater.from(this).inflate(R.layout.ft_main_item_filter, null);
            mCategoryListView = rootBottomView.findViewById(R.id.rv_filter);

            searchAdapter = new ToDoSearchPopupAdapter(this);
            // The listener reads mPopupWindow, which is assigned further down. This works because
            // a click can only come after the window is shown.
            searchAdapter.setItemClickListener((view, pos) -> {
                String flag = searchAdapter.updateFlag(pos);
                binding.tvFilterCategory.setText(flag);
                mPopupWindow.dismiss();
                // pos indexes filterList, so the popup rows must keep the order of that list.
                mSelectedCategoryIndex = pos;
                mPendingAdapter.setData(applyFilters());
            });

            LinearLayoutManager cLlm = new LinearLayoutManager(this);
            mCategoryListView.setLayoutManager(cLlm);
            mCategoryListView.setAdapter(searchAdapter);
            mCategoryListView.addItemDecoration(SimpleItemDecoration.create(this, R.dimen.list_divider_height_thin));
            searchAdapter.setData(filterList);

            final SmartPopupWindow popupWindow = SmartPopupWindow.Builder.build(this, rootBottomView)
                    .setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setOutsideTouchDismiss(true)
                    .createPopupWindow();

            // Tapping the view_space area closes the popup without changing the selection.
            rootBottomView.findViewById(R.id.view_space).setOnClickListener(v2 -> {
                mPopupWindow.dismiss();
            });

            mPopupWindow = popupWindow;
            // Restores the down arrow however the popup closes, including outside touches.
            mPopupWindow.setOnDismissListener(() ->
                    binding.ivFilterPopupArrow.setImageDrawable(ruleArrowDown));
        }
    }

    private void buildYearPopupWindow() {
        // Same lazy, build-once pattern as the category popup, using the same layout.
        if (mYearPopupWindow == null) {
            View rootBottomView = LayoutInflater.from(this).inflate(R.layout.ft_main_item_filter, null);
            mYearListView = rootBottomView.findViewById(R.id.rv_filter);

            yearSearchAdapter = new ToDoSearchPopupAdapter(this);
            yearSearchAdapter.setItemClickListener((view, pos) -> {
                String flag = yearSearchAdapter.updateFlag(pos);
                binding.tvFilterYear.setText(flag);
                mYearPopupWindow.dismiss();
                // The chosen year comes from the bean's noteType, not from parsing the label
                // shown.
                mSelectedYear = yearFilterList.get(pos).noteType;
                mPendingAdapter.setData(applyFilters());
            });

            LinearLayoutManager yLlm = new LinearLayoutManager(this);
            mYearListView.setLayoutManager(yLlm);
            mYearListView.setAdapter(yearSearchAdapter);
            mYearListView.addItemDecoration(SimpleItemDecoration.create(this, R.dimen.list_divider_height_thin));
            yearSearchAdapter.setData(yearFilterList);

            final SmartPopupWindow popupWindow = SmartPopupWindow.Builder.build(this, rootBottomView)
                    .setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setOutsideTouchDismiss(true)
                    .createPopupWindow();

            rootBottomView.findViewById(R.id.view_space).setOnClickListener(v2 -> {
                mYearPopupWindow.dismiss();
            });

            mYearPopupWindow = popupWindow;
            mYearPopupWindow.setOnDismissListener(() ->
                    binding.ivFilterYearArrow.setImageDrawable(ruleArrowDown));
        }
    }

    @Override
    public String getActivityTitle() {
        return "待处理";
    }

}
