/*
 * Hosts two tabs in a ViewPager, department and store, and sends the toolbar search text to
 * whichever tab is selected. The constructor builds both page fragments into frags. GrouperAdapter
 * shares that array and swaps in the instances the child FragmentManager really attaches, so
 * forwarded queries reach the live pages. Page changes and clicks on the custom tab labels keep
 * the two labels' selected state in step with the pager. When the page changes, the current query
 * is applied again to the newly selected page.
 */
package com.welvitix.goodsinventory.fragment;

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

import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.controller.ChooseDeptStoreController;
import com.welvitix.goodsinventory.utils.AlertUtil;

public class FragmentChooseDeptStore extends ModuleBaseFragment<ChooseDeptStoreController.ChooseDeptStoreUi>
        implements ChooseDeptStoreController.ChooseDeptStoreUi
        , SearchView.OnQueryTextListener
        , View.OnClickListener {

    ViewPager mViewPager;
    PagerTabStrip pagerTabStrip;
    TextView tabDept;
    TextView tabStore;


    GrouperAdapter mAdpater;
    /**
     * The same array is handed to GrouperAdapter. Its instantiateItem writes are therefore seen by
     * the query methods here, and index 0 must stay the department page and index 1 the store
     * page.
     */
    Fragment[] frags = new Fragment[2];
    /**
     * Starts at 0 to match setCurrentItem(0) and is changed only in onPageSelected.
     */
    private int selectedFragmentPosition;
    private ChooseDeptStoreController.ChooseDeptStoreCallback mCallback;
    private SearchView searchView;
    private MenuItem searchItem;

    public FragmentChooseDeptStore() {
        frags[0] = new FragmentChooseDept();
        frags[1] = new FragmentChooseStore();
    }

    @Override
    public void setCallback(ChooseDeptStoreController.ChooseDeptStoreCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onInitView(View rootView) {
        mViewPager = (ViewPager) rootView.findViewById(R.id.wz_viewPager);
        pagerTabStrip = (PagerTabStrip) rootView.findViewById(R.id.pagerTab);
        tabDept = (TextView) rootView.findViewById(R.id.wz_tv_tab_dept);
        tabStore = (TextView) rootView.findViewById(R.id.wz_tv_tab_store);

        // 设置是否显示搜索
        setHasOptionsMenu(true);
        setTitleCenter("科室仓库选择");
        // A child fragment manager is used because the pages are nested inside this fragment.
        mAdpater = new GrouperAdapter(getChildFragmentManager(), frags);
        mViewPager.setAdapter(mAdpater);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                selectedFragmentPosition = position;
                if (searchView != null) {
                    // Each page keeps its own filter, so the text in the search box is applied
                    // again to the page just selected.
                    onQueryTextSubmit(String.valueOf(searchView.getQuery()));
                }
                if (position == 0) {
                    tabDept.setSelected(true);
                    tabStore.setSelected(false);
                } else {
                    tabDept.setSelected(false);
                    tabStore.setSelected(true);
                }
            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pagerTabStrip.setTextColor(getResources().getColor(R.color.main_blue));
        pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        pagerTabStrip.setTabIndicatorColor(getResources().getColor(R.color.main_blue));
        tabDept.setSelected(true);
        tabStore.setSelected(false);
        tabDept.setOnClickListener(this);
        tabStore.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_choose_dept_store;
    }

    @Override
    public void showError(String errorText) {
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The casts depend on the order set in the constructor. Any position other than 0 or 1 is
        // ignored, yet still reported as handled.
        if (selectedFragmentPosition == 0) {
            ((FragmentChooseDept) frags[selectedFragmentPosition]).onQueryTextChange(query);
        } else if (selectedFragmentPosition == 1) {
            ((FragmentChooseStore) frags[selectedFragmentPosition]).onQueryTextChange(query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        if (selectedFragmentPosition == 0) {
            ((FragmentChooseDept) frags[selectedFragmentPosition]).onQueryTextChange(query);
        } else if (selectedFragmentPosition == 1) {
            ((FragmentChooseStore) frags[selectedFragmentPosition]).onQueryTextChange(query);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.wz_tv_tab_dept) {
            tabDept.setSelected(true);
            tabStore.setSelected(false);
            // The switch happens only when the pager already has child views attached: the
            // department tab needs at least one and the store tab at least two.
            if (mViewPager != null
                    && mViewPager.getChildCount() > 0) {
                mViewPager.setCurrentItem(0, true);
            }
        } else if (id == R.id.wz_tv_tab_store) {
            tabDept.setSelected(false);
            tabStore.setSelected(true);
            if (mViewPager != null
                    && mViewPager.getChildCount() > 1) {
                mViewPager.setCurrentItem(1, true);
            }
        }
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.wz_menu_chooseassets, menu);
        searchItem = menu.findItem(R.id.wz_search);
        searchView = (SearchView) searchItem.getActionView();
        // The submit button is enabled and the hint is left empty. Both submit and change forward
        // the query.
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint("");
        searchView.setOnQueryTextListener(this);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the search item is collapsed, but only once the menu has created the
        // search view.
        if (searchView != null) {
            MenuItemCompat.collapseActionView(searchItem);
        }
    }

    /**
     * Pager adapter over the shared fragment array. Page titles are fixed strings.
     */
    class GrouperAdapter extends FragmentPagerAdapter {
        Fragment[] mFrags;

        public GrouperAdapter(FragmentManager fm, Fragment[] frags) {
            super(fm);
            mFrags = frags;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in the constructor. The framework calls this only for a
            // page it does not already hold.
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
            // Fixed at two, matching the two array slots and the two titles.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "科室";
                case 1:
                    return "仓库";
                default:
                    // Positions other than 0 and 1 get no title.
                    return null;
            }
        }
    }
}
