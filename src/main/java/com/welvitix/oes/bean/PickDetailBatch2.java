/*
 * Repeats PickDetailBatch field for field and constructor for constructor, but as a separate type.
 * The two cannot be assigned to each other, so any field change must be made in both to keep them
 * matching. It stores a batch line of a pick detail: the picknote and detail ids, inventory code
 * and order, batch number, validity date, picked quantity, hospital code, scan text and note, with
 * no checks or derived values.
 */
package com.welvitix.oes.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class PickDetailBatch2 {
    /**
     * Because serialize = false, fastjson skips id when writing JSON; reading JSON can still set
     * it through setId, since deserialization is not turned off.
     */
    @JSONField(serialize = false)
    private Long id;
    private int picknoteId;
    private int detailId;
    private String invCode;
    private String invOrder;
    private String batchNo;
    private String validDate;
    /**
     * pickNum is a primitive int, so it reads 0 until set. The String pickNum in StockBean has to
     * be converted before values pass between the two types.
     */
    private int pickNum;
    private String hosCode;
    /**
     * Holds the scanned text as given; nothing here parses it.
     */
    private String scanString;
    private String note;

    public PickDetailBatch2() {
    }

    public PickDetailBatch2(Long id) {
        this.id = id;
    }

    /**
     * Nine-argument form: scanString and note stay null.
     */
    public PickDetailBatch2(Long id, int picknoteId, int detailId, String invCode, String invOrder, String batchNo, String validDate, int pickNum, String hosCode) {
        this.id = id;
        this.picknoteId = picknoteId;
        this.detailId = detailId;
        this.invCode = invCode;
        this.invOrder = invOrder;
        this.batchNo = batchNo;
        this.validDate = validDate;
        this.pickNum = pickNum;
        this.hosCode = hosCode;
    }

    /**
     * Eleven-argument form: sets every field, including scanString and note.
     */
    public PickDetailBatch2(Long id, int picknoteId, int detailId, String invCode, String invOrder, String batchNo, String validDate, int pickNum, String hosCode, String scanString, String note) {
        this.id = id;
        this.picknoteId = picknoteId;
        this.detailId = detailId;
        this.invCode = invCode;
        this.invOrder = invOrder;
        this.batchNo = batchNo;
        this.validDate = validDate;
        this.pickNum = pickNum;
        this.hosCode = hosCode;
        this.scanString = scanString;
        this.note = note;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPicknoteId() {
        return picknoteId;
    }

    public void setPicknoteId(int picknoteId) {
        this.picknoteId = picknoteId;
    }

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public String getInvCode() {
        return invCode;
    }

    public void setInvCode(String invCode) {
        this.invCode = invCode;
    }

    public String getInvOrder() {
        return invOrder;
    }

    public void setInvOrder(String invOrder) {
        this.invOrder = invOrder;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public int getPickNum() {
        return pickNum;
    }

    public void setPickNum(int pickNum) {
        this.pickNum = pickNum;
    }

    public String getHosCode() {
        return hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    public String getScanString() {
        return scanString;
    }

    public void setScanString(String scanString) {
        this.scanString = scanString;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
