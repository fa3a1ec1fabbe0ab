/*
 * Groups the finance module's shared static values and helpers, which callers use directly without
 * creating any instance.
 */
package com.welvitix.finance;

import java.util.ArrayList;
import java.util.List;

/**
 * Constants of the finance module: the expense sub tables, the bill states, the permissions that
 * voice input asks for, and the static H5 assets found in the app's assets.
 */
public class Constants {

    /**
     * Paths of the static web assets that TodoMainWebActivity found under the app's assets.
     */
    public static final List<String> localAssetsList = new ArrayList<>();

    /**
     * Sub tables of an expense bill. Transport rows live in ctrl_travel (ctrl_intern_travel for
     * intern bills), hotel rows in ctrl_hotel (ctrl_intern_hotel); every other table holds other
     * costs.
     */
    public static class SubTable {
        public static boolean isTransfer(String subTable) {
            // The suffix test ignores case, so CTRL_TRAVEL and ctrl_intern_travel both count; null
            // gives false.
            return subTable != null && subTable.toLowerCase().endsWith("_travel");
        }

        public static boolean isHotel(String subTable) {
            return subTable != null && subTable.toLowerCase().endsWith("_hotel");
        }
    }

    /**
     * State of a bill on the server: 0 not submitted, 1 under review, 2 approved.
     */
    public enum BillState {
        UNSUBMITTED(0, "未提交"),
        CHECKING(1, "审核中"),
        CHECKED(2, "已审核"),
        UNKNOWN(-1, "");

        private final int code;
        private final String text;

        BillState(int code, String text) {
            this.code = code;
            this.text = text;
        }

        public String text() {
            return text;
        }

        /**
         * Linear scan over the four constants. Any code other than 0, 1 or 2, for example 5 or -1,
         * maps to UNKNOWN, whose text is empty.
         */
        public static BillState convert(int state) {
            for (BillState billState : values()) {
                if (billState.code == state) {
                    return billState;
                }
            }
            return UNKNOWN;
        }
    }

    public static class Permission {
        /**
         * A one-element array holding the record-audio permission name.
         */
        public static final String[] PERMISSION_RADIO = {"android.permission.RECORD_AUDIO"};
    }
}
