/*
 * Holds one line item of an expense claim for transport through both fastjson and Parcelable. The
 * fields flagged serialize = false (payId and three name fields) are kept out of the JSON but are
 * still parceled. The Parcel constructor and writeToParcel mirror each other field for field. Any
 * field added to one must be added to the other at the same position, using the same read/write
 * type.
 */
package com.welvitix.finance.erp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class ExpenseDetailSub implements Parcelable {
    /**
     * Left out of JSON even though it defaults to "0"; the parent ExpenseDetail serializes its own
     * payId.
     */
    @JSONField(serialize = false)
    public String payId = "0";
    /**
     * Defaults to "0", so a newly constructed line item has a non-null detailId.
     */
    public String detailId = "0";
    public String summary;
    public String acctBudgCode;
    public String fundSourceCode;
    public String fundSourceName;
    public String empCode;
    public String deptCode;
    public String planBalance;
    public String requestMoney;
    /**
     * An int parceled with readInt/writeInt, unlike the String fields around it; reading it with
     * readString would misalign every later value in the stream.
     */
    public int isDelete;
    public String cheqNo;
    public String typeName;
    public String planBanlance;
    public String projCode;
    public String budgSubjName;
    public String budgSubjCode;
    public String remainExpenseTimes;
    public String eventProjEditId;
    public String typeCode;
    /**
     * These name fields are excluded from the JSON output but are still carried in the parcel.
     */
    @JSONField(serialize = false)
    public String acctBudgName;
    @JSONField(serialize = false)
    public String empName;
    @JSONField(serialize = false)
    public String deptName;
    public String applyCode;
    public String applyName;
    public String payCtrlProjectCode;
    public String payCtrlProjectName;

    public ExpenseDetailSub() {
    }


    protected ExpenseDetailSub(Parcel in) {
        payId = in.readString();
        detailId = in.readString();
        summary = in.readString();
        acctBudgCode = in.readString();
        fundSourceCode = in.readString();
        fundSourceName = in.readString();
        empCode = in.readString();
        deptCode = in.readString();
        planBalance = in.readString();
        requestMoney = in.readString();
        isDelete = in.readInt();
        cheqNo = in.readString();
        typeName = in.readString();
        planBanlance = in.readString();
        projCode = in.readString();
        budgSubjName = in.readString();
        budgSubjCode = in.readString();
        remainExpenseTimes = in.readString();
        eventProjEditId = in.readString();
        typeCode = in.readString();
        acctBudgName = in.readString();
        empName = in.readString();
        deptName = in.readString();
        applyCode = in.readString();
        applyName = in.readString();
        payCtrlProjectCode = in.readString();
        payCtrlProjectName = in.readString();
    }

    public static final Creator<ExpenseDetailSub> CREATOR = new Creator<ExpenseDetailSub>() {
        @Override
        public ExpenseDetailSub createFromParcel(Parcel in) {
            return new ExpenseDetailSub(in);
        }

        @Override
        public ExpenseDetailSub[] newArray(int size) {
            return new ExpenseDetailSub[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payId);
        dest.writeString(detailId);
        dest.writeString(summary);
        dest.writeString(acctBudgCode);
        dest.writeString(fundSourceCode);
        dest.writeString(fundSourceName);
        dest.writeString(empCode);
        dest.writeString(deptCode);
        dest.writeString(planBalance);
        dest.writeString(requestMoney);
        dest.writeInt(isDelete);
        dest.writeString(cheqNo);
        dest.writeString(typeName);
        dest.writeString(planBanlance);
        dest.writeString(projCode);
        dest.writeString(budgSubjName);
        dest.writeString(budgSubjCode);
        dest.writeString(remainExpenseTimes);
        dest.writeString(eventProjEditId);
        dest.writeString(typeCode);
        dest.writeString(acctBudgName);
        dest.writeString(empName);
        dest.writeString(deptName);
        dest.writeString(applyCode);
        dest.writeString(applyName);
        dest.writeString(payCtrlProjectCode);
        dest.writeString(payCtrlProjectName);
    }
}
