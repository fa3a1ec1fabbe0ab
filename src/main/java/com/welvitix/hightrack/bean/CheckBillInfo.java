package com.welvitix.hightrack.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Bean for an inspection bill; deliveryList holds the goods lines.
 */
public class CheckBillInfo {
    public String checkId;
    public int state;//审核状态 0:未审核 1：已审核
    public String checkNo;//验货单号
    public String deliveryId;
    public String deliveryNo;//送货单号
    public String orderId;//订单id
    public String compCode;//单位编码
    public String copyCode;//帐套编号
    public String storeId;//仓库id
    public String storeName;//仓库名称
    public String venId;//供应商id
    public String venName;//供应商名称
    public String empCode;//经办人id
    public String empName;//经办人名称
    public String deptId;//部门id
    /**
     * Excluded from fastjson output, but deserializing still fills it, so makeDate is effectively
     * read-only.
     */
    @JSONField(serialize = false)
    public String makeDate;//制单日期
    public List<GoodsInfo> deliveryList;
}
