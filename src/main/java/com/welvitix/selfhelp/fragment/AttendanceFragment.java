/*
 * Shows a month calendar above three lists for the chosen day (clock times, shift details and
 * sign-ins), each with a "no data" text that takes the list's place. Views and the three adapters
 * are set up in onInitView, so setCallback, which hands calendar clicks straight to the
 * controller's callback, needs onInitView to have run first. The controller then pushes the date
 * text, the month's holidays and hint marks, and a ClockInfo whose three lists set what each
 * section shows.
 */
package com.welvitix.selfhelp.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.ScrollListView;
import com.welvitix.libs.view.calendar.month.MonthCalendarView;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.AttendanceClzAdapter;
import com.welvitix.selfhelp.adapter.AttendanceSignAdapter;
import com.welvitix.selfhelp.adapter.AttendanceTimeAdapter;
import com.welvitix.selfhelp.bean.ClockInfo;
import com.welvitix.selfhelp.controller.AttendanceController;

import java.util.List;

public class AttendanceFragment extends BaseFragment<AttendanceController.AttendanceUi> implements AttendanceController.AttendanceUi {
    /**
     * Stored for the controller link; calendar clicks reach the callback directly through the
     * listener set in setCallback.
     */
    private AttendanceController.AttendanceCallBack mCallback;
    MonthCalendarView monthCalendarView;
    TextView nowDate;
    TextView tvClz;
    TextView tvClzNoData;
    ScrollListView slvClz;
    TextView tvTime;
    TextView tvTimeNoData;
    ScrollListView slvTime;
    TextView tvSign;
    TextView tvSignNoData;
    ScrollListView slvSign;
    NestedScrollView scrollView;

    AttendanceTimeAdapter mTimeAdapter;
    AttendanceClzAdapter mClzAdapter;
    AttendanceSignAdapter mSignAdapter;

    @Override
    protected void onInitView(View contentView) {
        nowDate = contentView.findViewById(R.id.tv_nowdate);
        scrollView = contentView.findViewById(R.id.nsv_scrollview);

        monthCalendarView = contentView.findViewById(R.id.mcvCalendar);
        tvClz = contentView.findViewById(R.id.tv_clz);
        tvClzNoData = contentView.findViewById(R.id.tv_clz_no_data);
        slvClz = contentView.findViewById(R.id.slv_clz);
        tvTime = contentView.findViewById(R.id.tv_time);
        tvTimeNoData = contentView.findViewById(R.id.tv_time_no_data);
        slvTime = contentView.findViewById(R.id.slv_time);
        tvSign = contentView.findViewById(R.id.tv_sign);
        tvSignNoData = contentView.findViewById(R.id.tv_sign_no_data);
        slvSign = contentView.findViewById(R.id.slv_sign);

        // Lets this fragment take part in the host's options menu.
        this.setHasOptionsMenu(true);

        // Each adapter is created once here; later days only replace its rows through setData.
        mClzAdapter = new AttendanceClzAdapter(getActivity());
        mTimeAdapter = new AttendanceTimeAdapter(getActivity());
        mSignAdapter = new AttendanceSignAdapter(getActivity());
        slvClz.setAdapter(mClzAdapter);
        slvTime.setAdapter(mTimeAdapter);
        slvSign.setAdapter(mSignAdapter);

        // Starts the page at its top, where the calendar and date text are.
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance;
    }

    @Override
    public void setCallback(AttendanceController.AttendanceCallBack callback) {
        this.mCallback = callback;
        // The callback doubles as the calendar's click listener, so a tapped day goes straight to
        // the controller without passing through this fragment.
        monthCalendarView.setOnCalendarClickListener(callback);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(mActivity, msg);
    }

    @Override
    public void setDateData(ClockInfo clockInfo) {
        // A null ClockInfo clears the whole day: all three lists are hidden and all three "no
        // data" texts shown.
        if (clockInfo == null) {
            slvTime.setVisibility(View.GONE);
            tvTimeNoData.setVisibility(View.VISIBLE);
            slvClz.setVisibility(View.GONE);
            tvClzNoData.setVisibility(View.VISIBLE);
            slvSign.setVisibility(View.GONE);
            tvSignNoData.setVisibility(View.VISIBLE);
        } else {
            //打卡时间
            if (clockInfo.time != null && clockInfo.time.size() > 0) {
                slvTime.setVisibility(View.VISIBLE);
                tvTimeNoData.setVisibility(View.GONE);
                mTimeAdapter.setData(clockInfo.time);
            } else {
                slvTime.setVisibility(View.GONE);
                tvTimeNoData.setVisibility(View.VISIBLE);
            }

            //班次明细
            if (clockInfo.clz != null && clockInfo.clz.size() > 0) {
                slvClz.setVisibility(View.VISIBLE);
                tvClzNoData.setVisibility(View.GONE);
                mClzAdapter.setData(clockInfo.clz);
            } else {
                slvClz.setVisibility(View.GONE);
                tvClzNoData.setVisibility(View.VISIBLE);
            }

            //签到
            if (clockInfo.sign != null && clockInfo.sign.size() > 0) {
                slvSign.setVisibility(View.VISIBLE);
                tvSignNoData.setVisibility(View.GONE);
                mSignAdapter.setData(clockInfo.sign);
            } else {
                tvSignNoData.setVisibility(View.VISIBLE);
                slvSign.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void setNowDateView(String text) {
        nowDate.setText(text);
    }

    @Override
    public void setCurrentMonthHoliday(int[] holiday) {
        // The holiday array goes to the calendar as given; this fragment does not read it.
        monthCalendarView.setCurrentMonthHoliday(holiday);
    }

    @Override
    public void setMonthHints(List<Integer> hints) {
        // Hint values are handed to the calendar for the month it shows now.
        monthCalendarView.setCurrentHints(hints);
    }

}
