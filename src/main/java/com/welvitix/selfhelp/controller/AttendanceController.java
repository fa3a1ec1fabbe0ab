/*
 * Backs an attendance calendar. When the UI turns to a month it builds a "yyyy年MM月" label,
 * converts it and loads that month's calendar map, whose keys have the form "<year>-<MM>-<dd>".
 * setCalendarViewData turns the map into two per-day series (item types and hint values, 31
 * entries each) and shows today's entry. The last loaded AttendanceInfo is kept so later day
 * clicks are answered locally without another request.
 */
package com.welvitix.selfhelp.controller;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.TimeUtil;
import com.welvitix.libs.view.calendar.OnCalendarClickListener;
import com.welvitix.selfhelp.bean.AttendanceInfo;
import com.welvitix.selfhelp.bean.ClockInfo;
import com.welvitix.selfhelp.web.impl.WebApi;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 考勤查询Controller
 */
public class AttendanceController extends ModuleController<AttendanceController.AttendanceUi, AttendanceController.AttendanceCallBack> {
    public static AttendanceController instance = null;
    private WebApi mWebApi;
    /**
     * Holds the last successful load; day clicks read its calendar map, and before any load they
     * do nothing.
     */
    private AttendanceInfo mAttendanceInfo;
    /**
     * One hint per day 1 to 31, cleared and refilled on each load rather than reallocated.
     */
    private List<Integer> mHints;
    /**
     * Item type for day i is at index i - 1; a new array is built on every load.
     */
    private int[] mHolidays;

    public static AttendanceController getInstance() {
        return new AttendanceController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
    }

    @Override
    protected void onSuspended() {
        mWebApi = null;
        super.onSuspended();
    }

    @Override
    protected void onAttached() {
        // No request is made here; loading waits for the UI to report a page change or call
        // loadDateInfo.
        super.onAttached();
    }

    /**
     * 从服务器加载考勤日历数据
     *
     * @param date
     */
    private void loadDataFromServer(final String date) {
        // Only onSuccess is handled here; a failed request leaves the previous calendar data in
        // place.
        mWebApi.loadWorkCalendar(date, new HttpRequestCallback<Response<AttendanceInfo>>() {

            @Override
            public void onSuccess(Response<AttendanceInfo> result) {
                if (result.status == 0 && result.result != null) {
                    mAttendanceInfo = result.result;
                    // A response without a calendar map still replaces mAttendanceInfo but leaves
                    // the views unchanged.
                    if (result.result.calendar != null) {
                        setCalendarViewData(date, result.result.calendar);
                    }
                }
            }
        });
    }

    /**
     * date is the key prefix for the month; each day i from 1 to 31 is looked up as date + "-" +
     * two-digit i, e.g. i = 5 gives the suffix "-05".
     */
    public void setCalendarViewData(String date, Map<String, ClockInfo> datas) {
        if (mHints == null) {
            mHints = new ArrayList<>();
        } else {
            mHints.clear();
        }
        // Always 31 slots whatever the month's length; days with no map entry get the defaults
        // below.
        mHolidays = new int[31];
        for (int i = 1; i <= 31; i++) {
            ClockInfo data = datas.get(date + "-" + new DecimalFormat("00").format(i));
            if (data != null && data.clz != null && data.clz.size() > 0) {
                ClockInfo.ClzInfo clzInfo = data.clz.get(0);
                // The first class entry of the day decides its item type.
                mHolidays[i - 1] = clzInfo.itemType;
            } else {
                // Days without class info get item type 4.
                mHolidays[i - 1] = 4;
            }
            if (data != null && data.time != null && data.time.size() > 0) {
                ClockInfo.ClockTime clockTime = data.time.get(0);
                // The first clock time's dayEquivalent becomes the hint; days without clock times
                // get 2.
                mHints.add(clockTime.dayEquivalent);
            } else {
                mHints.add(2);
            }
        }
        mUiView.setCurrentMonthHoliday(mHolidays);
        mUiView.setMonthHints(mHints);

        // Today's entry is looked up in the same map, so setDateData receives null when the loaded
        // month has no entry for today.
        Calendar nowCalendar = Calendar.getInstance(Locale.CHINA);
        //取出今天的时间
        Format formatter = new DecimalFormat("00");
        // Calendar.MONTH is zero-based, so 1 is added before padding to two digits.
        String nowMonth = formatter.format(nowCalendar.get(Calendar.MONTH) + 1);
        String nowDay = formatter.format(nowCalendar.get(Calendar.DATE));
        ClockInfo data = datas.get(nowCalendar.get(Calendar.YEAR) + "-" + nowMonth + "-" + nowDay);
        mUiView.setDateData(data);
    }

    @Override
    protected AttendanceCallBack createUiCallback(final AttendanceUi ui) {
        return new AttendanceCallBack() {
            @Override
            public void onClickDate(int year, int month, int day) {
                if (mAttendanceInfo != null) {
                    Map<String, ClockInfo> calendar = mAttendanceInfo.calendar;
                    if (calendar != null) {
                        Format formatter = new DecimalFormat("00");
                        // month comes in zero-based from the calendar listener, so 1 is added
                        // before padding, e.g. month 8 and day 3 give the suffix "-09-03".
                        ClockInfo data = calendar.get(year + "-" + formatter.format((month + 1)) + "-" + formatter.format(day));
                        mUiView.setDateData(data);
                    }
                }
            }

            @Override
            public void onPageChange(int year, int month, int day) {
                // Builds the label in the "yyyy年MM月" form, e.g. month 8 gives "09月"; the same
                // string is shown in the header and passed to loadDateInfo.
                String date = year + "年" + new DecimalFormat("00").format(month + 1) + "月";
                mUiView.setNowDateView(date);
                loadDateInfo(date);
            }

            @Override
            public void loadDateInfo(String date) {
                // The label is converted with "年" and "月" as separators, and the result becomes
                // the key prefix used in setCalendarViewData.
                loadDataFromServer(TimeUtil.changeHanZiToLine(date, "年", "月"));
            }
        };
    }

    @Override
    protected String getUiTitle(AttendanceUi ui) {
        return "考勤统计";
    }

    /**
     * Implemented by the calendar screen; the hint list and holiday array both hold 31 entries,
     * and setDateData can receive null.
     */
    public interface AttendanceUi extends Controller.Ui<AttendanceCallBack> {
        /**
         * 设置月份提示信息
         *
         * @param status
         */
        void setMonthHints(List<Integer> status);

        /**
         * 设置当前月份假期信息
         *
         * @param data
         */
        void setCurrentMonthHoliday(int[] data);

        /**
         * 设置详细日期数据
         *
         * @param data
         */
        void setDateData(ClockInfo data);

        /**
         * 设置当前显示日期内容
         *
         * @param date
         */
        void setNowDateView(String date);
    }

    /**
     * Adds a direct month-load entry point to the calendar's click and page-change callbacks.
     */
    public interface AttendanceCallBack extends OnCalendarClickListener {
        /**
         * 加载月份详细信息
         */
        void loadDateInfo(String date);
    }
}
