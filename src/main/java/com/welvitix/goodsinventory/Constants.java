/*
 * Holds shared constants: the greenDAO database file name and the two asset check type codes,
 * where department is 0 and store is 1.
 */
package com.welvitix.goodsinventory;

public class Constants {
    public static class Database {
        public static final String DB_NAME = "goods_db";

    }

    public static class AssetsCheckType {
        public static final int CHECK_TYPE_DEPT = 0;
        public static final int CHECK_TYPE_STORE = 1;
    }
}
