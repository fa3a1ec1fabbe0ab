/*
 * Shows a three-page tabbed list of maintenance work, along with an overtime shortcut and a scan
 * button. onInitView connects a ViewPager, backed by WorkerTabAdapter over the three child list
 * fragments, to the TabLayout. Page changes are stored in the application and posted on the event
 * bus as WorkerPartSelect. A camera scan launched with request code 100 comes back through
 * onActivityResult, and its equipment code is pushed into whichever page is current. The fragment
 * stays registered on the bus from onCreate to onDestroy, and overtime totals arrive there as
 * updateOverTimeCount events.
 */
package com.welvitix.failureport.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.XXPermissions;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.base.framework.permission.PermissionInterceptor;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.OverTimeActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.ScannerActivity;
import com.welvitix.failureport.bean.Equip;
import com.welvitix.failureport.controller.MaintainWithTabController;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.util.VersionUtils;
import com.welvitix.libs.utils.StringUtils;

public class MaintainWorkerWithTabFragment extends BaseFragment<MaintainWithTabController.WorkerTabUi>
        implements MaintainWithTabController.WorkerTabUi {

    TabLayout mTabLayout;
    ViewPager mViewPager;
    WorkerTabAdapter mAdapter;
    View fl_overtime;
    ImageView ivScan;
    TextView tv_overtime_count;
    private MaintainWithTabController.WorkerWithTabCallback mCallback;
    /**
     * Child pages are created once per host instance and handed to the adapter; indexes 0 to 2
     * match the tab order and the position reported on the bus.
     */
    Fragment[] frags = new Fragment[3];

    /**
     * Filling the array here lets getItem return ready instances, but after a state restore the
     * pager can show fragments rebuilt by the FragmentManager instead, which is why
     * onActivityResult reaches pages through getPage.
     */
    public MaintainWorkerWithTabFragment() {
        frags[0] = new MaintainWorkListPart1Fragment();
        frags[1] = new MaintainWorkListPart2Fragment();
        frags[2] = new MaintainWorkListPart3Fragment();
    }

    @Override
    public void setCallback(MaintainWithTabController.WorkerWithTabCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onResume() {
        // The overtime entry is only touched for platformType 1; for other platform types it keeps
        // whatever visibility the layout gives it.
        LoginInfo info = PreferenceHelper.getInstance().getLoginInfo();
        if (info.platformType == 1) {
            // A null interfaceVersion is compared as 0.0. A result of -1 against 5.1.2 takes the
            // hide branch without asking the controller for overtime data; any other result calls
            // loadOverTimeWorkkNote.
            if (VersionUtils.compareVersion(StringUtils.ifNull(info.interfaceVersion, "0.0"), "5.1.2") == -1) {
                fl_overtime.setVisibility(View.GONE);
            } else {
                mCallback.loadOverTimeWorkkNote();
                fl_overtime.setVisibility(View.VISIBLE);
            }
            fl_overtime.setVisibility(View.GONE);
        }

        super.onResume();
    }

    @Override
    protected void onInitView(View view) {
        mTabLayout = view.findViewById(R.id.tl_failure_tab);
        mViewPager = view.findViewById(R.id.viewPager);
        fl_overtime = view.findViewById(R.id.fl_overtime);
        ivScan = view.findViewById(R.id.ivScan);
        tv_overtime_count = view.findViewById(R.id.tv_overtime_count);

        view.findViewById(R.id.fl_overtime).setOnClickListener(this::onOvertimeClick);

        view.findViewById(R.id.ivScan).setOnClickListener(this::onScanClick);
        mAdapter = new WorkerTabAdapter(getChildFragmentManager(), frags);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // A limit of 4 exceeds the three pages, so every page stays attached and keeps its state
        // while the user moves between them.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
        // setupWithViewPager already turns tab taps into page changes, so one tap can reach
        // subscribers through both this listener and onPageSelected with the same position.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FailureportApplication.getEventBus().post(new BusEvents.WorkerPartSelect(tab.getPosition()));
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
                // Only the page listener records the index in the application; tab taps still
                // update it because they move the pager.
                FailureportApplication.getInstance().setPageIndex(position);
                FailureportApplication.getEventBus().post(new BusEvents.WorkerPartSelect(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void onOvertimeClick(View v) {
        OverTimeActivity.launch(mActivity);
    }

    /**
     * Camera permission is requested first. The scanner opens only when the callback reports that
     * all requested permissions were granted, and a denial leaves the screen unchanged.
     */
    public void onScanClick(View v) {
        /*
         * 获取相机权限
         */
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .interceptor(new PermissionInterceptor())
                .request((permissions, all) -> {
                    if (all) {
                        startScanner();
                    }
                });
    }

    private void startScanner() {
        // Request code 100 is the value onActivityResult matches to route the scanned equipment.
        ScannerActivity.launchForResult(this, 100, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy bounds the window in which
        // updateOverTimeCount can be delivered.
        FailureportApplication.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FailureportApplication.getEventBus().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maintainworkerwithtab;
    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Cancelled scans and results without an Intent are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return;

            Equip equip = data.getParcelableExtra("equip");
            switch (reqCode) {
                case 100:
                    // The scanned equipCode goes to the page visible when the result returns; any
                    // index other than 0 or 1 is treated as the third page.
                    switch (mViewPager.getCurrentItem()) {
                        case 0:
                            ((MaintainWorkListPart1Fragment) getPage(0)).setSearchText(equip.equipCode);
                            break;
                        case 1:
                            ((MaintainWorkListPart2Fragment) getPage(1)).setSearchText(equip.equipCode);
                            break;
                        default:
                            ((MaintainWorkListPart3Fragment) getPage(2)).setSearchText(equip.equipCode);
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Wrapping instantiateItem in startUpdate and finishUpdate makes FragmentPagerAdapter look up
     * the page already added under its tag, add getItem's instance only if none is found, and then
     * commit. The result is the fragment actually attached, including after recreation.
     */
    private Fragment getPage(int position) {
        mAdapter.startUpdate(mViewPager);
        Fragment page = (Fragment) mAdapter.instantiateItem(mViewPager, position);
        mAdapter.finishUpdate(mViewPager);
        return page;
    }

    @Subscribe
    public void updateOverTimeCount(BusEvents.updateOverTimeCount event) {
        // Orders and solved items over time are summed. For example, 80 + 30 = 110 is above 99 and
        // shows as 99+, while 40 + 5 shows 45.
        int total = event.orderOverTime + event.solvedOverTime;
        tv_overtime_count.setText(String.valueOf(total));
        if (total > 99) {
            tv_overtime_count.setText("99+");
        }
    }

    /**
     * Serves the given fragment array as pages, keeping a reference to that same array.
     */
    class WorkerTabAdapter extends FragmentPagerAdapter {

        Fragment[] mFrags;

        public WorkerTabAdapter(FragmentManager fm, Fragment[] frags) {
            super(fm);
            mFrags = frags;
        }

        @Override
        public Fragment getItem(int position) {
            return mFrags[position];
        }

        @Override
        public int getCount() {
            // The count is fixed at 3 rather than read from the array, so the array must hold at
            // least three fragments.
            return 3;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same 0 to 2 order as the pages; any other position gets the
            // fallback title from the default branch.
            String title = "";
            switch (position) {
                case 0:
                    title = "未处理";
                    break;
                case 1:
                    title = "处理中";
                    break;
                case 2:
                    title = "已完工";
                    break;
                default:
                    title = "超出";
                    break;
            }
            return title;
        }
    }


}
