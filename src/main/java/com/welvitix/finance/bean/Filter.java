/*
 * Keeps the current search filter for a loan list: keyword text plus type, date and state
 * selections, each stored as a display label and a code. getFilterDatas turns the non-empty labels
 * into FilterData entries, and getLendType and getLendDate turn the codes into request values.
 * isNoContent reports whether anything is selected, and clear resets every field. The class is
 * Serializable, so the whole filter can be passed along as one object.
 */
package com.welvitix.finance.bean;

import android.text.TextUtils;

import com.welvitix.base.framework.bean.FilterData;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Filter implements Serializable {

    private int billType;
    private String text;
    private String type;
    private String typeCode;
    private String date;
    private String dateCode;
    private String state;
    private String stateCode;

    /**
     * Resets every field, with billType set to 0, so afterwards getFilterDatas returns an empty
     * list and isNoContent returns true.
     */
    public void clear() {
        billType = 0;
        text = null;
        type = null;
        typeCode = null;
        date = null;
        dateCode = null;
        state = null;
        stateCode = null;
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

    /**
     * Maps the type code to a request value. Empty, null or 0 give an empty string, 1 and 2 map to
     * themselves, 3 maps to 4, 4 to 5 and 5 to 6, and any other code also gives an empty string.
     * Example: typeCode 3 returns 4.
     */
    public String getLendType() {
        String lendType = "";
        if (!TextUtils.isEmpty(typeCode)) {
            if ("0".equals(typeCode))
                lendType = "";
            else if ("1".equals(typeCode))
                lendType = "1";
            else if ("2".equals(typeCode))
                lendType = "2";
            else if ("3".equals(typeCode))
                lendType = "4";
            else if ("4".equals(typeCode))
                lendType = "5";
            else if ("5".equals(typeCode))
                lendType = "6";
        }

        return lendType;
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
     * Returns a yyyy-MM-dd start date counted back from today: code 0 goes back one month, 1 three
     * months and 2 six months. Any other non-empty code yields today's date, and an empty or null
     * code yields an empty string.
     */
    public String getLendDate() {
        String lendData = "";
        if (!TextUtils.isEmpty(dateCode)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            if ("0".equals(dateCode))
                c.add(Calendar.MONTH, -1);
            else if ("1".equals(dateCode))
                c.add(Calendar.MONTH, -3);
            else if ("2".equals(dateCode))
                c.add(Calendar.MONTH, -6);
            lendData = sdf.format(c.getTime());
        }
        return lendData;
    }

    public void setDateCode(String dateCode) {
        this.dateCode = dateCode;
    }

    public String getState() {
        return state;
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
     * Builds the entries in the fixed order keyword, type, date, state, and adds each one only
     * when its label is non-empty. The code is copied as it is and may be null, and the keyword
     * entry gets no code.
     */
    public List<FilterData> getFilterDatas() {
        List<FilterData> results = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            FilterData filterData = new FilterData();
            filterData.setMessage(text);
            filterData.setType("keyWork");
            results.add(filterData);
        }

        if (!TextUtils.isEmpty(type)) {
            FilterData filterData = new FilterData();
            filterData.setMessage(type);
            filterData.setCode(typeCode);
            filterData.setType("loanType");
            results.add(filterData);
        }

        if (!TextUtils.isEmpty(date)) {
            FilterData filterData = new FilterData();
            filterData.setMessage(date);
            filterData.setCode(dateCode);
            filterData.setType("checkDate");
            results.add(filterData);
        }

        if (!TextUtils.isEmpty(state)) {
            FilterData filterData = new FilterData();
            filterData.setMessage(state);
            filterData.setCode(stateCode);
            filterData.setType("checkState");
            results.add(filterData);
        }

        return results;
    }

    /**
     * Checks only the three codes and the keyword. billType and the labels are ignored, so a label
     * set without its code still counts as empty.
     */
    public boolean isNoContent() {
        return TextUtils.isEmpty(typeCode) && TextUtils.isEmpty(stateCode) && TextUtils.isEmpty(dateCode) && TextUtils.isEmpty(text);
    }


    /**
     * Joins the type label with the state and date codes. String concatenation turns a null part
     * into the text null, so three null parts give nullnullnull.
     */
    public String getTypeAndDate() {
        return getType() + getStateCode() + getDateCode();
    }
}
