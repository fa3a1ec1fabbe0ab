/*
 * Carries one expense claim with its line items and is serialized two ways: fastjson writes the
 * fields not marked serialize = false, and Parcelable lets the object travel between Android
 * components. writeToParcel and the Parcel constructor must read and write the same fields in the
 * same order and with the same types. Adding or reordering a field in one without the other shifts
 * every later value.
 */
package com.welvitix.finance.erp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.welvitix.base.framework.bean.DocPrev;

import java.util.List;

public class ExpenseDetail implements Parcelable {
    /**
     * Starts as "0" rather than null, so a newly built claim already carries a payId value.
     */
    public String payId = "0";
    public String projCode;
    public String countMod;
    public String deptCode;
    public String billNote;
    public String projName;
    public String empName;
    public String docNum;
    public String venCode;
    public String applyBill;
    public String preSum;
    public String backSum;
    public List<DocPrev> files;
    public List<ExpenseDetailSub> details;

    /**
     * These name fields are left out of the JSON output but are still written to and read from the
     * parcel.
     */
    @JSONField(serialize = false)
    public String projBudgName;
    @JSONField(serialize = false)
    public String deptName;
    @JSONField(serialize = false)
    public String venName;
    @JSONField(serialize = false)
    public String countModName;

    public ExpenseDetail() {
    }

    protected ExpenseDetail(Parcel in) {
        payId = in.readString();
        projCode = in.readString();
        countMod = in.readString();
        deptCode = in.readString();
        billNote = in.readString();
        projName = in.readString();
        empName = in.readString();
        docNum = in.readString();
        venCode = in.readString();
        applyBill = in.readString();
        preSum = in.readString();
        backSum = in.readString();
        // Rebuilds the line items with ExpenseDetailSub.CREATOR, matching writeTypedList below;
        // this gives null when a null list was written.
        details = in.createTypedArrayList(ExpenseDetailSub.CREATOR);
        projBudgName = in.readString();
        deptName = in.readString();
        venName = in.readString();
        countModName = in.readString();
    }

    public static final Creator<ExpenseDetail> CREATOR = new Creator<ExpenseDetail>() {
        @Override
        public ExpenseDetail createFromParcel(Parcel in) {
            return new ExpenseDetail(in);
        }

        @Override
        public ExpenseDetail[] newArray(int size) {
            return new ExpenseDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payId);
        dest.writeString(projCode);
        dest.writeString(countMod);
        dest.writeString(deptCode);
        dest.writeString(billNote);
        dest.writeString(projName);
        dest.writeString(empName);
        dest.writeString(docNum);
        dest.writeString(venCode);
        dest.writeString(applyBill);
        dest.writeString(preSum);
        dest.writeString(backSum);
        dest.writeTypedList(details);
        dest.writeString(projBudgName);
        dest.writeString(deptName);
        dest.writeString(venName);
        dest.writeString(countModName);
    }
}
