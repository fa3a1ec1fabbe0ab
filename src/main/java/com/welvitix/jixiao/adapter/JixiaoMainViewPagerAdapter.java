/*
 * Pages one sub-fragment per strategy of a loaded map. setData replaces the bean, builds a fresh
 * list of strategyNum fragments, then notifies the pager. getItem gives each fragment its strategy
 * before returning it. getItemPosition reports fragments from an old list as gone, so the pager
 * rebuilds its pages.
 */
package com.welvitix.jixiao.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welvitix.jixiao.bean.JixiaoMapBean;
import com.welvitix.jixiao.fragment.JiXiaoSubFragment;
import com.welvitix.libs.switcher.IDataAdapter;

import java.util.ArrayList;

public class JixiaoMainViewPagerAdapter extends FragmentStatePagerAdapter implements IDataAdapter<JixiaoMapBean> {
    public static final String TAG = "PagerAdapter";
    /**
     * One fragment per page, rebuilt on each setData. It stays null until the first setData with a
     * non-null bean.
     */
    private ArrayList<JiXiaoSubFragment> mFragments;
    private JixiaoMapBean mBean;
    private final FragmentManager mFragmentManager;

    public JixiaoMainViewPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        Log.i(TAG, "getItem: " + position);
        if (position < mFragments.size()) {
            JiXiaoSubFragment fragment = mFragments.get(position);
            // Assumes strategylist holds at least strategyNum entries, because the page count
            // comes from strategyNum rather than the list size.
            fragment.setData(mBean.strategylist.get(position));
            return fragment;
        }
        return null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {

        // Returns POSITION_NONE for fragments not in the current list; this is how the pager drops
        // old pages after setData swaps the list.
        if (((Fragment) object).isAdded() && mFragments.contains(object)) {
            return mFragments.indexOf(object);
        }
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Log.i(TAG, "instantiateItem: " + position);
        Fragment instantiateItem = (Fragment) super.instantiateItem(container, position);
        // If the manager returns a fragment other than the cached one for this position, the
        // cached one is added to the container and returned instead.
        if (position < mFragments.size()) {
            Fragment createFragment = mFragments.get(position);
            if (createFragment != null && instantiateItem != createFragment) {
                mFragmentManager.beginTransaction().add(container.getId(), createFragment).commitAllowingStateLoss();
                return createFragment;
            }
        }
        return instantiateItem;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Log.i(TAG, "destroyItem: " + position);
        if (position < mFragments.size()) {
            Fragment fragment = mFragments.get(position);
            if (fragment != null && !mFragments.contains(fragment)) {
                mFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                mFragments.remove(fragment);
                return;
            }
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The page count comes from strategyNum. With no bean there are zero pages, so getItem is
        // never asked for one.
        return mBean == null ? 0 : mBean.strategyNum;
    }

    @Override
    public void setData(JixiaoMapBean bean) {
        clearCache();
        mBean = bean;
        if (mBean != null) {
            mFragments = new ArrayList<>(mBean.strategyNum);
            for (int i = 0; i < mBean.strategyNum; i++) {
                mFragments.add(JiXiaoSubFragment.newInstance());
            }
        }
        notifyDataSetChanged();
    }

    public void clearCache() {
        mBean = null;
    }

    @Override
    public boolean isEmpty() {
        return mBean == null || mBean.strategyNum == 0;
    }
}
