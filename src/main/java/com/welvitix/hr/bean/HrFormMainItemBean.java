/*
 * Describes one table of a server-defined form and the HrFormChildItemBean fields it contains. It
 * holds identifiers for the form directory and table, the id and parent-id field names, a card
 * type, a position and flags. It also carries rid, empId, empIdEx and turnoverId as public fields.
 * The table metadata fields are package-private and reached through getters and setters.
 * HrFormSaveBean and HrFormViewBean hold instances of this class.
 */
package com.welvitix.hr.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class HrFormMainItemBean {

    /**
     * formDirId 2
     * idField turnoverId
     * formTableId 452
     * cardType 3
     * tableId rlhr_hr_turnover
     * tableName 离职申请表
     * pidField
     * formTableIndex 10
     * tableTitle
     * isMain 1
     * isSys 0
     * isShow 1
     * item []
     */
    long formDirId;
    String idField;
    long formTableId;
    int cardType;
    String tableId;
    String tableName;
    String pidField;
    int formTableIndex;
    String tableTitle;
    /**
     * isMain, isSys and isShow are ints rather than booleans, so each holds whatever number it was
     * given, not just 0 or 1.
     */
    int isMain;
    int isSys;
    int isShow;
    /**
     * Excluded from fastjson serialization. Serializing a table, for example as mainTable or
     * inside childTables of HrFormSaveBean, therefore leaves out its field definitions.
     */
    @JSONField(serialize = false)
    public ArrayList<HrFormChildItemBean> item;
    /**
     * 实际服务器请求参数值
     */
    public String rid;
    public String empId;
    public String empIdEx;
    /**
     * for turnover view
     */
    public String turnoverId;

    public HrFormMainItemBean() {
    }

    public long getFormDirId() {
        return formDirId;
    }

    public void setFormDirId(long formDirId) {
        this.formDirId = formDirId;
    }

    public String getIdField() {
        return idField;
    }

    public void setIdField(String idField) {
        this.idField = idField;
    }

    public long getFormTableId() {
        return formTableId;
    }

    public void setFormTableId(long formTableId) {
        this.formTableId = formTableId;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getPidField() {
        return pidField;
    }

    public void setPidField(String pidField) {
        this.pidField = pidField;
    }

    public int getFormTableIndex() {
        return formTableIndex;
    }

    public void setFormTableIndex(int formTableIndex) {
        this.formTableIndex = formTableIndex;
    }

    public String getTableTitle() {
        return tableTitle;
    }

    public void setTableTitle(String tableTitle) {
        this.tableTitle = tableTitle;
    }

    public int getIsMain() {
        return isMain;
    }

    public void setIsMain(int isMain) {
        this.isMain = isMain;
    }

    public int getIsSys() {
        return isSys;
    }

    public void setIsSys(int isSys) {
        this.isSys = isSys;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this table.
     */
    public ArrayList<HrFormChildItemBean> getItem() {
        return item;
    }

    public void setItem(ArrayList<HrFormChildItemBean> item) {
        this.item = item;
    }
}
