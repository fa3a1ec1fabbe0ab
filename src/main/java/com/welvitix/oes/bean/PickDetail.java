/*
 * Holds one line of a pick note: the item's code, name, model and location, its integer
 * quantities, unit, note, barcode, batch and a date string, plus an optional list of
 * PickDetailBatch entries. It is a Serializable bean filled through setters or constructors and
 * read through getters. fastjson reads and writes pickId under the key mainId.
 * PicknoteGroupListAdapter reads only the name and location for each item row.
 */
package com.welvitix.oes.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so every non-transient field, including the PickDetailBatch elements in the list,
 * must also be serializable when an instance is written out.
 */
public class PickDetail implements Serializable {

    /**
     * The id is boxed, so it is null until set, while the primitive fields below default to 0.
     */
    private Long id;
    /**
     * ID of the owning Picknote
     */
    @JSONField(name = "mainId")
    private int pickId;
    private String invCode;
    private String invOrder;
    private String invName;
    private String invModel;
    private String locationName;
    private int appNum;
    private int remainNum;
    private int pickedNum;
    private int storeNum;
    private String meterageUnit;
    private String note;
    private int iOrder;
    private String barCode;
    private String batchNo;
    /**
     * Kept as a String here, whereas PickDetail2 stores its field of the same name as a Long.
     */
    private String invaDate;

    /**
     * Starts as null rather than an empty list, so callers must handle null until
     * setDetailBatchList is called.
     */
    private List<PickDetailBatch> detailBatchList = null;

    /**
     * Creates an empty instance for JSON binding or for filling through setters.
     */
    public PickDetail() {
    }

    /**
     * Sets only the id; every other field keeps its default.
     */
    public PickDetail(Long id) {
        this.id = id;
    }

    /**
     * Some parameter names differ from the fields: spec goes to invModel, getstoreNum to storeNum,
     * and barcode to barCode. The batch list stays null. Argument order must match exactly, since
     * four int quantities follow locationName in a row and a swap would not be caught by the
     * compiler.
     */
    public PickDetail(Long id, int pickId, String invCode, String invOrder, String invName, String spec, String locationName
            , int appNum, int remainNum, int pickedNum, int getstoreNum, String meterageUnit, String note, int iOrder, String barcode, String batchNo, String invaDate) {
        this.id = id;
        this.pickId = pickId;
        this.invCode = invCode;
        this.invOrder = invOrder;
        this.invName = invName;
        this.invModel = spec;
        this.locationName = locationName;
        this.appNum = appNum;
        this.remainNum = remainNum;
        this.pickedNum = pickedNum;
        this.storeNum = getstoreNum;
        this.meterageUnit = meterageUnit;
        this.note = note;
        this.iOrder = iOrder;
        this.barCode = barcode;
        this.batchNo = batchNo;
        this.invaDate = invaDate;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPickId() {
        return pickId;
    }

    public void setPickId(int pickId) {
        this.pickId = pickId;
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

    public String getInvName() {
        return invName;
    }

    public void setInvName(String invName) {
        this.invName = invName;
    }

    public String getInvModel() {
        return invModel;
    }

    public void setInvModel(String invModel) {
        this.invModel = invModel;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public int getAppNum() {
        return appNum;
    }

    public void setAppNum(int appNum) {
        this.appNum = appNum;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public int getPickedNum() {
        return pickedNum;
    }

    public void setPickedNum(int pickedNum) {
        this.pickedNum = pickedNum;
    }

    public int getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(int storeNum) {
        this.storeNum = storeNum;
    }

    public String getMeterageUnit() {
        return meterageUnit;
    }

    public void setMeterageUnit(String meterageUnit) {
        this.meterageUnit = meterageUnit;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getIOrder() {
        return iOrder;
    }

    public void setIOrder(int iOrder) {
        this.iOrder = iOrder;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getInvaDate() {
        return invaDate;
    }

    public void setInvaDate(String invaDate) {
        this.invaDate = invaDate;
    }

    public List<PickDetailBatch> getDetailBatchList() {
        return detailBatchList;
    }

    public void setDetailBatchList(List<PickDetailBatch> detailBatchList) {
        this.detailBatchList = detailBatchList;
    }
}
