/*
 * Hosts three fault-list pages in a ViewPager under a fixed-width TabLayout and reports which page
 * is current over the application event bus. The constructor builds the three page fragments.
 * onInitView hands them to an inner pager adapter, which also supplies the tab titles. The tab and
 * page listeners then post FailurePartSelect with the selected position. The options menu adds a
 * history entry that opens FailureBillHisActivity.
 */
package com.welvitix.failureport.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.FailureBillHisActivity;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.WorknoteListFilter;
import com.welvitix.failureport.controller.FailureListWithTabController;
import com.welvitix.failureport.event.BusEvents;

public class FailureListWithTabFragment extends BaseFragment<FailureListWithTabController.FailureListWithTabUi> implements FailureListWithTabController.FailureListWithTabUi {
    TabLayout mTabLayout;
    ViewPager mViewPager;
    FailureTabAdapter mAdapter;
    private FailureListWithTabController.FailureListWithTabCallback mCallback;
    /**
     * Built once per fragment instance and shared with the adapter, so index n of this array is
     * the page shown at pager position n; the adapter's fixed count of 3 relies on this length.
     */
    Fragment[] frags = new Fragment[3];
    public FailureListWithTabFragment(){
        frags[0] = new FailureListPartFragment();
        frags[1] = new FailureListPartFragment();
        frags[2] = new FailureListPartFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_failurelistwithtab;
    }

    @Override
    public void obtainFilter(WorknoteListFilter filter) {

    }

    @Override
    public void setCallback(FailureListWithTabController.FailureListWithTabCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the host activity, not this fragment, as the event-bus subscriber; onDestroy
        // unregisters that same activity, so the two calls must stay paired.
        FailureportApplication.getEventBus().register(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FailureportApplication.getEventBus().unregister(getActivity());
    }

    @Override
    protected void onInitView(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tl_failure_tab);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        mAdapter = new FailureTabAdapter(getChildFragmentManager(), frags);
        mViewPager.setAdapter(mAdapter);
        //用来进行设置TabLayout当前被选中的Item所对应的页面
        mViewPager.setCurrentItem(0);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Builds one tab per adapter page, titled by getPageTitle, and keeps the tab strip and the
        // pager in step in both directions.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Posts the tab's position, 0 to 2, so subscribers on the bus learn which list is
                // now current.
                FailureportApplication.getEventBus().post(new BusEvents.FailurePartSelect(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the index in the application object so it can be read back later, then
                // posts the same event as a tab selection does.
                FailureportApplication.getInstance().setPageIndex(position);
                FailureportApplication.getEventBus().post(new BusEvents.FailurePartSelect(position));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Group 0, item id 1, order 0; the id 1 is what onOptionsItemSelected matches to open the
        // history screen.
        menu.add(0, 1, 0, "历史").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case 1:
                FailureBillHisActivity.launch(mActivity);
                return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void showError(String error) {

    }

    @Override
    public void showNoNetwork() {

    }
    class FailureTabAdapter extends FragmentPagerAdapter{
        Fragment[] mFrags;
        public FailureTabAdapter(FragmentManager fm,Fragment[] frags) {
            super(fm);
            this.mFrags = frags;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance rather than creating a new one, so each page is always
            // the same fragment object from frags.
            return mFrags[position];
        }

        @Override
        public int getCount() {
            // Fixed at 3 to match frags; a larger count would make getItem index past the end of
            // the array.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position){
                case 0:
                    return "未处理";
                case 1:
                    return "处理中";
                case 2:
                    return "已完工";
                default:
                    // Only reached for positions outside 0 to 2, which getCount never produces.
                    return "超出";
            }
        }
    }
}
