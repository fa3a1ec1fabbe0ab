/*
 * Shows three work-order list pages under fixed tabs, with an overtime entry whose count comes
 * from event-bus messages. The fragment registers with the application's event bus in onCreate and
 * unregisters in onDestroy, and it receives overtime totals through updateOverTimeCount. When the
 * user switches pages, by swipe or by tab, it posts WorkerPartSelect with the page position.
 * onResume shows or hides the overtime entry from the login info, and asks the controller callback
 * for overtime notes when the entry is shown.
 */
package com.welvitix.failureport.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.OverTimeActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.controller.WorkerWithTabController;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.util.VersionUtils;
import com.welvitix.libs.utils.StringUtils;

public class WorkerWithTabFragment  extends BaseFragment<WorkerWithTabController.WorkerTabUi> implements WorkerWithTabController.WorkerTabUi {

    /**
     * Three child pages, created once in the constructor and handed to the adapter, so each page
     * keeps its instance for this fragment's lifetime.
     */
    private  Fragment[] mFrags = new Fragment[3];
    private WorkerWithTabController.WorkerWithTabCallback mCallback;

    public WorkerWithTabFragment() {

        mFrags[0] = new WorkListPart1Fragment();
        mFrags[1] = new WorkListPart2Fragment();
        mFrags[2] = new WorkListPart3Fragment();

    }

    @Override
    public void setCallback(WorkerWithTabController.WorkerWithTabCallback callback) {
        this.mCallback = callback;
    }


    @Override
    public void onResume() {
        // The overtime entry depends on the login: only platformType 1 is checked, and for any
        // other type its visibility is left as the layout or an earlier resume set it.
        LoginInfo info = LoginServiceImp.Companion.getInstance().getLoginInfo();
        if (info.platformType == 1) {
            // A missing interfaceVersion is compared as "0.0"; a result of -1 against "5.1.2"
            // hides the entry, and any other result loads the notes and shows it.
            if (VersionUtils.compareVersion(StringUtils.ifNull(info.interfaceVersion, "0.0"), "5.1.2") == -1) {
                fl_overtime.setVisibility(View.GONE);
            } else {
                // mCallback must already be set through setCallback before the first resume on
                // this branch.
                mCallback.loadOverTimeWorkkNote();
                fl_overtime.setVisibility(View.VISIBLE);
            }
        }

        super.onResume();
    }

    @Override
    protected void onInitView(View parentView) {
        mTabLayout = parentView.findViewById(R.id.tl_failure_tab);
        mViewPager = parentView.findViewById(R.id.viewPager);
        mViewPager = parentView.findViewById(R.id.viewPager);

        fl_overtime = parentView.findViewById(R.id.fl_overtime);
        fl_overtime.setOnClickListener(this::onOvertimeClick);
        tv_overtime_count = parentView.findViewById(R.id.tv_overtime_count);


        //添加布局
        WorkerTabAdapter tabAdapter = new WorkerTabAdapter(getChildFragmentManager(), mFrags);
        mViewPager.setAdapter(tabAdapter);
        mViewPager.setCurrentItem(0);
        // A limit of 4 is above the page count of 3, so no page is ever released when the user
        // swipes away from it.
        mViewPager.setOffscreenPageLimit(4);
        //设置tab的模式
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        //将TabLayout和ViewPager进行关联
        mTabLayout.setupWithViewPager(mViewPager);
        // Tab taps and page swipes both post WorkerPartSelect, so subscribers can see the same
        // position from both listeners for one switch.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                BusEvents.WorkerPartSelect event = new BusEvents.WorkerPartSelect(tab.getPosition());
                FailureportApplication.getEventBus().post(event);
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
                // The chosen page index is also stored on the application instance, next to the
                // event, for readers outside this fragment.
                FailureportApplication.getInstance().setPageIndex(position);
                BusEvents.WorkerPartSelect event = new BusEvents.WorkerPartSelect(position);
                FailureportApplication.getEventBus().post(event);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    View fl_overtime;

    public void onOvertimeClick(View view) {
        OverTimeActivity.launch(mActivity);
    }

    TextView tv_overtime_count;

    @Override
    public void showError(String errMsg) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FailureportApplication.getEventBus().register(this);

    }


    TabLayout mTabLayout;
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workerwithtab;
    }

    /**
     * Serves the shared page array; setupWithViewPager builds the tab titles from getPageTitle.
     */
    private static class WorkerTabAdapter extends FragmentPagerAdapter {
        private  Fragment[] mFrags;
        private WorkerTabAdapter(FragmentManager fm,Fragment[] frags) {
            super(fm);
            this.mFrags = frags;
        }

        @Override
        public Fragment getItem(int position) {
            return mFrags[position];
        }

        @Override
        public int getCount() {
            // Fixed at 3 to match the array, so getItem never reads past its end and the default
            // title below is not reached.
            return 3;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "未处理";
                case 1:
                    return "处理中";
                case 2:
                    return "已完工";
                default:
                    return "超出";
            }
        }
    }


    /**
     * Otto calls this for each posted updateOverTimeCount while the fragment is registered; the
     * badge shows the sum of both counts, e.g. 80 + 30 = 110 is shown as "99+".
     */
    @Subscribe
    public void updateOverTimeCount(BusEvents.updateOverTimeCount arg) {
        int count = arg.orderOverTime + arg.solvedOverTime;
        tv_overtime_count.setText(String.valueOf(count));
        if (count > 99) {
            tv_overtime_count.setText("99+");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the bus stops delivering
        // count updates to a destroyed fragment.
        FailureportApplication.getEventBus().unregister(this);
    }
}
