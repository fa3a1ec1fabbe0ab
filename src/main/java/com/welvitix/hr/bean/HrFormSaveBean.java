/*
 * Groups what a form save carries: an event code, a form code, a JSONObject of form values, the
 * main table and any child tables. The fields are package-private, so code outside the package,
 * including fastjson, reaches them only through the getters and setters.
 */
package com.welvitix.hr.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class HrFormSaveBean {

    /**
     * mainTable : {}
     childTables : []
     eventCode : add
     formCode : rb_deser_cde:PLM__FORM_00:1453285000040
     forms : {"turnoverId":"2016012100000020","turnoverTime":"2016-01-21 12:20","turnoverType":"3","compReason":"1","1600":"15"}
     */
    String eventCode;
    String formCode;
    JSONObject forms;

    /**
     * Both table references serialize without their item lists, because HrFormMainItemBean.item is
     * marked serialize = false.
     */
    HrFormMainItemBean mainTable;
    ArrayList<HrFormMainItemBean> childTables;

    public HrFormMainItemBean getMainTable() {
        return mainTable;
    }

    public void setMainTable(HrFormMainItemBean mainTable) {
        this.mainTable = mainTable;
    }

    public ArrayList<HrFormMainItemBean> getChildTables() {
        return childTables;
    }

    public void setChildTables(ArrayList<HrFormMainItemBean> childTables) {
        this.childTables = childTables;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getFormCode() {
        return formCode;
    }

    public void setFormCode(String formCode) {
        this.formCode = formCode;
    }

    public JSONObject getForms() {
        return forms;
    }

    public void setForms(JSONObject forms) {
        this.forms = forms;
    }
}
