package com.welvitix.failureport.util;

import android.text.TextUtils;

public class EquipUtils {

    private EquipUtils() {
    }

    /**
     * 设备已报修类型
     *
     * @param haveOrder 是否已报修
     * @return 非台账报修 or 基于台账报修
     */
    public static String getFaultType(String haveOrder) {
        // Any non-empty haveOrder counts as ledger-based, whatever its value.
        return TextUtils.isEmpty(haveOrder) ? "非台账报修" : "基于台账报修";
    }

    /**
     * 型号规格
     *
     * @param modelspeci 型号
     * @param specilist  规格
     * @return 规格(型号)
     */
    public static String getModelSizeStr(String modelspeci, String specilist) {
        // For example, "A" and "B" give "B(A)". Model only gives the model, spec only gives the
        // spec, and neither gives "无".
        if (!TextUtils.isEmpty(modelspeci) && !TextUtils.isEmpty(specilist)) {
            return specilist + "(" + modelspeci + ")";
        }
        String model = TextUtils.isEmpty(modelspeci) ? "无" : modelspeci;
        return TextUtils.isEmpty(specilist) ? model : specilist;
    }

    /**
     * 设备类型
     *
     * @param type 是否已报修
     * @return 非台账报修 or 基于台账报修
     */
    public static String getFaultType(int type) {
        // Only 0 means non-ledger. Every other value is ledger-based.
        return type == 0 ? "非台账报修" : "基于台账报修";
    }
}
