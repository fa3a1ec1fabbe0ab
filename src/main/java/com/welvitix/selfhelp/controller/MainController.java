/*
 * Builds the fixed home menu and turns taps on it into screen launches. When attached, it fills
 * mData with six MainItem entries in a set order and hands them to the view through
 * refreshMenuList. The click callback later reads the tapped entry back from mData by position and
 * compares its id with resource ids to choose which launch method to call on the display. Because
 * the callback indexes mData, it relies on onAttached having run first.
 */
package com.welvitix.selfhelp.controller;

import android.view.View;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.selfhelp.R;
import com.welvitix.base.framework.bean.MainItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainController extends ModuleController<MainController.MainUi, MainController.MainCallback> {

    private static MainController instance;
    private List<MainItem> mData;

    /**
     * Creates a new controller on every call rather than reusing one.
     */
    public static MainController getInstance() {
        return new MainController();
    }

    private MainController() {
        super();
    }

    @Override
    protected MainCallback createUiCallback(MainUi ui) {
        return new MainCallback() {
            @Override
            public void onItemClickListener(View view, int position) {
                // position is the adapter row, which lines up with mData because the same list was
                // passed to refreshMenuList; for example, position 1 is the salary item.
                MainItem mainItem = mData.get(position);
                if (mainItem.id == R.id.item_clock) {
                    getDisplay().launchClockActivity();
                } else if (mainItem.id == R.id.item_salary) {
                    getDisplay().launchSalaryActivity();
                } else if (mainItem.id == R.id.item_attendance) {
                    getDisplay().launchAttendanceActivity();
                } else if (mainItem.id == R.id.item_addclock) {
                    // 补卡入口暂无对应页面
                } else if (mainItem.id == R.id.item_approve) {
                    getDisplay().launchApproveActivity();
                } else if (mainItem.id == R.id.item_rules) {
                    getDisplay().launchRulesMainActivity();
                } else if (mainItem.id == R.id.item_myApply) {
                    getDisplay().launchApproveMyApplyActivity();
                }
            }
        };
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mData = new ArrayList<>();

        // Clock and salary come first, then the four entries from dataList, so the menu order is
        // clock, salary, attendance, rules, approve, my applications.
        mData.add(new MainItem(R.id.item_clock, "打卡", R.drawable.ic_clock));
        mData.add(new MainItem(R.id.item_salary, "薪资", R.drawable.ic_salary));

        List<MainItem> dataList = new ArrayList<>(
                Arrays.asList(
                        new MainItem(R.id.item_attendance, "考勤", R.drawable.ic_attendance),
                        new MainItem(R.id.item_rules, "规章制度", R.drawable.main_clock),
                        new MainItem(R.id.item_approve, "审批", R.drawable.ic_approve),
                        new MainItem(R.id.item_myApply, "我的申请", R.drawable.ic_my_approve)));
        mData.addAll(dataList);

        mUiView.refreshMenuList(mData);
    }

    public interface MainCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
    }

    public interface MainUi extends Controller.Ui<MainCallback> {
        void refreshMenuList(List<MainItem> data);


        void showNoCompCopyDialog();
    }
}
