package com.huawei.hms.ml.scan;

/**
 * Stand-in for the HMS ScanKit decoding options (com.huawei.hms.ml.scan.HmsScanAnalyzerOptions):
 * the code types to look for and whether the image is a photo. ScanUtil reads them.
 */
public class HmsScanAnalyzerOptions {

    private final int[] scanTypes;
    private final boolean photoMode;

    private HmsScanAnalyzerOptions(int[] scanTypes, boolean photoMode) {
        this.scanTypes = scanTypes;
        this.photoMode = photoMode;
    }

    /** The requested types; empty or ALL_SCAN_TYPE means every type. */
    public int[] getScanTypes() {
        return scanTypes;
    }

    public boolean isPhotoMode() {
        return photoMode;
    }

    public static class Creator {
        private int[] scanTypes = new int[0];
        private boolean photoMode;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            scanTypes = new int[moreTypes.length + 1];
            scanTypes[0] = type;
            System.arraycopy(moreTypes, 0, scanTypes, 1, moreTypes.length);
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes, photoMode);
        }
    }
}
