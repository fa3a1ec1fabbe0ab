/*
 * Hosts three child list pages (FragmentChooseDept, FragmentChooseStore, FragmentChooseLocIndex)
 * in a ViewPager with a PagerTabStrip and three clickable tab labels. It forwards the toolbar
 * search text to whichever page is current. The frags array is shared with GrouperAdapter, and
 * selectedFragmentPosition is written by the page-change listener and read by both query
 * callbacks. The order of setup matters: the constructor builds the pages, onInitView hands each
 * page the host's arguments before the adapter attaches them, and onCreateOptionsMenu registers
 * this fragment as the search listener.
 */
package com.welvitix.assetsinventory.fragment;

import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.controller.ChooseDeptStoreController;
import com.welvitix.assetsinventory.utils.AlertUtil;

public class FragmentChooseDeptStore extends ModuleBaseFragment<ChooseDeptStoreController.ChooseDeptStoreUi> implements ChooseDeptStoreController.ChooseDeptStoreUi, SearchView.OnQueryTextListener, View.OnClickListener {

    private MenuItem searchItem;
    private SearchView searchView;
    /**
     * Index of the page now shown. It starts at 0 to match setCurrentItem(0) and decides which
     * child receives search text.
     */
    private int selectedFragmentPosition;
    private ChooseDeptStoreController.ChooseDeptStoreCallback mCallback;
    ViewPager mViewPager;
    PagerTabStrip pagerTabStrip;
    TextView tabDept;
    TextView tabStore;
    TextView tabLocIndex;

    /**
     * The three pages in tab order. The adapter holds this same array and overwrites entries in
     * instantiateItem, so the index-based casts in the query methods reach the fragment that is
     * actually attached.
     */
    Fragment[] frags;

    GrouperAdapter mAdpater;


    /**
     * The pages are created eagerly so that onInitView can give them arguments before the pager
     * instantiates them.
     */
    public FragmentChooseDeptStore() {
        frags = new Fragment[3];
        frags[0] = new FragmentChooseDept();
        frags[1] = new FragmentChooseStore();
        frags[2] = new FragmentChooseLocIndex();
    }

