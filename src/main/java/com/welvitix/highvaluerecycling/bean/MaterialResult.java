/*
 * Flat holder for one material record's item, supplier, maker, store, box and batch fields; unlike
 * EquipInfo, invId and invBatchId are ints here.
 */
package com.welvitix.highvaluerecycling.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class MaterialResult {
    public String empCode;
    public String batchSn;
    public String venName;
    public String invName;
    public String venId;
    public String compCode;
    public String storeCode;
    public String storeId;
    public String factoryName;
    public String boxCode;
    public String account;
    public String invSpec;
    public String invModel;
    public String factoryCodePn;
    public String invCode;
    public double price;
    public String factoryCode;
    public String factoryCodeSn;
    public String invaDate;
    public String unitId;
    public int invId;
    public String unitName;
    public String barCode;
    public double amount;
    public String message;
    public String batchNo;
    public String comments;
    public int invBatchId;
    public String copyCode;

    @JSONField(serialize = false)
    public String getCode() {
        return new StringBuffer().append(barCode).append("#").append(factoryCodePn).append("#").append(factoryCodeSn).toString();
    }
}
