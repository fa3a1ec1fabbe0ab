/*
 * Maps JSON keys such as woStepId, orderNum and planHours onto short field names. Each field
 * carries both a Gson and a fastjson name, so both parsers read the same keys; changing one
 * annotation without the other splits them. Hours and cost arrive as Strings, not numbers.
 */
package com.welvitix.failureport.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class MaintainStep {
    @SerializedName("woStepId")
    @JSONField(name = "woStepId")
    public String id;
    @JSONField(name = "orderNum")
    @SerializedName("orderNum")
    public String no;
    @JSONField(name = "stepDesc")
    @SerializedName("stepDesc")
    public String desc;
    @JSONField(name = "planHours")
    @SerializedName("planHours")
    public String time;
    @JSONField(name = "planCost")
    @SerializedName("planCost")
    public String money;
    @JSONField(name = "stepState")
    @SerializedName("stepState")
    public String stepState;
}
