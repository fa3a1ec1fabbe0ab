/*
 * Describes one table of an HR form: ids of the record and employee, table metadata (ids, name,
 * title, id and parent-id field names, index, card type), three int flags and the list of field
 * beans in the table. Most fields are package-private and reached only through the accessors. The
 * item list is marked serialize=false, so fastjson does not write the fields when this bean is
 * serialized.
 */
package com.welvitix.selfhelp.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class HrFormMainItemBean  {

    public String turnoverId;
    public String rid;
    public String empId;
    public String empIdEx;
     /**
      * Package-private fields; code outside this package reads and writes them only through the
      * getters and setters below.
      */
     long formDirId;


 String idField;
 long  formTableId;
 int cardType;


 String tableId;
 String tableName;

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


    String pidField;
 int formTableIndex;
 String tableTitle;

    public String getTableTitle() {
        return tableTitle;
    }

    public void setTableTitle(String tableTitle) {
        this.tableTitle = tableTitle;
    }

    /**
     * isMain, isSys and isShow are held as int, not boolean, and are exposed as getIsMain,
     * getIsSys and getIsShow.
     */
    public int getIsMain() {
        return isMain;
    }

    public void setIsMain(int isMain) {
        this.isMain = isMain;
    }

    int isMain;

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

    int isSys;
 int isShow;


    public ArrayList<HrFormChildItemBean> getItem() {
        return item;
    }

    public void setItem(ArrayList<HrFormChildItemBean> item) {
        this.item = item;
    }


    /**
     * Field beans of this table; excluded from serialized output by serialize=false.
     */
    @JSONField(serialize = false)
    public ArrayList<HrFormChildItemBean> item;

}
