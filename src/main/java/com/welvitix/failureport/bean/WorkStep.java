/*
 * Maps one work step's JSON keys onto shorter field names through fastjson's JSONField, for
 * example stepDesc to desc and planCost to money.
 */
package com.welvitix.failureport.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class WorkStep {
    @JSONField(name="stepDesc")
    public String desc;
    @JSONField(name="woStepId")
    public String id;
    @JSONField(name="planCost")
    public String money;
    @JSONField(name="orderNum")
    public String no;
    @JSONField(name="planHours")
    public String time;
}
