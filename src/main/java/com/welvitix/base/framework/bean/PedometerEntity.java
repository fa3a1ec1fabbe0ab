/*
 * Pairs a day with its step count, filled through the no-argument constructor and the setters.
 */
package com.welvitix.base.framework.bean;

/**
 * Steps counted on one day.
 */
public class PedometerEntity {
    private String date;
    /**
     * Defaults to 0 until set, so an entry that was never filled reads as a day with no steps.
     */
    private int pedometer;

    public PedometerEntity() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPedometer() {
        return pedometer;
    }

    public void setPedometer(int pedometer) {
        this.pedometer = pedometer;
    }
}
