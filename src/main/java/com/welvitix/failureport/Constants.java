/*
 * Holds shared constant values for the module. They include a lookup from price status id to
 * display name, extra keys for the common selection screen, codes for equipment and goods usage,
 * and the ways an equipment can be chosen.
 */
package com.welvitix.failureport;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 常量类
 */
public class Constants {
    /**
     * 价格状态，根据ID显示状态名称
     */
    public static Map<Integer, String> priceStatusMap;

    static {
        // The static initializer fills the map once with ids 1 through 11. Looking up any other id
        // with get returns null, so callers need a fallback name.
        priceStatusMap = new HashMap<>();
        priceStatusMap.put(1, "待处理");
        priceStatusMap.put(2, "待审批");
        priceStatusMap.put(3, "待报价");
        priceStatusMap.put(4, "已报价");
        priceStatusMap.put(5, "报价待确认");
        priceStatusMap.put(6, "二级待审核");
        priceStatusMap.put(7, "合同待确认");
        priceStatusMap.put(8, "合同已发送");
        priceStatusMap.put(9, "合同已响应");
        priceStatusMap.put(10, "完成");
        priceStatusMap.put(11, "作废");
    }

    public static final String RMB_FLAG = "¥";

    /**
     * These are plain static fields, not final, so readers get whatever value was last assigned.
     */
    public static class WbzkUseInfo {
        public static String equipType = "01"; // 工具
        public static String goodsType = "02"; // 物资
        public static String targetOfEquip = "equip"; // 本地扫码
        public static String targetOfGoods = "goods"; // 库存扫码
        public static String targetOfDept = "dept"; // 领用单位
        public static String targetOfStore = "store"; // 领用仓库
        public static String targetOfMate = "mate"; // 领用人

        /**
         * These codes run the other way from equipType and goodsType: equipment is "2" here, not
         * "01", and goods is "1".
         */
        public static String equipCode = "2"; // 返回3021传的值，2-工具，1-物资
        public static String goodsCode = "1"; // 返回3021传的值，2-工具，1-物资

        public static String equip = "工具";
        public static String goods = "配件耗材";
    }

    // 通用的选择页面跳转参数key
    public static class CommonSelection {
        public static final String REQ_URL = "req_url"; // 请求的url
        public static final String REQ_PARAM = "req_param"; // 请求的参数
        public static final String FIELD_TEXT = "field_text"; // 界面显示的字段
        /**
         * CommonSelectionActivity.obtain writes only REQ_URL, REQ_PARAM, FIELD_TEXT and UI_TITLE;
         * FIELD_KEY and RESULT_EXTRA are not set there.
         */
        public static final String FIELD_KEY = "field_key"; // 界面id字段
        public static final String UI_TITLE = "ui_title"; // 界面标题
        public static final String RESULT_EXTRA = "result_extra"; // 返回的结果附加值
    }

    /**
     * 设备选择方式
     */
    public static final class EquipSource {
        public static final int NETWORK_BY_SCAN_CODE = 1; //扫码协助，从网络获取
        public static final int CACHE_IN_SCAN_CODE = 2; //扫码报修，从缓存中获取
        public static final int MANUL_SCAN_CODE = 3; //扫码报修，手动输入编码
        public static final int SELECT_EQUIP = 4; //添加新的设备
    }
}
