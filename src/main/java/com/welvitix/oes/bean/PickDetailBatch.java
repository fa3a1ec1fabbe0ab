/*
 * Holds one batch line of a pick detail as a plain mutable bean: the ids of the picknote and
 * detail, inventory code and order, batch number, validity date, picked quantity, hospital code,
 * scanned text and a note. Only fastjson's @JSONField annotation adds behaviour, by leaving id out
 * when the object is written to JSON. Callers fill it through one of four constructors or the
 * setters, and no field is checked or derived from another.
 */
package com.welvitix.oes.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class PickDetailBatch {
    /**
     * With serialize = false, fastjson leaves id out of the JSON it writes from this object. After
     * a round trip through that JSON the id is gone, so code that still needs it must set it
     * again.
     */
    @JSONField(serialize = false)
    private Long id;
    /**
     * The int ids and pickNum read 0 after the no-arg or id-only constructor, so 0 cannot be told
     * apart from a value that was never set.
     */
    private int picknoteId;
    private int detailId;
    private String invCode;
    private String invOrder;
    private String batchNo;
    /**
     * Kept as a String; nothing here parses or validates it as a date.
     */
    private String validDate;
    private int pickNum;
    private String hosCode;
    private String scanString;
    private String note;

    public PickDetailBatch() {
    }

    public PickDetailBatch(Long id) {
        this.id = id;
    }

    /**
     * Leaves scanString and note null; the eleven-argument constructor below also sets those two.
     */
    public PickDetailBatch(Long id, int picknoteId, int detailId, String invCode, String invOrder, String batchNo, String validDate, int pickNum, String hosCode) {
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

    public PickDetailBatch(Long id, int picknoteId, int detailId, String invCode, String invOrder, String batchNo, String validDate, int pickNum, String hosCode, String scanString, String note) {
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
