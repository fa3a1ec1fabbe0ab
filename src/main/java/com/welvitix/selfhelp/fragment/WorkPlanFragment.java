/*
 * Shows the user's work plan for a chosen day: a calendar with marker points, a list of the day's
 * schedules, a second list of "tand" schedules with a divider, and the user's name and department,
 * plus links to the approval and rest screens. It is the view side of
 * ClockInAndWorkController.WorkPlanUi. The controller passes in a callback through setCallback,
 * and the fragment sends calendar date changes back through it. The controller then fills the
 * screen through setWorkPlanData, setPersonData, setClockRecords and setBtnData. onInitView must
 * run before setCallback, because setCallback uses the adapter created there.
 */
package com.welvitix.selfhelp.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.VersionUtils;
import com.welvitix.libs.view.FixedBottomSheetDialog;
import com.welvitix.libs.view.SimpleItemDecoration;
import com.welvitix.libs.view.calendar2.calendar.NCalendar;
import com.welvitix.selfhelp.ApproveTypeSelectActivity;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.RestTendListActivity;
import com.welvitix.selfhelp.adapter.ApproveMyApplyBottomDialogAdapter;
import com.welvitix.selfhelp.adapter.ClockInMultiAdapter;
import com.welvitix.selfhelp.adapter.WorkPlanAdapter;
import com.welvitix.selfhelp.adapter.WorkPlanTandAdapter;
import com.welvitix.selfhelp.bean.ClockInRecord;
import com.welvitix.selfhelp.bean.MeBean;
import com.welvitix.selfhelp.bean.TimeItem;
import com.welvitix.selfhelp.bean.WorkPlanBean;
import com.welvitix.selfhelp.controller.ClockInAndWorkController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * @desc : 我的工作计划
 */
public class WorkPlanFragment extends BaseLazyFragment<ClockInAndWorkController.WorkPlanUi> implements ClockInAndWorkController.WorkPlanUi {

    NCalendar mCalendar;
    RecyclerView mRecyclerView;
    RecyclerView mTandRecyclerView;
    LinearLayout emptyLayout;
    View tandDiv;
    RecyclerView clockInfosRecycler;
    RecyclerView tmpRecycler;
    private WorkPlanAdapter mAdapter;
    private WorkPlanTandAdapter mTandAdapter;
    private ClockInMultiAdapter mClockAdapter;
    /**
     * Null until setCallback runs, so every use from the calendar listener and setWorkPlanData
     * checks it first.
     */
    private ClockInAndWorkController.ClockInAndWorkCallback mCallback;
    private SwitcherHelper mSwitcherHelper;
    private FixedBottomSheetDialog bottomSheetDialog;//底部操作的添加审批活类型的dialog弹框
    //我的审批类型的选择弹dialog
    private ApproveMyApplyBottomDialogAdapter mDialogAdapter;

    TextView mTvUsername;
    TextView mTvCompname;
    LinearLayout restTendLayout;

    /**
     * Stores the controller callback and also passes it to the plan list adapter, so apply clicks
     * on plan rows reach the controller. It dereferences mAdapter, so it must follow onInitView.
     */
    @Override
    public void setCallback(ClockInAndWorkController.ClockInAndWorkCallback callback) {
        mCallback = callback;
        mAdapter.setOnApplyClickListener(callback);
    }

    /**
     * Bound to the show_approve view; it opens the approval type selection screen.
     */
    public void showApprove() {
        ApproveTypeSelectActivity.launch(mActivity);
    }

    public void toRestTend() {
        RestTendListActivity.launch(mActivity);
    }

    /**
     * Binds views, gives each list its layout and adapter, and decides whether the rest entry is
     * visible.
     */
    @Override
    protected void onInitView(View view) {
        mCalendar = (NCalendar) view.findViewById(R.id.ncalendar);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        mTandRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_tand);
        tandDiv = view.findViewById(R.id.tandDiv);
        clockInfosRecycler = (RecyclerView) view.findViewById(R.id.cloclinfos_recycler);
        tmpRecycler = (RecyclerView) view.findViewById(R.id.tmp_recycler);
        mTvUsername = (TextView) view.findViewById(R.id.tv_username);
        mTvCompname = (TextView) view.findViewById(R.id.tv_compname);
        restTendLayout = (LinearLayout) view.findViewById(R.id.ll_rest_tend);
        view.findViewById(R.id.show_approve).setOnClickListener(v -> showApprove());
        view.findViewById(R.id.ll_rest_tend).setOnClickListener(v -> toRestTend());

