/*
 * Builds a screen with two tabs over a non-swipeable pager, each holding a MateListSubFragment in
 * a different mode. The first tab is mode 0 (`fragmentNo`) and the second is mode 1 (`fragment`).
 * The controller drives the screen through the ListUi methods, and this class forwards each call
 * to the matching page. Network results, loading, refresh and load-more calls go to the mode-1
 * page, and local results go to the mode-0 page.
 */
package com.welvitix.mateconfirm.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.mateconfirm.R;
import com.welvitix.failureport.adapter.TabPagerAdapter;
import com.welvitix.mateconfirm.bean.MateListInfo;
import com.welvitix.mateconfirm.controller.MateListController;
import com.welvitix.mateconfirm.view.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

public class MateListFragment extends BaseFragment<MateListController.ListUi> implements MateListController.ListUi {

    TabLayout mTabLayout;
    ViewPagerSlide mViewPager;
    private MateListSubFragment fragment;
    private MateListSubFragment fragmentNo;

    /**
     * Passes the same controller callback to both pages; it relies on onInitView having already
     * created them, since both fields are still null before that.
     */
    @Override
    public void setCallback(MateListController.ListCallBack callback) {
        if (callback != null) {
            fragmentNo.setCallBack(callback);
            fragment.setCallBack(callback);
        }
    }

    @Override
    protected void onInitView(View content) {
        mTabLayout = content.findViewById(R.id.tl_todo_tab);
        mViewPager = content.findViewById(R.id.vp_todo_viewpager);
        // Titles are matched to pages by index, so this list and `fragments` must keep the same
        // order.
        List<String> list = new ArrayList<String>();
        list.add("未提交");
        list.add("已提交");
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragmentNo = new MateListSubFragment();
        fragmentNo.setState(0);
        fragment = new MateListSubFragment();
        fragment.setState(1);
        fragments.add(fragmentNo);
        fragments.add(fragment);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabIndicatorFullWidth(false);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // The options menu is turned on only while the second (mode 1) page is selected.
                if (i == 0) {
                    setHasOptionsMenu(false);
                } else {
                    setHasOptionsMenu(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, list);
        mViewPager.setAdapter(adapter);
        mViewPager.setSlide(false);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_matelist;
    }

    @Override
    public void refreshData(List<MateListInfo> list, boolean isMore) {
        fragment.refreshData(list, isMore);
    }

    @Override
    public void refreshLocalData(List<MateListInfo> datas) {
        // Passes false for load-more; in mode 0 the page ignores that flag and only stops its
        // refresh spinner.
        fragmentNo.refreshData(datas, false);
    }

    @Override
    public void displayLoading() {
        fragment.displayLoading();
    }

    @Override
    public void dismissRefresh() {
        fragment.dismissRefresh();
    }

    @Override
    public void setLoadMoreState(int state) {
        fragment.setLoadMoreState(state);
    }

    @Override
    public void setCurrentTab(int position) {
        // Switches pages without the scroll animation.
        mViewPager.setCurrentItem(position, false);
    }
}
