/*
 * Shared constants: the database file name that AssetsApplication opens, and the integer codes for
 * inventory check types.
 */
package com.welvitix.assetsinventory;

public class Constants {
    /**
     * Database file name
     */
    public static class Database {
        public static final String DB_NAME = "assets_db";
    }

    /**
     * 盘点类型：部门 / 库房
     */
    public static class AssetsCheckType {


        /** 部门盘点 */
        public static final int CHECK_TYPE_DEPT = 0;
        /** 库房盘点 */
        public static final int CHECK_TYPE_STORE = 1;

        /**
         * The next check type code after 0 and 1.
         */
        public static final int CHECK_TYPE_LOC_INDEX = 2;

    }

}
