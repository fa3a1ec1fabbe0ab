/*
 * Public-field holder of one history row with snake_case names; every value, cost included, is
 * kept as a String.
 */
package com.welvitix.failureport.bean;

public class RepairHisItem {

    public String actual_total_cost;

    public String service_name;

    public String failure_desc;

    public String failure_reason_desc;

    public String ven;

    public String service_eng;

    public String find_time;

    public String close_time;

    public String wo_desc;

    public String bill_type;
    public String telephone;
    public String unfix_reason;
}
