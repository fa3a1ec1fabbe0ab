/*
 * Public-field holder of one history row; its field names are snake_case, unlike most beans here.
 */
package com.welvitix.failureport.bean;

public class MaintainHisItem {

    public String wo_desc;

    public String ven;

    public String service_eng;

    public String code_name;

    public String plan_begin_time;

    public String plan_end_time;

    public String actual_end_time;

    public String telephone;
    public String unfix_reason;
}
