/*
 * Plain holder for one clock-out record's time, location and remark. Each is a String behind its
 * own getter and setter, with no parsing or checks.
 */
package com.welvitix.selfhelp.bean;

/**
 * One clock-out record: its time, where it was made and the remark given.
 */
public class AttendanceClockOutBean {
    /**
     * Kept as the text it was set to; no format is enforced.
     */
    private String time;
    private String location;
    private String remark;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
