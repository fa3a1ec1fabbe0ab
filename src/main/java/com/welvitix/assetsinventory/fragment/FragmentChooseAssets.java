/*
 * Presents asset groups in a pinned-header expandable list where the user ticks groups or single
 * items, filters by search text and starts a scan. The controller supplies data through update and
 * gets user actions back through the callback stored by setCallback, as startScan and onRefresh.
 * Selection state lives in the adapter. The select-all box, the start label and the pinned header
 * are re-synced from it through setCheckBoxState and the adapter listeners. Launch parameters come
 * from the fragment arguments, and write mode hides the bottom bar and is passed to the adapter.
 */
package com.welvitix.assetsinventory.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.assetsinventory.ChooseAssetsActivity;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.adapter.ChooseAssetsAdapter;
import com.welvitix.assetsinventory.bean.EquipCardGroup;
import com.welvitix.assetsinventory.controller.ChooseAssetsController;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.libs.view.PinnedHeaderExpandableListView;

import java.util.List;

public class FragmentChooseAssets extends ModuleBaseFragment<ChooseAssetsController.ChooseAssetsUi> implements ChooseAssetsController.ChooseAssetsUi, PinnedHeaderExpandableListView.OnHeaderUpdateListener, SearchView.OnQueryTextListener, View.OnClickListener {
    PinnedHeaderExpandableListView chooseAssetsListView;

    CheckBox selectAll;

    TextView startButton;

    LinearLayout bottomLayout;

    FloatingActionButton scrollToTop;

    SwipeRefreshLayout swipeRefreshLayout;

    LinearLayout emptyLayout;

    LinearLayout emptyInclude;

    /**
     * Supplied by the controller through setCallback and null until then, so each use below checks
     * it first.
     */
    private ChooseAssetsController.ChooseAssetsCallBack mCallBack;

    private MenuItem searchViewMenuItem;
    /**
     * Created in onInitView; update, the search callbacks and the pinned header use it without a
     * null check, so they rely on the view having been initialised first.
     */
    private ChooseAssetsAdapter mAdapter;

