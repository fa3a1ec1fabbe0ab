/*
 * Hosts a ViewPager whose adapter holds a single GroupListSubFragment set up as the TYPE_ADD list,
 * and acts as the GroupListUi that the controller drives. onInitView builds the titles, tab icons
 * and page list, hides the tab strip and its divider, and attaches the adapter. setCallback,
 * setAddList, getAddGroupAdapterData and showNoNetwork then forward to that child, so each of them
 * needs onInitView to have run first. Data for any type other than TYPE_ADD is dropped.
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
import com.welvitix.hr.bean.GroupInfo;
import com.welvitix.hr.controller.GroupListController;

import java.util.ArrayList;
import java.util.List;

public class GroupListFragment extends BaseFragment<GroupListController.GroupListUi>
        implements GroupListController.GroupListUi {

    /**
     * Type codes passed between the controller and the sub-fragments; TYPE_ADD is the only one
     * this class routes to a child.
     */
    public static final int TYPE_ADD = 1;

    public static final int TYPE_BUILD = 2;

    ViewPager mViewPager;
    TabLayout mTabLayout;
    View line;
    private TabPagerAdapter mAdapter;
    private List<String> mTitles;
    private List<Fragment> mFragments;
    private int[] mImages;

    /**
     * Created in onInitView; it is the only page in mFragments and the target of every forwarded
     * call.
     */
    private GroupListSubFragment fAdd;
    private GroupListController.GroupListCallback mCallback;

    @Override
    public void setCallback(GroupListController.GroupListCallback callback) {
        this.mCallback = callback;
        // fAdd is null until onInitView runs, so this must be called after view initialisation.
        fAdd.setCallBack(callback);
    }


    @Override
    protected void onInitView(View contentView) {
        mTabLayout = contentView.findViewById(R.id.tl_todo_tab);
        line = contentView.findViewById(R.id.line);
        mViewPager = contentView.findViewById(R.id.vp_team);
        mTabLayout.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        mTitles = new ArrayList<>();
        mTitles.add(getString(R.string.group_build));
        mTitles.add(getString(R.string.group_add));
        // Read in parallel with mTitles by getTabView: position 0 is the build tab and position 1
        // is the add tab.
        mImages = new int[]{
                R.drawable.select_group_tab_iv_build,
                R.drawable.select_group_tab_iv_add};


        mFragments = new ArrayList<>();
        fAdd = new GroupListSubFragment();
        fAdd.setGroupType(TYPE_ADD);
        mFragments.add(fAdd);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The options menu is shown only when a page other than the first is selected.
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
        //设置adapter
        mAdapter = new TabPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);

    }

    /**
     * Returns without effect if the view is not yet bound; each of the first two tabs gets its
     * custom view only if the TabLayout actually holds that tab.
     */
    public void setTabLayout() {
        if (mTabLayout == null) {
            return;
        }
        if (mTabLayout.getTabAt(0) != null) {
            mTabLayout.getTabAt(0).setCustomView(getTabView(0));
        }
        if (mTabLayout.getTabAt(1) != null) {
            mTabLayout.getTabAt(1).setCustomView(getTabView(1));
        }
    }

    public View getTabView(int currentPosition) {
        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.item_team_tab, null);
        TextView tv = v.findViewById(R.id.tv_title);
        ImageView img = v.findViewById(R.id.iv);
        // currentPosition must be 0 or 1, the only indices filled in mTitles and mImages.
        tv.setText(mTitles.get(currentPosition));
        img.setImageResource(mImages[currentPosition]);
        return v;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_main;
    }


    @Override
    public void setAddList(List<GroupInfo> groups, int type) {
        if (type == TYPE_ADD) {
            fAdd.setGroupList(groups);
        }
    }


    @Override
    public GroupInfo getAddGroupAdapterData(int position) {
        return fAdd.getAdapterDataByPosition(position);
    }

    @Override
    public void showNoNetwork(int type) {
        if (type == TYPE_ADD) {
            fAdd.showNoNetwork();
        }
    }

}
