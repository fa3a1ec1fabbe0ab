/*
 * Deprecated four-tab history host: a ViewPager shows one history fragment per tab, and TabLayout
 * takes the tab titles from the same adapter. Titles and fragments are matched by list index.
 */
package com.welvitix.failureport.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.TabPagerAdapter;

import java.util.ArrayList;

/**
 * 历史主页
 */
@Deprecated
public class HistoryMainFragment extends Fragment {
    TabLayout mTabLayout;

    ViewPager mViewPager;

    private ArrayList<String> mTitles;
    private ArrayList<Fragment> mFragments;
    private TabPagerAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.history_main, container, false);
        mTabLayout = view.findViewById(R.id.tl_history_tab);
        mViewPager = view.findViewById(R.id.vp_history_viewpager);

        mTitles = new ArrayList<>();
        // The order here must match the order of the fragment list below, because the adapter
        // pairs them by position.
        mTitles.add("填报历史");
        mTitles.add("分派历史");
        mTitles.add("我的下达");
        mTitles.add("我的接单");

        mFragments = new ArrayList<>();
        FailureBillHisFragment failureFragment = new FailureBillHisFragment();
        ManageCenterDispatchHistoryFragment dispatchFragment = new ManageCenterDispatchHistoryFragment();
        GrouperHistoryFragment grouperFragment = new GrouperHistoryFragment();
        WorkerHistoryFragment workerFragment = new WorkerHistoryFragment();

        mFragments.add(failureFragment);
        mFragments.add(dispatchFragment);
        mFragments.add(grouperFragment);
        mFragments.add(workerFragment);


        // Fixed mode gives all four tabs equal width with no scrolling.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mAdapter = new TabPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        // With four pages, a limit of 3 keeps every page alive from any position, so switching
        // tabs does not recreate the lists.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);

        return view;
    }
}
