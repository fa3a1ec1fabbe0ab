/*
 * Hosts the to-do screen as two tabs, with not-checked at index 0 and checked at index 1. A
 * ViewPager pages between them and a TabLayout bound to that pager labels them. Each onCreateView
 * builds new page fragments and a TabPagerAdapter over the child fragment manager, so the pages
 * are nested under this fragment. Selecting a page turns this fragment's options menu on or off.
 */
package com.welvitix.finance.erp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvitix.finance.erp.R;
import com.welvitix.failureport.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TodoMainFragment extends Fragment {

    TabLayout mTabLayout;
    ViewPager mViewPager;
    private List<String> mTitles;
    private List<Fragment> mFragments;
    private TabPagerAdapter mAdapter;
    private Fragment fragmentChecked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_todo_main, container, false);

        mTabLayout = view.findViewById(R.id.tl_todo_tab);
        mViewPager = view.findViewById(R.id.vp_todo_viewpager);

        // Titles and fragments are added in the same order, so index i in each list describes the
        // same tab.
        mTitles = new ArrayList<>();
        mTitles.add(getString(R.string.todo_notchecked));
        mTitles.add(getString(R.string.todo_checked));

        mFragments = new ArrayList<>();
        TodoNocheckFragment fragmentNotChecked = new TodoNocheckFragment();
        fragmentChecked = new TodoCheckedFragment();
        mFragments.add(fragmentNotChecked);
        mFragments.add(fragmentChecked);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 hides this fragment's options menu and any other page shows it.
                // Fragment's menu flag starts off by default, which matches page 0 when the pager
                // opens.
                if (position == 0) {
                    setHasOptionsMenu(false);
                } else {
                    setHasOptionsMenu(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mAdapter = new TabPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        return view;
    }
}
