/*
 * Holds one line item of a lend application and moves it between components as a Parcelable. The
 * two int fields, detailId and isDelete, sit at fixed places in the parcel stream among the String
 * fields: detailId comes first and isDelete comes after typeCode. The Parcel constructor and
 * writeToParcel must keep that exact order and those types, or every later field is read into the
 * wrong slot.
 */
package com.welvitix.finance.erp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LendDtlSubInfo implements Parcelable {
    public String summary;
    public String acctBudgCode;
    public String acctBudgName;
    public String typeName;
    public String empCode;
    public String empName;
    public String deptCode;
    public String deptName;
    public String appMoney;
    public String cheqNo;
    public String payTypeCode;
    public String planBanlance;
    public String projCode;
    public String budgSubjName;
    public String budgSubjCode;
    public String remainExpenseTimes;
    public String eventProjEditId;
    public String isExce;
    public String payTypeName;
    public String typeCode;

    /**
     * Unlike ExpenseDetailSub, whose detailId is a String defaulting to "0", this id is an int and
     * defaults to 0.
     */
    public int detailId;
    public int isDelete;

    public String applyCode;
    public String applyName;
    public String payCtrlProjectCode;
    public String payCtrlProjectName;

    public LendDtlSubInfo() {
    }

    /**
     * Reads values in writeToParcel's order, which differs from the declaration order: detailId
     * comes first, payTypeName directly after payTypeCode, and isDelete after typeCode.
     */
    protected LendDtlSubInfo(Parcel in) {
        detailId = in.readInt();
        summary = in.readString();
        acctBudgCode = in.readString();
        acctBudgName = in.readString();
        typeName = in.readString();
        empCode = in.readString();
        empName = in.readString();
        deptCode = in.readString();
        deptName = in.readString();
        appMoney = in.readString();
        cheqNo = in.readString();
        payTypeCode = in.readString();
        payTypeName = in.readString();
        planBanlance = in.readString();
        projCode = in.readString();
        budgSubjName = in.readString();
        budgSubjCode = in.readString();
        remainExpenseTimes = in.readString();
        eventProjEditId = in.readString();
        isExce = in.readString();
        typeCode = in.readString();
        isDelete = in.readInt();
        applyCode = in.readString();
        applyName = in.readString();
        payCtrlProjectCode = in.readString();
        payCtrlProjectName = in.readString();
    }

    public static final Creator<LendDtlSubInfo> CREATOR = new Creator<LendDtlSubInfo>() {
        @Override
        public LendDtlSubInfo createFromParcel(Parcel in) {
            return new LendDtlSubInfo(in);
        }

        @Override
        public LendDtlSubInfo[] newArray(int size) {
            return new LendDtlSubInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(detailId);
        dest.writeString(summary);
        dest.writeString(acctBudgCode);
        dest.writeString(acctBudgName);
        dest.writeString(typeName);
        dest.writeString(empCode);
        dest.writeString(empName);
        dest.writeString(deptCode);
        dest.writeString(deptName);
        dest.writeString(appMoney);
        dest.writeString(cheqNo);
        dest.writeString(payTypeCode);
        dest.writeString(payTypeName);
        dest.writeString(planBanlance);
        dest.writeString(projCode);
        dest.writeString(budgSubjName);
        dest.writeString(budgSubjCode);
        dest.writeString(remainExpenseTimes);
        dest.writeString(eventProjEditId);
        dest.writeString(isExce);
        dest.writeString(typeCode);
        dest.writeInt(isDelete);
        dest.writeString(applyCode);
        dest.writeString(applyName);
        dest.writeString(payCtrlProjectCode);
        dest.writeString(payCtrlProjectName);
    }
}
