/*
 * Measures an event's duration in milliseconds from a start time, an end time and an extra
 * accumulated amount, and returns it as formatted text. An end time below zero means the timer is
 * still running, so readers use the current clock in its place.
 */
package com.welvitix.analytics;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

class EventTimer {
    private long startTime;
    private long endTime;
    private final TimeUnit timeUnit;
    private long eventAccumulatedDuration;
    private String type;


    EventTimer(TimeUnit timeUnit,String timerType) {
        this.startTime = System.currentTimeMillis();
        this.timeUnit = timeUnit;
        this.eventAccumulatedDuration = 0L;
        // -1 marks an open timer; duration() and getEndTime() treat any negative end as now.
        this.endTime = -1;
        this.type=timerType;
    }

    public EventTimer(TimeUnit timeUnit,long startTime,long endTime,String type){
        this.timeUnit = timeUnit;
        this.startTime = startTime;
        this.endTime = endTime;
        this.eventAccumulatedDuration = 0L;
        this.type=type;
    }


    //计算时长时间长度为ms
    String duration() {
        if (this.endTime < 0) {
            // Unlike getEndTime(), this stores the end time, so later calls return the same
            // duration.
            this.endTime = System.currentTimeMillis();
        }
        long duration = this.endTime - this.startTime + this.eventAccumulatedDuration;
        try {
            // Negative totals and totals over one day (86,400,000 ms) come back as "0"; e.g. start
            // 1000, end 4500, accumulated 500 gives 4000, formatted as "4000.000".
            if (duration < 0 || duration > 86400000) {
                return String.valueOf(0);
            }
            return duration < 0?String.valueOf(0):String.format(Locale.CHINA,"%.3f",(float)duration);
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(0);
        }
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEventAccumulatedDuration() {
        return this.eventAccumulatedDuration;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return this.endTime < 0?System.currentTimeMillis():this.endTime;
    }

    public void setEventAccumulatedDuration(long eventAccumulatedDuration) {
        this.eventAccumulatedDuration = eventAccumulatedDuration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
