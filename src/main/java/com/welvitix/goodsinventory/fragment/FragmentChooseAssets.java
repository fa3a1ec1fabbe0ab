/*
 * Shows the asset groups as an expandable list with pinned headers, lets the user tick single
 * items, whole groups or everything, and hands off to the controller to start a scan. The
 * controller reads the id, type and name from the fragment arguments and pushes groups in through
 * update(), which stores them in ChooseAssetsAdapter. The adapter's select and result listeners
 * then drive the select-all box, the count on the start button and the no-result cover. Search
 * text filters through the adapter's filter. The start button and pull-to-refresh act only after
 * setCallback has supplied a callback, since both skip a null one.
 */
package com.welvitix.goodsinventory.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.goodsinventory.ChooseGoodsActivity;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.adapter.ChooseAssetsAdapter;
import com.welvitix.goodsinventory.bean.EquipCardGroup;
import com.welvitix.goodsinventory.controller.ChooseAssetsController;
import com.welvitix.libs.view.PinnedHeaderExpandableListView;

import java.util.List;

public class FragmentChooseAssets extends ModuleBaseFragment<ChooseAssetsController.ChooseAssetsUi>
        implements ChooseAssetsController.ChooseAssetsUi, PinnedHeaderExpandableListView.OnHeaderUpdateListener, SearchView.OnQueryTextListener {

    PinnedHeaderExpandableListView chooseAssetsListView;

    CheckBox selectAll;
    TextView startButton;

    View noResultCover;
    LinearLayout bottomLayout;

    FloatingActionButton scrollToTop;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in onInitView. onClick and setCheckBoxState check it for null, but the pinned-header
     * and search methods use it directly.
     */
    private ChooseAssetsAdapter mAdapter;
    private ChooseAssetsController.ChooseAssetsCallBack mCallBack;
    /**
     * Assigned only in onCreateOptionsMenu, so it stays null until the options menu has been
     * built.
     */
    private MenuItem searchViewMenuItem;

    @Override
    public void setCallback(ChooseAssetsController.ChooseAssetsCallBack callback) {
        this.mCallBack = callback;
    }

    @Override
    protected void onInitView(View rootView) {
        chooseAssetsListView = (PinnedHeaderExpandableListView) rootView.findViewById(R.id.wz_lv_chooseassets_listview);
        selectAll = (CheckBox) rootView.findViewById(R.id.wz_cb_chooseassets_checkbox);
        startButton = (TextView) rootView.findViewById(R.id.wz_tv_chooseassets_bottom_button);
        noResultCover = rootView.findViewById(R.id.wz_noresult_cover);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.wz_ll_chooseassets_bottomlayout);
        scrollToTop = (FloatingActionButton) rootView.findViewById(R.id.wz_tv_choose_assets_scrollToTop);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.wz_sr_chooseassets_refresh);
        // The checkbox and the row around it share onClick. A tap on the box flips it by itself,
        // while a tap on the row must flip it by hand.
        rootView.findViewById(R.id.wz_cb_chooseassets_checkbox).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.wz_ll_chooseassets_checkboxlayout).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.wz_tv_choose_assets_scrollToTop).setOnClickListener(this::onClick);

        setHasOptionsMenu(true);
        // The title comes from the arguments, so they must be set before the view is initialised.
        setTitleCenter(getCheckName());
        mAdapter = new ChooseAssetsAdapter(getActivity());
        mAdapter.setOnSelectListener(new ChooseAssetsAdapter.OnSelectListener() {
            @Override
            public void allSelected(boolean isAllSelected) {
                selectAll.setChecked(isAllSelected);
            }

            @Override
            public void selectCountChange(int selectCount) {
                // Counts above 99 are shown as a string: 150 selected gives "99+", and 42 gives
                // 42.
                startButton.setText(String.format(getResources().getString(R.string.start_with_count), selectCount > 99 ? "99+" : selectCount));
            }
        });
        mAdapter.setOnResultChangeListener(new ChooseAssetsAdapter.OnResultChangeListener() {
            @Override
            public void resultChange(int size) {
                // The adapter reports the size of the filtered result. Zero shows the cover, and
                // anything above zero hides it while keeping its space.
                if (size > 0) {
                    noResultCover.setVisibility(View.INVISIBLE);
                } else {
                    noResultCover.setVisibility(View.VISIBLE);
                }
            }
        });
        chooseAssetsListView.setOnlyExpandOne(true);
        chooseAssetsListView.setTextFilterEnabled(true);
        chooseAssetsListView.setGroupIndicator(null);
        chooseAssetsListView.setAdapter(mAdapter);
        chooseAssetsListView.setOnHeaderUpdateListener(this);

        // 设置是否显示向上的按钮
        chooseAssetsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // This reads the list's own first visible position rather than the callback
                // argument. The button appears once row 0 has scrolled out of view.
                if (chooseAssetsListView.getFirstVisiblePosition() != 0) {
                    scrollToTop.setVisibility(View.VISIBLE);
                } else {
                    scrollToTop.setVisibility(View.INVISIBLE);
                }
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scan is requested first. When the host is ChooseGoodsActivity, the static
                // helper is called and the host then finishes itself.
                if (mCallBack != null) {
                    mCallBack.startScan();
                }
                if (getActivity() instanceof ChooseGoodsActivity) {
                    ChooseGoodsActivity.finishFromActivityAndSelf();
                    getActivity().finish();
                }
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_blue));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //取消搜索框
                MenuItemCompat.collapseActionView(searchViewMenuItem);
                // The search view is collapsed before the reload is requested. This relies on the
                // menu item having been created.
                if (mCallBack != null) {
                    mCallBack.onRefresh();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_choose_assets;
    }

    /**
     * 全选框及其所在区域切换全选，回顶按钮滚动到列表顶部
     **/
    protected void onClick(View view) {
        int id = view.getId();
        if (id == R.id.wz_cb_chooseassets_checkbox || id == R.id.wz_ll_chooseassets_checkboxlayout) {
            // After any flip, the adapter applies the box's state to all items. setCheckBoxState
            // then re-reads both the box and the count from the adapter.
            if (id == R.id.wz_ll_chooseassets_checkboxlayout) {
                selectAll.setChecked(!selectAll.isChecked());
            }
            if (mAdapter != null) {
                mAdapter.selectAllClicked(selectAll.isChecked());
                setCheckBoxState();
            }
        } else if (id == R.id.wz_tv_choose_assets_scrollToTop) {
            // Jumps straight to the first row.
            chooseAssetsListView.setSelection(0);
        }
    }

    @Override
    public View getPinnedHeader() {
        // The header is inflated with no parent, so layout params are set by hand to give it full
        // width.
        View headerView = View.inflate(getActivity(), R.layout.wz_item_chooseassets_title, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // The list calls this repeatedly as the top group changes. Each call rebinds the text,
        // state and listeners to the group at firstVisibleGroupPos, and a null group leaves the
        // header as it was.
        EquipCardGroup firstVisibleGroup = (EquipCardGroup) mAdapter
                .getGroup(firstVisibleGroupPos);
        if (firstVisibleGroup == null) {
            return;
        }
        TextView textView = (TextView) headerView
                .findViewById(R.id.wz_tv_chooseassets_item_text);
        CheckBox checkBox = (CheckBox) headerView.findViewById(R.id.wz_cb_chooseassets_item_checkbox);

        textView.setText(firstVisibleGroup.getEquiClassName());

        LinearLayout layout = headerView.findViewById(R.id.wz_ll_chooseassets_clicklayout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group is looked up again when the click happens. A row click inverts the
                // group's flag, applies it to the children, then stores it on both the box and the
                // group.
                EquipCardGroup firstVisibleGroup = (EquipCardGroup) mAdapter.getGroup(firstVisibleGroupPos);
                if (firstVisibleGroup != null) {
                    boolean isChecked = !firstVisibleGroup.getIsChecked();
                    mAdapter.setChildCheck(isChecked, firstVisibleGroupPos);
                    checkBox.setChecked(isChecked);
                    firstVisibleGroup.setIsChecked(isChecked);
                }
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EquipCardGroup firstVisibleGroup = (EquipCardGroup) mAdapter.getGroup(firstVisibleGroupPos);
                if (firstVisibleGroup != null) {
                    // The flag is not inverted here. A tap on a CheckBox toggles it first, which
                    // runs the change listener below, and only then calls this handler, which
                    // applies the group's stored flag to the children, the box and the group.
                    boolean isChecked = firstVisibleGroup.getIsChecked();
                    mAdapter.setChildCheck(isChecked, firstVisibleGroupPos);
                    checkBox.setChecked(isChecked);
                    firstVisibleGroup.setIsChecked(isChecked);
                }
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Runs only when the checked state really changes, including the calls made in
                // code here and in the click handlers. It updates the group in the adapter and
                // resyncs the select-all box and the count.
                mAdapter.setGroupChecked(isChecked, firstVisibleGroupPos);
                setCheckBoxState();
            }
        });

        if (firstVisibleGroup != null) {
            // The change listener is attached before this call, so rebinding to a group whose
            // state differs from the box also runs setGroupChecked.
            checkBox.setChecked(firstVisibleGroup.getIsChecked());
            ImageView indicator = (ImageView) headerView
                    .findViewById(R.id.wz_iv_chooseassets_item_indicator);
            // The arrow shows whether the pinned group is expanded: up when it is, down when it is
            // not.
            if (firstVisibleGroup.getIsExpanded()) {
                indicator.setImageResource(R.drawable.wz_ic_arrow_up_grey_18dp);
            } else {
                indicator.setImageResource(R.drawable.wz_ic_arrow_down_grey_18dp);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.wz_menu_chooseassets, menu);
        searchViewMenuItem = menu.findItem(R.id.wz_search);

        SearchView searchView = (SearchView) searchViewMenuItem.getActionView();
        searchView.setQueryHint("请输入关键字");
        searchView.setOnQueryTextListener(this);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        mAdapter.getFilter().filter(s);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Submit and change both filter, so the results follow every keystroke.
        mAdapter.getFilter().filter(s);
        return true;
    }

    @Override
    public String getDeptOrStoreIdParam() {
        Bundle bundle = getArguments();
        // Missing or empty arguments give an empty id.
        if (bundle != null && bundle.size() > 0) {
            return bundle.getString("choose_asset_tag_id", "");
        }
        return "";
    }

    @Override
    public int getCheckType() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.size() > 0) {
            // Unboxes with no default, so when any argument is present this key must hold an
            // Integer.
            return (Integer) bundle.get("choose_asset_tag_type");
        }
        return 0;
    }

    @Override
    public void showError(String errorText) {
    }

    @Override
    public void update(List<EquipCardGroup> data) {
        // A null or empty list keeps whatever data the adapter already holds, but the checkbox and
        // count are still resynced.
        if (data != null && data.size() > 0) {
            mAdapter.setData(data);
        }
        setCheckBoxState();
    }

    @Override
    public String getCheckName() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.size() > 0) {
            // Without a default, this returns null when arguments exist but this key is absent.
            return bundle.getString("choose_asset_tag_name");
        }
        return "";
    }

    /**
     * Rebuilds the select-all box and the start-button count from the adapter's current state. It
     * uses the same "99+" cap as the select listener.
     */
    private void setCheckBoxState() {
        if (mAdapter != null) {
            selectAll.setChecked(mAdapter.isAllSelected());
            int selected = mAdapter.getSelectedItemCount();
            startButton.setText(String.format(BaseApplication.getAppContext().getResources().getString(R.string.start_with_count), selected > 99 ? "99+" : selected));
        }
    }

    @Override
    public void showProgress(boolean show, String message, boolean isKpc) {
        // A pull-to-refresh load uses the swipe spinner. Any other load goes to the base progress
        // display with isKpc passed as false.
        if (isKpc) {
            // 如果是下拉刷新的话，就直接显示刷新的菊花。
            swipeRefreshLayout.setRefreshing(show);
        } else {
            super.showProgress(show, message, false);
        }
    }
}
