/*
 * Holds one lend application with its line items; it is passed between Android components as a
 * Parcelable and copied through clone(). The parcel layout follows its own order, not the
 * declaration order, starting with appId as a long and ending with the details list. So the
 * constructor and writeToParcel must be kept in step with each other, not with the field list.
 * clone() is the inherited field-by-field copy.
 */
package com.welvitix.finance.erp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LendDtlInfo implements Parcelable, Cloneable {
    /**
     * A long, read and written with readLong/writeLong as the first parcel value; LendListItem
     * holds appId as a String.
     */
    public long appId;
    public String billSum;
    public String countMod;
    public String copyCode;
    public String countModName;
    public String billNote;
    public String deptCode;
    public String deptName;
    public String isValid;
    public String compCode;
    public String acctYear;
    public String empCode;
    public String acctMonth;
    public String tabMonth;
    public String empName;
    public String operatorCode;
    public String operatorName;
    public String billDate;
    public String projCode;
    public String projBudgName;
    public String projName;
    public String appBillcode;
    public String moduleType;
    public String moduleName;
    public String payTypeCode;
    public String payTypeName;

    public List<LendDtlSubInfo> details;

    public LendDtlInfo() {
    }

    protected LendDtlInfo(Parcel in) {
        appId = in.readLong();
        appBillcode = in.readString();
        compCode = in.readString();
        copyCode = in.readString();
        acctYear = in.readString();
        acctMonth = in.readString();
        deptCode = in.readString();
        deptName = in.readString();
        projCode = in.readString();
        projBudgName = in.readString();
        projName = in.readString();
        billSum = in.readString();
        billNote = in.readString();
        operatorCode = in.readString();
        operatorName = in.readString();
        tabMonth = in.readString();
        billDate = in.readString();
        empCode = in.readString();
        empName = in.readString();
        isValid = in.readString();
        countMod = in.readString();
        countModName = in.readString();

        moduleType = in.readString();
        moduleName = in.readString();
        payTypeCode = in.readString();
        payTypeName = in.readString();

        // Read last, matching the writeTypedList at the end of writeToParcel; each element is
        // rebuilt by LendDtlSubInfo.CREATOR.
        details = in.createTypedArrayList(LendDtlSubInfo.CREATOR);
    }

    public static final Creator<LendDtlInfo> CREATOR = new Creator<LendDtlInfo>() {
        @Override
        public LendDtlInfo createFromParcel(Parcel in) {
            return new LendDtlInfo(in);
        }

        @Override
        public LendDtlInfo[] newArray(int size) {
            return new LendDtlInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(appId);
        dest.writeString(appBillcode);
        dest.writeString(compCode);
        dest.writeString(copyCode);
        dest.writeString(acctYear);
        dest.writeString(acctMonth);
        dest.writeString(deptCode);
        dest.writeString(deptName);
        dest.writeString(projCode);
        dest.writeString(projBudgName);
        dest.writeString(projName);
        dest.writeString(billSum);
        dest.writeString(billNote);
        dest.writeString(operatorCode);
        dest.writeString(operatorName);
        dest.writeString(tabMonth);
        dest.writeString(billDate);
        dest.writeString(empCode);
        dest.writeString(empName);
        dest.writeString(isValid);
        dest.writeString(countMod);
        dest.writeString(countModName);

        dest.writeString(moduleType);
        dest.writeString(moduleName);
        dest.writeString(payTypeCode);
        dest.writeString(payTypeName);

        dest.writeTypedList(details);
    }

    /**
     * Object.clone copies fields by reference, so the copy shares the same details list and the
     * same LendDtlSubInfo objects. Changing a line item through one object is visible through the
     * other, but reassigning a String field on the copy is not.
     */
    @Override
    public LendDtlInfo clone() throws CloneNotSupportedException {
        try {
            LendDtlInfo clone = (LendDtlInfo) super.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();

            return null;
        }
    }
}
