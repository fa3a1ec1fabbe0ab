/*
 * A two-tab container with subordinates on tab 0 and my team on tab 1. Each tab is a child
 * fragment in a ViewPager linked to a TabLayout with custom tab views. The controller talks only
 * to this fragment, which passes the callback and data on to the matching child. It also routes
 * click-data lookups by the current page and no-network states by a type code. setCallback uses
 * the children created in onInitView, so it must run after it.
 */
package com.welvitix.hr.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hr.R;
import com.welvitix.failureport.adapter.TabPagerAdapter;
import com.welvitix.hr.bean.DepartmentInfo;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.controller.TeamListController;

import java.util.ArrayList;
import java.util.List;

public class TeamListFragment extends BaseFragment<TeamListController.TeamListUi> implements TeamListController.TeamListUi {

    private TeamListController.TeamListCallback mCallback;
    private List<String> mTitles;
    private List<Fragment> mFragments;
    private int[] mImages;
    private TeamSubordinateFragment fSubordinate;
    private TeamMyTeamFragment fMyTeam;
    private TabPagerAdapter mAdapter;

    TabLayout mTabLayout;
    ViewPager mViewPager;

    @Override
    public void setCallback(TeamListController.TeamListCallback callback) {
        this.mCallback = callback;
        // Both children are created in onInitView, which must run before this.
        fMyTeam.setCallBack(callback);
        fSubordinate.setCallBack(mCallback);
    }

    @Override
    protected void onInitView(final View view) {
        mTabLayout = view.findViewById(R.id.tl_todo_tab);
        mViewPager = view.findViewById(R.id.vp_team);

        mTitles = new ArrayList<String>();
        mTitles.add(getString(R.string.team_subordinate));
        mTitles.add(getString(R.string.team_my_team));

        // Icons are matched to mTitles by index: 0 is subordinates and 1 is my team.
        mImages = new int[]{R.drawable.select_team_tab_iv_user, R.drawable.select_team_tab_iv_team};

        mFragments = new ArrayList<Fragment>();
        fMyTeam = new TeamMyTeamFragment();
        fSubordinate = new TeamSubordinateFragment();
        // The order added here fixes the tab order that onPageSelected and getTeamClickData rely
        // on, with subordinates at 0.
        mFragments.add(fSubordinate);
        mFragments.add(fMyTeam);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The options menu is turned on only while the my-team page is showing.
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
        // setupWithViewPager creates the tabs from the adapter's titles, so setTabLayout must come
        // after it for the tabs to exist.
        mTabLayout.setupWithViewPager(mViewPager);
        setTabLayout();

    }

    public void setTabLayout() {
        if (mTabLayout == null) {
            return;
        }
        // Each tab is checked for null before its custom view is set.
        if (mTabLayout.getTabAt(0) != null) {
            mTabLayout.getTabAt(0).setCustomView(getTabView(0));
        }
        if (mTabLayout.getTabAt(1) != null) {
            mTabLayout.getTabAt(1).setCustomView(getTabView(1));
        }
    }

    public View getTabView(int position) {
        // The view is inflated without a parent because it becomes the tab's custom view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_team_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_title);
        ImageView img = (ImageView) view.findViewById(R.id.iv);
        tv.setText(mTitles.get(position));
        img.setImageResource(mImages[position]);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_main;
    }

    @Override
    public void setSubordinateList(List<PersonalInfo> datas) {
        fSubordinate.setSubordinateList(datas);
        // Each update also ends that page's refresh animation.
        fSubordinate.dismissRefresh();
    }

    @Override
    public void setTeamList(DepartmentInfo depInfo) {
        fMyTeam.setTeamList(depInfo);
        fMyTeam.dismissRefresh();
    }

    @Override
    public Object getTeamClickData(int position) {
        // The current page decides which child resolves the position, so the index refers to the
        // list the user sees.
        if (mViewPager.getCurrentItem() == 0) {
            return fSubordinate.getTeamClickData(position);
        } else {
            return fMyTeam.getTeamClickData(position);
        }
    }

    @Override
    public void showNoNetwork(int type) {
        // Type 1 marks the subordinates page; any other value, such as 2, goes to my team.
        if (type == 1) {
            fSubordinate.showNoNetwork();
        } else {
            fMyTeam.showNoNetwork();
        }
    }
}
