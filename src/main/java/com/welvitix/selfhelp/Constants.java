/*
 * Groups the module's shared constants in nested static classes: extra keys, request and result
 * codes, permission arrays, paging and clock states, and approval type strings. Several keys here
 * also appear as literals in the activities, for example "clockinfo", "clocktitle" and
 * "clockStatus". A key changed here must also be changed in those literals.
 */
package com.welvitix.selfhelp;

import android.Manifest;

public class Constants {
    /**
     * 公共选择页面常量
     */
    public static class CommonSelection {
        /**
         * Extra keys for the common selection page: the displayed field, the request URL and
         * parameters, the key field, and the returned result.
         */
        public static final String FIELD_TEXT = "field_text";
        public static final String REQ_URL = "req_url";
        public static final String REQ_PARAM = "req_param";
        public static final String FIELD_KEY = "field_key";
        public static final String RESULT_EXTRA = "result_extra";
    }

    //扫描类型
    public static final class SCANTYPE{
        public static final int BLUETOOTH = 1;
        public static final int BARCODE = 2;
    }

    /**
     * 动作传递Extra中的key常量
     */
    public static class IntentExtraKey {
        /**
         * Extra keys are matched as exact strings, so sender and receiver must use the same
         * constant.
         */
        public static final String BILL_ID = "bill_id";
        public static final String BILL_STATE = "bill_state";
        public static final String RETURN_OBJECT = "returnInfo";
        public static final String UP_OBJECT = "upInfo";
        public static final String SCAN_TYPE = "scan_type";

        public static final String FILE_PATH = "file_path";
    }

    /**
     * 表单审批类型
     */
    public static class ApproveFormType {
        public static final String ADD = "add";
        public static final String DTL = "dtl";
    }

    /**
     * 分页查询状态常量定义
     */
    public static class LoadMoreState {
        /**
         * Paging states run from 1 to 4: ready, loading, failed and no more data.
         */
        public static final int LOADMORE_STATE_PREPARE = 1;
        public static final int LOADMORE_STATE_LOADING = 2;
        public static final int LOADMORE_STATE_FAILED = 3;
        public static final int LOADMORE_STATE_NOMORE = 4;
    }

    public static class Permission {
        /**
         * A one-element array, so it can be passed to permission APIs that take String[].
         */
        public static final String[] PERMISSION_CAMERA = new String[]{Manifest.permission.CAMERA};
    }
    /**
     **********************Constants for '考勤打卡：BEGIN.' ********
     */

    /**
     * 打卡状态常量设定
     */
    public static class ClockStatus {
        /**
         * These values start at 1, while Clock.CLOCKIN_STATUS_* starts at 0, so the same number
         * means different things. For example, 2 is late here but done in Clock, and the two sets
         * must not be mixed.
         */
        public static final int CLOCK_NORMAL = 1;
        public static final int CLOCK_LATE = 2;
        public static final int CLOCK_DONE = 3;
    }

    /**
     * 打卡相关常量类
     */
    public static class Clock {
        /**
         * ClockMapActivity.launch writes "clocktitle" and "clockinfo" as literals, and
         * ClockStatusActivity defines its own "clockStatus".
         */
        public static final String CLOCK_TAG_TITLE = "clocktitle";
        public static final String CLOCK_TAG_CLOCKINFO = "clockinfo";
        public static final String CLOCK_TAG_STATUS = "clockStatus";
        /**
         * Used as the request code when ClockMapActivity is started for a result, and as the
         * result code the map screen returns with a location.
         */
        public static final int CLOCK_MAP_RESULTCODE = 111;

        /**
         * 当前打卡状态：0.上班；1.下班.2.完毕
         */
        public static final int CLOCKIN_STATUS_IN = 0;
        public static final int CLOCKIN_STATUS_OUT = 1;
        public static final int CLOCKIN_STATUS_DONE = 2;

        /**
         * Keys for the result data of the clock setting.
         */
        public static final String CLOCK_SET_RESULT = "clocksetResult";
        public static final String CLOCK_SET_RESULT_NOTE = "clock_set_result_note";
    }


    /**
     **********************Constants for '考勤打卡：END.' *****************END
     */


    /**
     **********************Constants for '审批：BEGIN.' ********
     */

    public static class ApproveType {
        /**
         * ClockPatchActivity stores its TimeItem under this key.
         */
        public static final String APPROVE_TYPE_KEY = "approv_type_key";

        public static final String APPROVE_WORK = "work";
        public static final String APPROVE_VACAL = "vacal";

        public static final String APPROVE_TRIP = "trip";
        public static final String APPROVE_REST = "reset";

        /**
         * The _LIST values are separate strings from the short type names above. For example, rest
         * is "reset" while its list is "atte_reset_vacation".
         */
        public static final String APPROVE_WORK_LIST = "atte_work";
        public static final String APPROVE_VACAL_LIST = "atte_vacation";
        public static final String APPROVE_REST_LIST = "atte_reset_vacation";
        public static final String APPROVE_TRIP_LIST = "atte_trip";
    }

    /**
     **********************Constants for '审批：END.' *****************END
     */
}
