/*
 * An immutable request body built once per scanned code. All five values are set by the
 * constructor and only read afterwards, and none of them is checked for null.
 */
package com.welvitix.oes.bean;

/**
 * Body of mateAppPick/pickBatchSnAmount: the item, store and pick-note line a scanned code belongs
 * to, and the batch number read from the code.
 */
public class BarCodeParseParams {

    private final String invId;
    private final String storeId;
    private final String applyBId;
    private final String appCode;
    private final String batchNo;

    /**
     * The argument order follows the fields. Swapping two strings still compiles but sends the
     * values under the wrong keys.
     */
    public BarCodeParseParams(String invId, String storeId, String applyBId, String appCode, String batchNo) {
        this.invId = invId;
        this.storeId = storeId;
        this.applyBId = applyBId;
        this.appCode = appCode;
        this.batchNo = batchNo;
    }

    public String getInvId() {
        return invId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getApplyBId() {
        return applyBId;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getBatchNo() {
        return batchNo;
    }
}
