/*
 * Turns a pending item into one string of its date or time text, chosen by the item's numeric
 * type, for use when filtering by year. Most types read a single field from the nested object that
 * matches the type. Types 11 and 20 join a begin and an end value. Type 18 scans form fields, and
 * type 21 searches a map. A null item, a missing nested object, an unlisted type or any exception
 * gives "". The helper nz maps null fields to "" so that joining two values never yields the text
 * "null".
 */
package com.welvitix.ft_main;

import com.welvitix.base.framework.bean.FindCheckListFormData;
import com.welvitix.base.framework.bean.FindCheckListItem;
import com.welvitix.base.framework.bean.PendingEntity;

import java.util.List;
import java.util.Map;

/**
 * 待办实体对应时间字段的 String 化，供年筛选时使用。
 * 无可用时间字段的类型返回 ""。
 */
final class PendingEntityTimeHelper {

    /**
     * The private constructor stops instances from being made, since every member is static.
     */
    private PendingEntityTimeHelper() {
    }

    /**
     * Types 2, 14, 19 and any value not listed give "", as does a null item. A type whose nested
     * object is null also gives "". For example, type 5 with a non-null approval entity returns
     * that entity's send date, or "" if the date is null.
     */
    static String getTimeStringForYearFilter(PendingEntity pendingEntity) {
        if (pendingEntity == null) {
            return "";
        }
        // Any runtime exception from the getters, including a ClassCastException in
        // thirdFuncTimeString, is caught below and becomes "". A bad item therefore never stops a
        // caller that loops over a whole list.
        try {
            switch (pendingEntity.getType()) {
                case 0:
                    return nz(pendingEntity.getPickResultEntity() != null ? pendingEntity.getPickResultEntity().getMakeDate() : null);
                case 1:
                    return nz(pendingEntity.getCheckBillEntity() != null ? pendingEntity.getCheckBillEntity().getMakeDate() : null);
                case 3:
                    return nz(pendingEntity.getEquipCheckEntity() != null ? pendingEntity.getEquipCheckEntity().getMakeDate() : null);
                case 4:
                    return nz(pendingEntity.getAssetsInventoryEquipCheckEntity() != null ? pendingEntity.getAssetsInventoryEquipCheckEntity().getMakeDate() : null);
                case 5:
                    return nz(pendingEntity.getCostOfApproveEntity() != null ? pendingEntity.getCostOfApproveEntity().getSendDate() : null);
                case 6:
                    return nz(pendingEntity.getOrderProcessingEntity() != null ? pendingEntity.getOrderProcessingEntity().getFindTime() : null);
                case 7:
                    return nz(pendingEntity.getOrderDispatchEntity() != null ? pendingEntity.getOrderDispatchEntity().getOperateTime() : null);
                case 8:
                    return nz(pendingEntity.getFailureBillInWaitEntity() != null ? pendingEntity.getFailureBillInWaitEntity().getFindTime() : null);
                case 9:
                    return nz(pendingEntity.getCheckingInOfApproveResultEntity() != null ? pendingEntity.getCheckingInOfApproveResultEntity().getApplyDate() : null);
                case 10:
                    return nz(pendingEntity.getContractApproveEntity() != null ? pendingEntity.getContractApproveEntity().getContractDate() : null);
                case 11:
                    // Begin and end are joined with no separator, so begin "A" and end "B" give
                    // "AB". If only the end is set, the result is the end alone.
                    if (pendingEntity.getWbzkResultEntity() == null) {
                        return "";
                    }
                    return nz(pendingEntity.getWbzkResultEntity().beginTime) + nz(pendingEntity.getWbzkResultEntity().endTime);
                case 12:
                    return nz(pendingEntity.getSendEquipEntity() != null ? pendingEntity.getSendEquipEntity().getFindTime() : null);
                case 13:
                    return nz(pendingEntity.getFinancePendingEntity() != null ? pendingEntity.getFinancePendingEntity().getSubmit_date() : null);
                case 14:
                    return "";
                case 15:
                    return nz(pendingEntity.getCheckBillNew2Bean() != null ? pendingEntity.getCheckBillNew2Bean().getDeliveryDate() : null);
                case 16:
                    return nz(pendingEntity.getPurchasePendingEntity() != null ? pendingEntity.getPurchasePendingEntity().submitCreateTime : null);
                case 17:
                    return nz(pendingEntity.getAttendanceBean() != null ? pendingEntity.getAttendanceBean().applyDate : null);
                case 18:
                    return useCarTimeString(pendingEntity);
                case 20:
                    // This type reads the same order processing entity as type 6, but takes its
                    // planned begin and end times instead of the find time.
                    if (pendingEntity.getOrderProcessingEntity() == null) {
                        return "";
                    }
                    return nz(pendingEntity.getOrderProcessingEntity().getPlanBeginTime()) + nz(pendingEntity.getOrderProcessingEntity().getPlanEndTime());
                case 21:
                    return thirdFuncTimeString(pendingEntity);
                default:
                    return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    // 用车申请：取表单中 b_date 与 e_date 字段值拼接
    private static String useCarTimeString(PendingEntity pendingEntity) {
        FindCheckListItem findCheckListItem = pendingEntity.getFindCheckListItem();
        if (findCheckListItem == null) {
            return "";
        }
        List<FindCheckListFormData> formData = findCheckListItem.getFormData();
        if (formData == null) {
            return "";
        }
        String beginDate = "";
        String endDate = "";
        for (FindCheckListFormData data : formData) {
            if (data == null || data.getFieldName() == null) {
                continue;
            }
            String fieldName = data.getFieldName();
            if (fieldName.equals("b_date")) {
                beginDate = nz(data.getFieldValue());
            } else if (fieldName.equals("e_date")) {
                endDate = nz(data.getFieldValue());
            }
        }
        return beginDate + endDate;
    }

    // 三方功能：取 Map 中 findTime（忽略大小写）对应的值
    private static String thirdFuncTimeString(PendingEntity pendingEntity) {
        Object thirdFuncEntity = pendingEntity.getThirdFuncEntity();
        if (!(thirdFuncEntity instanceof Map)) {
            return "";
        }
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) thirdFuncEntity).entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if ("findTime".equalsIgnoreCase(key) && value != null) {
                return String.valueOf(value);
            }
        }
        return "";
    }

    /**
     * This maps null to "" and returns any other value unchanged.
     */
    private static String nz(String value) {
        return value == null ? "" : value;
    }
}
