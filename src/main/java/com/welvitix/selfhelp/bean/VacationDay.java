/*
 * A single public field holding the part of one day that counts as leave.
 */
package com.welvitix.selfhelp.bean;

/**
 * One day of a leave range as calVacationDaysApp counts it; amount is the part of the day taken,
 * e.g. 0.5 for a half day.
 */
public class VacationDay {
    public float amount;
}
