/*
 * Carries what is sent to save a form: one main table, a list of child tables, event and form
 * codes, an app value, a free-form forms JSON object and an includeAtts flag. All fields are
 * package-private and reached through the accessors.
 */
package com.welvitix.selfhelp.bean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class HrFormSaveBean {
    public HrFormMainItemBean getMainTable() {
        return mainTable;
    }

    public void setMainTable(HrFormMainItemBean mainTable) {
        this.mainTable = mainTable;
    }

    HrFormMainItemBean mainTable;

    public ArrayList<HrFormMainItemBean> getChildTables() {
        return childTables;
    }

    public void setChildTables(ArrayList<HrFormMainItemBean> childTables) {
        this.childTables = childTables;
    }

    ArrayList<HrFormMainItemBean> childTables;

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

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public JSONObject getForms() {
        return forms;
    }

    public void setForms(JSONObject forms) {
        this.forms = forms;
    }

    public boolean isIncludeAtts() {
        return includeAtts;
    }

    public void setIncludeAtts(boolean includeAtts) {
        this.includeAtts = includeAtts;
    }

    String eventCode;



    String  formCode;

    /**
     * Written and read under the JSON key "App" with a capital A, not "app".
     */
    @JSONField(name = "App")
    String app;
    JSONObject forms;

    /**
     * Starts false; it stays false unless setIncludeAtts(true) is called.
     */
    boolean includeAtts=false;



}
