package com.huawei.hms.ml.scan;

/**
 * Stand-in for the HMS ScanKit scan result (com.huawei.hms.ml.scan.HmsScan): the decoded text of
 * one code and its type. Made by the RemoteView stand-in from a fed code, or by ScanUtil from a
 * bitmap.
 */
public class HmsScan {

    /** All code types. Also the type of a fed camera code, whose type nobody told. */
    public static final int ALL_SCAN_TYPE = 0;
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int DATAMATRIX_SCAN_TYPE = 1 << 2;
    public static final int CODE128_SCAN_TYPE = 1 << 6;
    public static final int EAN13_SCAN_TYPE = 1 << 7;

    public final String originalValue;
    private final int scanType;

    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }
}
