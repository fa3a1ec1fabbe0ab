/*
 * Hosts two child pages, clock-in and work schedule, in a ViewPager tied to a TabLayout whose tabs
 * use a custom layout with a title and an icon. Both page fragments are created in the constructor
 * and the pager's adapter hands back those same instances. In onInitView the TabLayout builds one
 * tab per page from the adapter; each tab is then given the title and icon at the same index, and
 * the first page is selected.
 */
package com.welvitix.selfhelp.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.MeBean;
import com.welvitix.selfhelp.controller.ClockInAndWorkController;

import java.util.Arrays;
import java.util.List;

public class ClockInAndWorkAndWorkFragment extends BaseFragment<ClockInAndWorkController.ClockInAndWorkUi> implements ClockInAndWorkController.ClockInAndWorkUi {

    private ClockInAndWorkController.ClockInAndWorkCallback mCallback;

    TabLayout mTabLayout;
    ViewPager mViewPager;

    /**
     * Fixed at two pages; index 0 and 1 line up with the entries of tabTitles and tabIcons.
     */
    Fragment[] frags = new Fragment[2];
    List<String> tabTitles = Arrays.asList("打卡", "我的排班");
    List<Integer> tabIcons = Arrays.asList(R.drawable.clock_in_selector, R.drawable.work_plan_selector);

    /**
     * Pages are made once here, so getItem returns the same objects each time instead of creating
     * new ones.
     */
    public ClockInAndWorkAndWorkFragment() {
        frags[0] = new ClockInMultiFragment();
        frags[1] = new WorkPlanFragment();
    }

    @Override
    public void setCallback(ClockInAndWorkController.ClockInAndWorkCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void setPersonData(MeBean meBean) {

    }

    @Override
    protected void onInitView(View contentView) {
        mViewPager = contentView.findViewById(R.id.clockinAndWork_ViewPager);
        mTabLayout = contentView.findViewById(R.id.clockinAndWork_Tab);

        // Uses the child fragment manager because the pages live inside this fragment, not
        // directly in the activity.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return frags[position];
            }

            @Override
            public int getCount() {
                return frags.length;
            }
        };


        mViewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so getTabCount is 2 here and the
        // loop below can index both lists by i.
        mTabLayout.setupWithViewPager(mViewPager);

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            // Inflated without a parent; the tab takes the view as its custom view on the next
            // line.
            View customView = inflater.inflate(R.layout.item_clock_work_tab_layout, null);
            mTabLayout.getTabAt(i).setCustomView(customView);
            TextView tabName = customView.findViewById(R.id.tab_name);
            tabName.setText(tabTitles.get(i));
            ImageView tabIcon = customView.findViewById(R.id.tab_icon);
            tabIcon.setImageResource(tabIcons.get(i));
        }
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clockin_and_work;
    }

    /**
     * @return int
     * @Description 判断显示哪一页，默认0
     */
    public int getShowIndex() {
        // Reads "show_index" from the arguments; with no arguments, or no such key, the page index
        // is 0.
        return getArguments() != null ? getArguments().getInt("show_index", 0) : 0;
    }
}
