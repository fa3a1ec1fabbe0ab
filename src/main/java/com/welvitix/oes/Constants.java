/*
 * Holds shared keys and values for the platform type, the scanner mode, a path prefix under extra
 * storage and the local database file name.
 */
package com.welvitix.oes;

import java.io.File;

public class Constants {

    public static final String TYPE_PLATFORM_KEY = "platform_type";

    public static final String TYPE_PLATFORM_ERP = "2";
    public static final String TYPE_PLATFORM_OES = "1";

    public static final String TYPE_SCANNER_KEY = "scanner_type";
    // 默认扫描
    public static final int TYPE_SCANNER_DEFAULT = 0;
    // 使用默认扫描功能没走到DataWedget功能
    public static final int TYPE_SCANNER_BARCODE = 1;
    // 如果走的是DataWedget功能
    public static final int TYPE_SCANNER_DATAWEDGE = 2;


    /**
     * Ends with the platform separator, so a file or folder name can be appended directly to this
     * prefix.
     */
    public static final String EXTRA_PATH_ROOT = "oes" + File.separator;

    public static class Database {
        public static final String DB_NAME = "viewhigh_local.db";
    }

}