    @Override
    public void setCallback(ChooseDeptStoreController.ChooseDeptStoreCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onInitView(View rootView) {
        // Every child gets the host's own argument bundle, so each can read the same keys, such as
        // CHOOSE_DEPT_TAG_INPUT in getType.
        frags[0].setArguments(getArguments());
        frags[1].setArguments(getArguments());
        frags[2].setArguments(getArguments());

        mViewPager = rootView.findViewById(R.id.viewPager);
        pagerTabStrip = rootView.findViewById(R.id.pagerTab);
        tabDept = rootView.findViewById(R.id.tv_tab_dept);
        tabStore = rootView.findViewById(R.id.tv_tab_store);
        tabLocIndex = rootView.findViewById(R.id.tv_tab_locindex);


        // Without this call, onCreateOptionsMenu is never invoked and no search view exists.
        setHasOptionsMenu(true);
        setCustomTitle("科室仓库选择");
        // The child fragment manager nests the pages in this fragment's lifecycle instead of the
        // activity's.
        mAdpater = new GrouperAdapter(getChildFragmentManager(), frags);
        mViewPager.setAdapter(mAdpater);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is stored first, so the re-applied query below is routed to the
                // newly selected page and not the previous one.
                selectedFragmentPosition = position;

                // Re-apply the current search text to the newly selected page
                if (FragmentChooseDeptStore.this.searchView != null) {
                    // For example, if "abc" was typed on page 0 and the user swipes to page 1, the
                    // store list is also filtered by "abc".
                    onQueryTextSubmit(String.valueOf(searchView.getQuery()));
                }

                // This keeps the tab labels in step with swipes. Any position other than 0 or 1
                // selects the third label.
                if (position == 0) {
                    tabDept.setSelected(true);
                    tabStore.setSelected(false);
                    tabLocIndex.setSelected(false);
                } else if (position == 1) {
                    tabDept.setSelected(false);
                    tabStore.setSelected(true);
                    tabLocIndex.setSelected(false);
                } else {
                    tabDept.setSelected(false);
                    tabStore.setSelected(false);
                    tabLocIndex.setSelected(true);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pagerTabStrip.setTextColor(getResources().getColor(R.color.main_blue));
        pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        pagerTabStrip.setTabIndicatorColor(getResources().getColor(R.color.main_blue));
        // The initial label state matches page 0.
        tabDept.setSelected(true);
        tabStore.setSelected(false);
        tabDept.setOnClickListener(this);
        tabStore.setOnClickListener(this);
        tabLocIndex.setOnClickListener(this);
    }

    /**
     * A fixed three-page adapter over the shared array. FragmentPagerAdapter keeps each created
     * page fragment in the manager rather than recreating it.
     */
    static class GrouperAdapter extends FragmentPagerAdapter {

        Fragment mFrags[];

        public GrouperAdapter(FragmentManager manager, Fragment[] frags) {
            super(manager);
            mFrags = frags;
        }

        @Override
        public Fragment getItem(int position) {
            return mFrags[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Keeps the array pointing at the page actually shown, including restored ones.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            mFrags[position] = f;
            return f;
        }

        @Override
        public int getCount() {
            // This must match the length of frags, because getItem indexes the array directly and
            // any position above 2 would throw ArrayIndexOutOfBoundsException.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These are the titles drawn by the PagerTabStrip. Positions outside 0..2 get no
            // title.
            switch (position) {
                case 0:
                    return "科室";
                case 1:
                    return "仓库";
                case 2:
                    return "区域";
                default:
                    return null;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_dept_store;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A position outside 0..2 does nothing. Returning true tells the SearchView the submit was
        // handled, so it skips its default action.
        if (selectedFragmentPosition == 0) {
            ((FragmentChooseDept) frags[selectedFragmentPosition]).onQueryTextChange(query);
        } else if (selectedFragmentPosition == 1) {
            ((FragmentChooseStore) frags[selectedFragmentPosition]).onQueryTextChange(query);
        } else if (selectedFragmentPosition == 2) {
            ((FragmentChooseLocIndex) frags[selectedFragmentPosition]).onQueryTextChange(query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Each keystroke is routed the same way as a submit, so a page's list filters live while
        // the user types.
        if (selectedFragmentPosition == 0) {
            ((FragmentChooseDept) frags[selectedFragmentPosition]).onQueryTextChange(newText);
        } else if (selectedFragmentPosition == 1) {
            ((FragmentChooseStore) frags[selectedFragmentPosition]).onQueryTextChange(newText);
        } else if (selectedFragmentPosition == 2) {
            ((FragmentChooseLocIndex) frags[selectedFragmentPosition]).onQueryTextChange(newText);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // setCurrentItem triggers onPageSelected when the page changes, so that listener then
        // updates the labels and re-applies the query.
        int id = v.getId();
        if (id == R.id.tv_tab_dept) {
            tabDept.setSelected(true);
            tabStore.setSelected(false);
            // getChildCount counts page views already attached to the pager, not adapter pages.
            // The first tab therefore switches once at least one page view exists, and the second
            // once at least two exist.
            if (mViewPager != null && mViewPager.getChildCount() > 0) {
                mViewPager.setCurrentItem(0, true);
            }

        } else if (id == R.id.tv_tab_store) {
            tabDept.setSelected(false);
            tabStore.setSelected(true);
            if (mViewPager != null && mViewPager.getChildCount() > 1) {
                mViewPager.setCurrentItem(1, true);
            }
        } else if (id == R.id.tv_tab_locindex) {
            tabDept.setSelected(false);
            tabStore.setSelected(true);
            // Unlike the other tabs, this one checks the adapter's count, which is fixed at 3, so
            // the switch happens whenever the adapter is set.
            if (mViewPager != null && mAdpater != null && mAdpater.getCount() > 2) {
                mViewPager.setCurrentItem(2, true);
            }
        }
    }

    /**
     * Errors sent to this host UI are not displayed here. The child pages have their own
     * Toast-based showError.
     */
    @Override
    public void showError(String error) {

    }

    @Override
    public void showNoSysCopy() {
        AlertUtil.showNoCopyCode(mActivity);
    }

    @Override
    public void showNoEquipGs() {
        AlertUtil.showNoEquipGs(mActivity);
    }

    @Override
    public String getType() {
        // This reads the same argument key the child pages read from their copies of the bundle.
        return getArguments().getString("CHOOSE_DEPT_TAG_INPUT");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The SearchView comes from the menu item's action view, and registering this fragment as
        // its listener routes text to the two query callbacks.
        inflater.inflate(R.menu.menu_search_right_only, menu);
        searchItem = menu.findItem(R.id.search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("");
        searchView.setOnQueryTextListener(this);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onResume() {
        super.onResume();

        // searchView stays null until the menu has been created once. After that, every resume
        // collapses the expanded search field.
        if (searchView != null) {
            MenuItemCompat.collapseActionView(searchItem);
        }
    }

}
