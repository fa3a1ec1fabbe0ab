/*
 * Pending purchase document row with public fields, plus a shared static table that maps business
 * type codes to display names.
 */
package com.welvitix.base.framework.network.entity;

import java.util.HashMap;
import java.util.Map;

public class PurchasePendingEntity {

    /**
     * approveStatus defaults to 0; sumPrice is text, so totals must be parsed before arithmetic.
     */
    public int approveStatus;
    public String busType;
    public String busMod;
    public String submitUser;
    public String submitCreateTime;
    public String docNo;
    public String sumPrice;
    public String deptName;
    public String storeName;

    // 业务类型编码 -> 业务类型名称
    public static Map<String, String> sBusTypeMap;

    static {

        // Filled once when the class loads; a code not listed, or a null busType, returns null
        // from get, and since the field is public and not final any code can change or replace the
        // map.
        sBusTypeMap = new HashMap<>();
        sBusTypeMap.put("1030031505", "采购计划");
        sBusTypeMap.put("1030033005", "采购订单");
        sBusTypeMap.put("1030033015", "代销备货单");
        sBusTypeMap.put("1030030510", "科室需求计划");
        sBusTypeMap.put("1030030520", "科室需求汇总");
    }
}
