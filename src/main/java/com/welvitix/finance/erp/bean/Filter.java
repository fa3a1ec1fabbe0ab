/*
 * Holds the current list-filter choices, each as display text plus a code, and turns them into the
 * forms callers use: a list of FilterData entries, mapped state values and one joined string.
 * Setters only store values. getFilterDatas, getDateState, getLendState and getFilterData build
 * their results from whatever is stored at the time of the call. clear() resets billType to 0 and
 * the strings to "".
 */
package com.welvitix.finance.erp.bean;

import android.text.TextUtils;

import com.welvitix.base.framework.bean.FilterData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Filter implements Serializable {

    private int billType = 0;

    private String text = "";

    private String type = "";
    private String typeCode = "";

    private String date = "";
    private String dateCode = "";

    private String state;
    private String stateCode = "";

    private String proj = "";
    private String projCode = "";

    public void clear() {
        billType = 0;
        text = "";
        type = "";
        typeCode = "";
        date = "";
        dateCode = "";
        state = "";
        stateCode = "";
        proj = "";
        projCode = "";
    }

    public String getProj() {
        return proj;
    }

    public void setProj(String proj) {
        this.proj = proj;
    }

    public String getProjCode() {
        return projCode;
    }

    public void setProjCode(String projCode) {
        this.projCode = projCode;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateCode() {
        return dateCode;
    }

    /**
     * Maps the selected date code to another code: "0" gives "1", "1" gives "3" and "2" gives "6";
     * any other code, including the empty default, gives "".
     */
    public String getDateState() {
        switch (dateCode) {
            case "0":
                return "1";
            case "1":
                return "3";
            case "2":
                return "6";
        }

        return "";
    }

    public void setDateCode(String dateCode) {
        this.dateCode = dateCode;
    }

    public String getState() {
        return state;
    }

    /**
     * Codes "0" to "3" pass through unchanged, "4" becomes "99" and "5" becomes "100"; anything
     * else, including "", gives "".
     */
    public String getLendState() {
        switch (stateCode) {
            case "0":
                return "0";
            case "1":
                return "1";
            case "2":
                return "2";
            case "3":
                return "3";
            case "4":
                return "99";
            case "5":
                return "100";
        }

        return "";
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    /**
     * Builds one FilterData for each non-empty display text, in the order keyword, type, date,
     * state, project. An entry is skipped when its display text is empty, even if its code is set.
     * The keyword entry carries no code.
     */
    public List<FilterData> getFilterDatas() {
        List<FilterData> filterDatas = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            FilterData data = new FilterData();
            data.setMessage(text);
            data.setType("keyWork");
            filterDatas.add(data);
        }
        if (!TextUtils.isEmpty(type)) {
            FilterData data1 = new FilterData();
            data1.setMessage(type);
            data1.setCode(typeCode);
            data1.setType("loanType");
            filterDatas.add(data1);
        }
        if (!TextUtils.isEmpty(date)) {
            FilterData data2 = new FilterData();
            data2.setMessage(date);
            data2.setCode(dateCode);
            data2.setType("checkDate");
            filterDatas.add(data2);
        }
        if (!TextUtils.isEmpty(state)) {
            FilterData data3 = new FilterData();
            data3.setMessage(state);
            data3.setCode(stateCode);
            data3.setType("checkState");
            filterDatas.add(data3);
        }
        if (!TextUtils.isEmpty(proj)) {
            FilterData data4 = new FilterData();
            data4.setMessage(proj);
            data4.setCode(projCode);
            data4.setType("checkProj");
            filterDatas.add(data4);
        }
        return filterDatas;
    }

    /**
     * True only when the type, state and date codes are all empty. Text, proj and billType are not
     * checked, so a filter with only a keyword still counts as having no content.
     */
    public boolean isNoContent(){
        return TextUtils.isEmpty(typeCode) && TextUtils.isEmpty(stateCode) && TextUtils.isEmpty(dateCode);
    }

    /**
     * Concatenates the type display text with the state and date codes, without separators; for
     * example, type "A", state code "1" and date code "0" give "A10".
     */
    public String getTypeAndDate(){
        return getType()+getStateCode()+getDateCode();
    }

    /**
     * Joins all ten fields with "&" in declaration order; after clear() the result is "0" followed
     * by nine "&", that is "0&&&&&&&&&".
     */
    public String getFilterData(){
        StringBuffer buffer = new StringBuffer();
        buffer.append(billType).append("&").append(text).append("&").append(type).append("&")
                .append(typeCode).append("&").append(date).append("&").append(dateCode).append("&").append(state).append("&")
                .append(stateCode).append("&").append(proj).append("&").append(projCode);
        return  buffer.toString();
    }
}