        // Date picks before a callback is set are dropped, not queued.
        mCalendar.setOnCalendarChangedListener(new NCalendar.OnCalendarChangedListener() {
            @Override
            public void onCalendarChanged(LocalDate newDate) {
                if (null != mCallback) {
                    mCallback.onCalendarChanged(newDate);
                }
            }
        });

        // The plan, tand and clock-info lists all use the same vertical linear layout, decoration
        // and fixed-size setting.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SimpleItemDecoration(2, 2, 0, 0));
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);

        clockInfosRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        clockInfosRecycler.addItemDecoration(new SimpleItemDecoration(2, 2, 0, 0));
        clockInfosRecycler.setNestedScrollingEnabled(true);
        clockInfosRecycler.setHasFixedSize(true);

        mTandRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mTandRecyclerView.addItemDecoration(new SimpleItemDecoration(2, 2, 0, 0));
        mTandRecyclerView.setNestedScrollingEnabled(true);
        mTandRecyclerView.setHasFixedSize(true);

        // tmpRecycler only gets scroll settings here, with no layout manager or adapter.
        tmpRecycler.setNestedScrollingEnabled(true);
        tmpRecycler.setHasFixedSize(true);

        // The dialog is created once per view, but its content is only filled in by
        // setBottomSheetDialog.
        bottomSheetDialog = new FixedBottomSheetDialog(mActivity);

        mAdapter = new WorkPlanAdapter(mActivity);
        mTandAdapter = new WorkPlanTandAdapter(mActivity);
        mClockAdapter = new ClockInMultiAdapter(mActivity);

        mRecyclerView.setAdapter(mAdapter);
        mTandRecyclerView.setAdapter(mTandAdapter);
        clockInfosRecycler.setAdapter(mClockAdapter);

        {
            // The rest entry is visible only when platformType is 1 and the interface version is
            // not below 5.2.2. A null version is replaced by "0.0", which compares as -1 and hides
            // it. "5.2.1" also gives -1 and hides it, while "5.2.2" gives 0 and shows it.
            LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
            boolean restTendVisible;
            if (loginInfo.platformType != 1) {
                restTendVisible = false;
            } else if (VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.2.2") == -1) {
                restTendVisible = false;
            } else {
                restTendVisible = true;
            }
            restTendLayout.setVisibility(restTendVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workplan;
    }

    /**
     * Only pointEntries and defaultDate are used here; the date lists and clock-on and clock-off
     * maps are ignored. Sending defaultDate through onCalendarChanged makes the controller handle
     * it the same way as a date the user tapped.
     */
    @Override
    public void setWorkPlanData(List<String> dates, List<String> schedulingValues, List<String> clockColors,
                                List<NCalendar.PointEntry> pointEntries, HashMap<Long, String> mClockOnMap,
                                HashMap<Long, String> mClockOutMap, LocalDate defaultDate) {
        mCalendar.setPointEntries(pointEntries);
        if (null != mCallback) {
            mCallback.onCalendarChanged(defaultDate);
        }
    }

    /***************************************************审批处理回调*用户信息赋值*********************************************/
    //个人信息赋值
    @Override
    public void setPersonData(MeBean bean) {
        //显示科室信息
        mTvCompname.setText(TextUtils.isEmpty(bean.deptName) ? "科室：无" : bean.deptName);
        //显示姓名信息
        mTvUsername.setText(TextUtils.isEmpty(bean.realName) ? "姓名：无" : bean.realName);
    }

    //点击显示底部按钮后，加载底部的按钮信息
    @Override
    public void setBtnData(List<TimeItem> bottData) {
        // Fills the bottom-sheet grid adapter, which is created in setBottomSheetDialog.
        mDialogAdapter.setData(bottData);
    }
    /***********************************************************************************************/

    @Override
    public void setClockRecords(ArrayList<WorkPlanBean.SchedulBean> schedules,
                                ArrayList<WorkPlanBean.Tand> tandSchedul,
                                ArrayList<ClockInRecord> clockInRecords) {
        // The empty view shows only when both schedule lists are null or empty. For example, one
        // schedule with zero tand entries hides it.
        emptyLayout.setVisibility((schedules == null || schedules.size() == 0)
                && (tandSchedul == null || tandSchedul.size() == 0) ? View.VISIBLE : View.GONE);

        // Clock records are always cleared here; the clockInRecords argument is not shown by this
        // method.
        mClockAdapter.setData(null);
        mAdapter.setData(schedules);
        mTandAdapter.setData(tandSchedul);

        // The divider above the tand list is shown only when that list has at least one item.
        boolean show = (tandSchedul != null) && (tandSchedul.size() != 0);
        tandDiv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Filters the list in place, so the caller's list reference sees the result. An entry stays
     * only if its detail list has at least one non-empty scheduling value, and entries with a null
     * detail are dropped. For example, [A(null), B("", ""), C("", "Day")] becomes [C].
     */
    private void removeNullRecords(ArrayList<WorkPlanBean.SchedulBean> data) {
        int size = data.size();
        boolean flag;
        ArrayList<WorkPlanBean.SchedulBean> temps = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ArrayList<WorkPlanBean.SchedulDetail> sd = data.get(i).detail;
            if (sd == null) {
                continue;
            } else {
                flag = false;
            }

            for (WorkPlanBean.SchedulDetail s : sd) {
                if (!StringUtils.isEmpty(s.scheduling)) {
                    flag = true;
                    break;
                }
            }

            if (flag == true) {
                temps.add(data.get(i));
            }
        }
        data.clear();
        data.addAll(temps);
    }

    //点击审批按钮显示底部的view
    private void setBottomSheetDialog() {
        // Builds the bottom-sheet content and asks the controller for the "vacal" button list
        // right away, so leave types are loaded first. This needs mCallback to be set already.
        View aphroveView = View.inflate(getContext(), R.layout.item_approve_myapply_newapprove, null);
        LinearLayout ll_holiday = (LinearLayout) aphroveView.findViewById(R.id.ll_holiday);
        LinearLayout ll_workout = (LinearLayout) aphroveView.findViewById(R.id.ll_workout);
        LinearLayout ll_addwork = (LinearLayout) aphroveView.findViewById(R.id.ll_addwork);
        //加载完布局文件后就要加载请假、外出、加班列表的数据
        mCallback.getBtnList("vacal");
        // Each tab asks the controller for its own list: holiday for "vacal", add-work for "work",
        // and work-out for "trip". The result arrives later through setBtnData.
        View.OnClickListener bottomClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.ll_holiday) {
                    mCallback.getBtnList("vacal");
                } else if (id == R.id.ll_addwork) {
                    mCallback.getBtnList("work");
                } else if (id == R.id.ll_workout) {
                    mCallback.getBtnList("trip");
                }
            }
        };
        ll_holiday.setOnClickListener(bottomClickListener);
        ll_workout.setOnClickListener(bottomClickListener);
        ll_addwork.setOnClickListener(bottomClickListener);
        bottomSheetDialog.setContentView(aphroveView);
        // findViewById on the dialog only finds the recycler after setContentView, so these two
        // steps must stay in this order.
        RecyclerView approveRecycler = (RecyclerView) bottomSheetDialog.findViewById(R.id.approve_myapply_recycler);
        // Buttons are laid out three per row.
        approveRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mDialogAdapter = new ApproveMyApplyBottomDialogAdapter(getContext());
        approveRecycler.setAdapter(mDialogAdapter);
        //跳转添加审批界面
        mDialogAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
            // Passes the tapped index to the controller, then closes the sheet.
            @Override
            public void onItemClickListener(View view, int index) {
                //调整到具体的审批
                mCallback.toAddApprove(index);
                bottomSheetDialog.dismiss();
            }
        });
    }
}
