/*
 * Carries one delivery note: identifiers, company and account-set codes, a single-letter state
 * string, store, vendor and handler details, and the list of delivered goods.
 */
package com.welvitix.hightrack.bean;

import java.util.List;

public class DeliveryInfo {
    public String deliveryId;
    public String orderId;
    public String deliveryNo;//送货单号
    public String compCode;//单位编码
    public String copyCode;//帐套编号
    public String state;//操作状态 R:刚制单   C:审核通过  N：已审核不通过
    public String storeId;
    public String storeName;
    public String venId;
    public String venName;
    public String empCode;
    public String empName;
    public String deptId;
    public String makeDate;
    public List<GoodsInfo> deliveryList;//送货单据

}
