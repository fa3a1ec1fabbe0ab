/*
 * Describes one table of a configurable form: its identifiers, title, index, integer flags such as
 * isMain, isSys and isShow, and the child field definitions in item. Most table attributes are
 * package-private and reached through getter and setter pairs. empId, empIdEx, rid and turnoverId
 * are public fields with no accessors.
 */
package com.welvitix.base.framework.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

//可变表单主表类型
public class ChangeableMainItemBean {
    public String empId;
    public String empIdEx;
    /**
     * These package-private fields are exposed only through their public getters and setters,
     * which fastjson uses to read and write them.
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
    int isMain;
    int isSys;
    int isShow;
    /**
     * Excluded from fastjson serialization, so JSON written from this bean omits the child field
     * definitions. The annotation does not disable reading item from JSON.
     */
    @JSONField(serialize = false)
    public ArrayList<ChangeableChildItemBean> item;
    public String rid;
    public String turnoverId;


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

    public ArrayList<ChangeableChildItemBean> getItem() {
        return item;
    }

    public void setItem(ArrayList<ChangeableChildItemBean> item) {
        this.item = item;
    }
}
