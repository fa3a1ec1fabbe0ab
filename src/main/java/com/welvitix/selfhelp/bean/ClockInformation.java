/*
 * Holds a name and an integer day count behind plain getters and setters; the count field's name
 * starts with a capital letter.
 */
package com.welvitix.selfhelp.bean;

public class ClockInformation{
    private int UnClockDay;
    private String name;

    public int getUnClockDay() {
        return UnClockDay;
    }

    public void setUnClockDay(int unClockDay) {
        UnClockDay = unClockDay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
