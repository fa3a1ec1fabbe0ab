/*
 * Pages through a fixed list of guide fragments, returning the list's fragment at each position
 * and the list's size as the page count. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page
 * on screen is resumed, and the others go no further than started.
 */
package com.welvitix.base.framework.guide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The guide pages, one fragment per page in list order.
 */
public class WelcomeViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public WelcomeViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
