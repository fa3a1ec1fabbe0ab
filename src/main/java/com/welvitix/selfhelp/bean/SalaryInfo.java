/*
 * Holds a salary entry: a title string, salary and real-pay amounts as doubles, and a time string.
 */
package com.welvitix.selfhelp.bean;

public class SalaryInfo {
    public String _salary_title;
    public double _salary_salary;
    public double _salary_real_pay;
    public String _salary_time;
}
