/*
 * Hosts a two-page tabbed pager whose pages are two fixed fragment instances created in the
 * constructor and handed to a nested FragmentPagerAdapter in onInitView. When the user picks a tab
 * or the page changes, the new position is posted on the application event bus as a
 * WorkerPartSelect event. A page change also stores the index in the application object. The
 * hosting activity is registered on the bus in onCreate and unregistered in onDestroy, so the two
 * calls stay paired over the fragment's life.
 */
package com.welvitix.failureport.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.R;
import com.welvitix.failureport.controller.OverTimeController;
import com.welvitix.failureport.event.BusEvents;

public class OverTimeFragment extends BaseFragment<OverTimeController.OverTimeUi> implements OverTimeController.OverTimeUi {


    ViewPager mViewPager;
    private OverTimeController.OverTimeCallback mCallback;

    TabLayout mTabLayout;

    OverTimeTabAdapter mAdapter;

    /**
     * Index 0 and 1 map to the two page fragments; the adapter's count and titles assume exactly
     * this order and length.
     */
    Fragment[] frags = new Fragment[2];

    public OverTimeFragment() {
        frags[0] = new OverTimePart1Fragment();
        frags[1] = new OverTimePart2Fragment();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_overtime;
    }

    @Override
    public void setCallback(OverTimeController.OverTimeCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onInitView(View rootView) {
        mTabLayout = (TabLayout) rootView.findViewById(R.id.tl_failure_tab);
        mViewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mAdapter = new OverTimeTabAdapter(getChildFragmentManager(), frags);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs from the adapter's count and getPageTitle, so the
        // adapter must be set first.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FailureportApplication.getEventBus().post(new BusEvents.WorkerPartSelect(tab.getPosition()));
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                FailureportApplication.getInstance().setPageIndex(position);
                FailureportApplication.getEventBus().post(new BusEvents.WorkerPartSelect(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void showError(String message) {

    }

    /**
     * Returns the same fragment instances on each getItem call instead of creating new ones, so
     * each page keeps the state held by its fragment object.
     */
    class OverTimeTabAdapter extends FragmentPagerAdapter {

        Fragment[] mFrags;

        public OverTimeTabAdapter(FragmentManager fm, Fragment[] frags) {
            super(fm);
            mFrags = frags;
        }

        @Override
        public Fragment getItem(int position) {
            return mFrags[position];
        }

        @Override
        public int getCount() {
            // Fixed at 2 to match the frags array; raising it without adding fragments would make
            // getItem index past the array.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {

                case 0:
                    return "接单超时";

                case 1:
                    return "完工超时";

            }

            // Fallback title for any position other than 0 or 1.
            return "超出";
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FailureportApplication.getEventBus().register(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FailureportApplication.getEventBus().unregister(getActivity());
    }

}
