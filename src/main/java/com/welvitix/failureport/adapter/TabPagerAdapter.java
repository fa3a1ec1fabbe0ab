/*
 * Feeds a ViewPager from a fragment list and a title list, which are read by the same page
 * position. setFragments swaps both lists. Because getItemPosition returns POSITION_NONE, the
 * pager drops and recreates every page on each change.
 */
package com.welvitix.failureport.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager mFragmentManager;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        mFragmentManager = fm;
        mFragmentList = fragmentList;
        mTitleList = titleList;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    /**
     * Titles are read by the same index as fragments, so the title list must be at least as long
     * as the fragment list.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }

    /**
     * Replaces both lists by reference and then notifies, so the pager calls getCount and getItem
     * again.
     */
    public void setFragments(ArrayList<Fragment> fragments, ArrayList<String> titles) {
        mTitleList = titles;
        mFragmentList = fragments;
        notifyDataSetChanged();
    }

    /**
     * POSITION_NONE marks every existing page as gone, so notifyDataSetChanged rebuilds them all
     * from the new list instead of keeping the old fragments.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
