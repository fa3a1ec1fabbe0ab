package com.welvitix.selfhelp.bean;

/**
 * class desc:
 * 考勤记录
 */

public class ClockDateInfo {
//    "date": "02-16",“timeAm”:”-“,”timePm”:”已签退”

    public String _date;//2017-03-06
    /**
     * These hold display text, not just times: "-" when there is no record, or a status such as
     * "已签退".
     */
    public String _timeAm;//上班签到时间 //“-”
    public String _timePm;//下班签退时间 //“已签退”
}