    @Override
    public void setCallback(ChooseAssetsController.ChooseAssetsCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Runs after each data load so that a fresh list starts fully selected; with no data it
     * returns early and leaves the select-all box as it was.
     */
    private void setDefaultSelectAll() {
        if (mAdapter.isEmpty()) return;
        selectAll.setChecked(true);
        if (mAdapter!=null){
            mAdapter.selectAllClicked(selectAll.isChecked());
            setCheckBoxState();
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
        // The 300 ms delay lets the toast appear before the host activity closes. This runs for
        // every error reported through this method.
        chooseAssetsListView.postDelayed(()->mActivity.finish(), 300);
    }

    @Override
    protected void onInitView(View root) {
        chooseAssetsListView = (PinnedHeaderExpandableListView) root.findViewById(R.id.lv_chooseassets_listview);
        selectAll = (CheckBox) root.findViewById(R.id.cb_chooseassets_checkbox);
        startButton = (TextView) root.findViewById(R.id.tv_chooseassets_bottom_button);
        bottomLayout = (LinearLayout) root.findViewById(R.id.ll_chooseassets_bottomlayout);
        scrollToTop = (FloatingActionButton) root.findViewById(R.id.tv_choose_assets_scrollToTop);
        scrollToTop = (FloatingActionButton) root.findViewById(R.id.tv_choose_assets_scrollToTop);
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.sr_chooseassets_refresh);
        emptyLayout = (LinearLayout) root.findViewById(R.id.layout_empty);
        emptyInclude = (LinearLayout) root.findViewById(R.id.empty_include);

        // In write mode the bottom bar is hidden, and the same flag is passed to the adapter
        // below.
        if (isWriteModel()) {
            bottomLayout.setVisibility(View.GONE);
        }

        // The checkbox and the layout around it share one handler, and onClick tells them apart by
        // id.
        root.findViewById(R.id.cb_chooseassets_checkbox).setOnClickListener(this);
        root.findViewById(R.id.ll_chooseassets_checkboxlayout).setOnClickListener(this);
        root.findViewById(R.id.tv_choose_assets_scrollToTop).setOnClickListener(this);

        setHasOptionsMenu(true);
        setCustomTitle(getCheckName());

        mAdapter = new ChooseAssetsAdapter(getActivity(), isWriteModel());
        // Keeps the select-all box and the start label in step with selections made inside the
        // list rows.
        mAdapter.setOnSelectListener(new ChooseAssetsAdapter.OnSelectListener() {
            @Override
            public void allSelected(boolean allSelected) {
                selectAll.setChecked(allSelected);
            }

            @Override
            public void selectCountChange(int selectCount) {
                // Counts above 99 are shown as "99+": 150 selected shows "99+", while 12 shows 12.
                startButton.setText(String.format(getResources().getString(R.string.start_with_count), selectCount>99? "99+": selectCount));
            }
        });
        // Fires when the adapter's result set changes, for example after filtering. Zero results
        // shows the empty layout; otherwise it becomes INVISIBLE, so it is hidden but still keeps
        // its space.
        mAdapter.setOnResultChangeListener((int resultSize)->{
            emptyInclude.setVisibility(View.VISIBLE);
            setCheckBoxState();
            if (resultSize > 0) {
                emptyLayout.setVisibility(View.INVISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });
        // Only one group can be open at a time, and the built-in group indicator is removed.
        chooseAssetsListView.setOnlyExpandOne(true);
        chooseAssetsListView.setTextFilterEnabled(true);
        chooseAssetsListView.setGroupIndicator(null);
        chooseAssetsListView.setAdapter(mAdapter);


        chooseAssetsListView.setOnHeaderUpdateListener(this);

        chooseAssetsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged( AbsListView absListView, int i) {

            }

            @Override
            public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The scroll-to-top button shows whenever the list is scrolled past its first row
                // and hides again once row 0 is the first visible.
                if (chooseAssetsListView.getFirstVisiblePosition()!=0) {
                    scrollToTop.setVisibility(View.VISIBLE);
                } else {
                    scrollToTop.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Starting needs at least one selected item; otherwise a toast asks the user to pick one
        // and nothing is sent to the controller.
        startButton.setOnClickListener(view -> {
            if (mAdapter!=null&&mAdapter.getSelectedItemCount()>0){
            // 这里是点击开始后的跳转
                if (mCallBack!=null) {
                    mCallBack.startScan();
                }
            } else {
                showToast("请至少选择一项");
            }
        });

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_blue));
        // The search action view is collapsed before the reload is requested from the controller.
        swipeRefreshLayout.setOnRefreshListener(()->{
            MenuItemCompat.collapseActionView(searchViewMenuItem);
        // 刷新列表
            if(mCallBack!=null){
                mCallBack.onRefresh();
            }
        });
    }

    /**
     * Reads the select-all state and the selected count back from the adapter, using the
     * application context for the label string. The label follows the same 99+ cap as the select
     * listener.
     */
    private void setCheckBoxState() {
        if (mAdapter!=null){
            selectAll.setChecked(mAdapter.isAllSelected());
            int selectedItemCount = mAdapter.getSelectedItemCount();
            startButton.setText(String.format(BaseApplication.getAppContext().getResources().getString(R.string.start_with_count), selectedItemCount>99? "99+": selectedItemCount));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_assets;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tap on the checkbox itself has already toggled it, so only a tap on the surrounding
        // layout flips it by hand. Either way, the box's current state is then passed to
        // selectAllClicked and the label is re-synced.
        if (id == R.id.cb_chooseassets_checkbox || id == R.id.ll_chooseassets_checkboxlayout) {
            if (id == R.id.ll_chooseassets_checkboxlayout) {
                selectAll.setChecked(!selectAll.isChecked());
            }
            if (mAdapter != null)  {
                //获取点击事件后selectAll的状态
                mAdapter.selectAllClicked(selectAll.isChecked());
                setCheckBoxState();
            }
        } else if (id == R.id.tv_choose_assets_scrollToTop) {
            chooseAssetsListView.setSelection(0);
        }
    }

    @Override
    public View getPinnedHeader() {
        // Inflated with no parent, so explicit layout params give the header full width and
        // content height.
        View headerView = View.inflate(getActivity(), R.layout.item_chooseassets_title, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        EquipCardGroup equipCardGroup = (EquipCardGroup) mAdapter.getGroup(firstVisibleGroupPos);
        // If there is no group at that position, there is nothing to bind, and the header keeps
        // its previous contents.
        if (equipCardGroup == null) {
            return;
        }
        TextView firstVisibleGroup = (TextView) headerView.findViewById(R.id.tv_chooseassets_item_text);
        final CheckBox checkBox = (CheckBox) headerView.findViewById(R.id.cb_chooseassets_item_checkbox);
        firstVisibleGroup.setText(equipCardGroup.getEquiClassName());
        // A tap on the header row flips the group's stored checked state. It pushes the new state
        // to the group's children through setChildCheck, then mirrors it on the header box and on
        // the group.
        headerView.findViewById(R.id.ll_chooseassets_clicklayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EquipCardGroup equipCardGroup = (EquipCardGroup) mAdapter.getGroup(firstVisibleGroupPos);
                if (equipCardGroup != null) {
                    //拿到要改变的状态
                    boolean newState = !equipCardGroup.getIsChecked();
                    //全部数据改变状态
                    mAdapter.setChildCheck(newState, firstVisibleGroupPos);
                    checkBox.setChecked(newState);
                    //当前点击组状态改变
                    equipCardGroup.setIsChecked(newState);
                }
            }
        });
        // A tap on the box itself applies the group's stored checked state to its children, to the
        // box and to the group.
        checkBox.setOnClickListener((view)->{
            EquipCardGroup currentGroup = (EquipCardGroup) mAdapter.getGroup(firstVisibleGroupPos);
            if (currentGroup != null) {
                boolean newState = currentGroup.getIsChecked();
                //改变全部数据状态
                mAdapter.setChildCheck(newState, firstVisibleGroupPos);//刷新Child状态
                checkBox.setChecked(newState);
                //改变Group状态
                currentGroup.setIsChecked(newState);
            }
        });
        // Any change of the box's checked state, whether from a tap or from setChecked, marks the
        // group through setGroupChecked and re-syncs the select-all box and the start label.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mAdapter.setGroupChecked(isChecked, firstVisibleGroupPos);
            setCheckBoxState();
        });
        if(equipCardGroup!=null){
            // The listener above is already attached, so restoring the stored state here also runs
            // setGroupChecked whenever it differs from what the reused header showed.
            checkBox.setChecked(equipCardGroup.getIsChecked());
            ImageView arrowImage = (ImageView) headerView.findViewById(R.id.iv_chooseassets_item_indicator);
            // The arrow points up for an expanded group and down for a collapsed one.
            if (equipCardGroup.getIsExpanded()) {
                arrowImage.setImageResource(R.drawable.ic_arrow_up_grey_18dp);
            } else {
                arrowImage.setImageResource(R.drawable.ic_arrow_down_grey_18dp);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_right_only, menu);
        // searchViewMenuItem is set only once the menu is created; the refresh handler collapses
        // it.
        searchViewMenuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchViewMenuItem.getActionView();
        searchView.setQueryHint("");
        searchView.setOnQueryTextListener(this);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        mAdapter.getFilter().filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mAdapter.getFilter().filter(newText);
        return true;
    }

    @Override
    public String getDeptOrStoreIdParam() {
        String paramId = "";
        Bundle arguments = getArguments();
        if (arguments != null && arguments.size() > 0) {
            paramId = arguments.getString("choose_asset_tag_id", "");
        }
        return paramId;
    }

    @Override
    public int getCheckType() {
        // Falls back to 0 only when the arguments bundle is absent or empty.
        int checkType = 0;
        if (getArguments() != null && getArguments().size() > 0) {
            checkType = (int) getArguments().get("choose_asset_tag_type");
        }
        return checkType;
    }

    @Override
    public void update(List<EquipCardGroup> list) {
        mAdapter.setData(list);
        setCheckBoxState();
        setDefaultSelectAll();
    }

    @Override
    public String getCheckName() {
        // Returns "" when there are no arguments; a bundle without the name key yields null from
        // getString.
        String checkName = "";
        if (getArguments() != null && getArguments().size() > 0) {
            checkName = getArguments().getString("choose_asset_tag_name");
        }
        return checkName;
    }

    @Override
    public void startScanFinish() {
        // Runs the static ChooseAssetsActivity.finishFromActivityAndSelf and then closes this
        // fragment's own activity.
        ChooseAssetsActivity.finishFromActivityAndSelf();
        getActivity().finish();
    }

    @Override
    public boolean isWriteModel() {
        // A missing key reads as false, so the default is the non-write mode with the bottom bar
        // shown.
        return getArguments().getBoolean("choose_asset_tag_write");
    }

    @Override
    public void showProgress(boolean show, String msg, boolean isSmartRefresh) {
        // Loads started by pull-to-refresh drive the swipe spinner; any other load uses the base
        // class progress display.
        if (isSmartRefresh) {
            swipeRefreshLayout.setRefreshing(show);
        } else {
            super.showProgress(show, msg, false);
        }
    }
}
