/*
 * Attendance summary: counts with integer rates for the normal, overtime and exception cases, plus
 * a string-keyed map of clock details.
 */
package com.welvitix.selfhelp.bean;

import java.util.Map;

public class AttendanceInfo {

    //正常考勤
    public int normalWork;
    //正常考勤率
    public int normalWorkRate;
    //加班
    public int workOvertime;
    //加班率
    public int workOvertimeRate;
    //异常
    public int exceptionCheck;
    //异常率
    public int exceptionCheckRate;
    //打卡信息
    public Map<String, ClockInfo> calendar;
}
