/*
 * Carries one pending approval item between Android components: the bill's identity, sender, date
 * and summary, reimbursement data, handling result, and add-sign or transfer state. writeToParcel
 * writes all seventeen fields in a fixed order, and the Parcel constructor reached through CREATOR
 * reads them back in that same order. clone makes a field-by-field copy. setBillId also sets id,
 * so the two ids stay equal when the bill id is set through it.
 */
package com.welvitix.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TodoCheck implements Parcelable, Cloneable {
    /**
     * A nullable Long rather than a primitive, so an unset id stays null; writeValue and readValue
     * carry that null through a parcel.
     */
    private Long id;
    private String billType;// 单据类型
    private String sendDate;//发送日期
    private String makePsn;//发送人
    private String summary;
    private int billId;
    private String typeCode; // 事由类 启用报销
    private int billKindId; // 事由类型 启用报销
    /**
     * Kept as text exactly as given; nothing in this class parses or checks the amount.
     */
    private String money; // 报销金额 启用报销
    private int empId;//员工ID
    private String dealDate;// 处理日期
    private String dealResult;// 处理结果
    private String billCode;//单据号
    private String isApply;// 是否申请：1：领款申请，2：付款申请；3：找零处理;
    private String approvalType;// 审批类型 1加签 2转办
    private String approvalState;// 审批状态 03加签中 04转办中
    /**
     * Stays 0 until set, and is the last value written to and read from the parcel.
     */
    private int signId;// 加签ID、转办ID

    public int getSignId() {
        return signId;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

    public String getApprovalType() {
        return approvalType;
    }

    public void setApprovalType(String approvalType) {
        this.approvalType = approvalType;
    }

    public String getApprovalState() {
        return approvalState;
    }

    public void setApprovalState(String approvalState) {
        this.approvalState = approvalState;
    }

    /**
     * 审批类型：加签
     */
    public static final String TYPE_APPROVAL_ADD_SIGN = "1";

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public int getBillKindId() {
        return billKindId;
    }

    public void setBillKindId(int billKindId) {
        this.billKindId = billKindId;
    }

    public String getIsApply() {
        return isApply;
    }

    public void setIsApply(String isApply) {
        this.isApply = isApply;
    }

    public TodoCheck() {
    }

    public TodoCheck(Long id) {
        this.id = id;
    }

    /**
     * Sets only these six fields; every other String stays null and every other int stays 0. Here
     * id and billId are assigned separately, so unlike setBillId they can differ.
     */
    public TodoCheck(Long id, String billType, String sendDate, String makePsn, String summary, int billId) {
        this.id = id;
        this.billType = billType;
        this.sendDate = sendDate;
        this.makePsn = makePsn;
        this.summary = summary;
        this.billId = billId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getMakePsn() {
        return makePsn;
    }

    public void setMakePsn(String makePsn) {
        this.makePsn = makePsn;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getBillId() {
        return billId;
    }

    public String getDealDate() {
        return dealDate;
    }

    public void setDealDate(String dealDate) {
        this.dealDate = dealDate;
    }

    public int getEmpId() {
        return empId;
    }

    public void setEmpId(int empId) {
        this.empId = empId;
    }

    public String getDealResult() {
        return dealResult;
    }

    public void setDealResult(String dealResult) {
        this.dealResult = dealResult;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    /**
     * Also overwrites id with the same number widened to long, for example setBillId(42) leaves
     * billId 42 and id 42L, replacing any earlier id.
     */
    public void setBillId(int billId) {
        this.billId = billId;
        this.id = (long) billId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the Long so that null can be written; the int fields use writeInt
        // and cannot be null.
        dest.writeValue(this.id);
        dest.writeString(this.billType);
        dest.writeString(this.sendDate);
        dest.writeString(this.makePsn);
        dest.writeString(this.summary);
        dest.writeInt(this.billId);
        dest.writeString(this.typeCode);
        dest.writeInt(this.billKindId);
        dest.writeString(this.money);
        dest.writeInt(this.empId);
        dest.writeString(this.dealDate);
        dest.writeString(this.dealResult);
        dest.writeString(this.billCode);
        dest.writeString(this.isApply);
        dest.writeString(this.approvalType);
        dest.writeString(this.approvalState);
        dest.writeInt(this.signId);
    }

    public static final Parcelable.Creator<TodoCheck> CREATOR = new Parcelable.Creator<TodoCheck>() {
        @Override
        public TodoCheck createFromParcel(Parcel source) {
            return new TodoCheck(source);
        }

        @Override
        public TodoCheck[] newArray(int size) {
            return new TodoCheck[size];
        }
    };

    /**
     * Must read in exactly the order writeToParcel wrote; readValue returns null for the id when
     * null was written.
     */
    protected TodoCheck(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.billType = in.readString();
        this.sendDate = in.readString();
        this.makePsn = in.readString();
        this.summary = in.readString();
        this.billId = in.readInt();
        this.typeCode = in.readString();
        this.billKindId = in.readInt();
        this.money = in.readString();
        this.empId = in.readInt();
        this.dealDate = in.readString();
        this.dealResult = in.readString();
        this.billCode = in.readString();
        this.isApply = in.readString();
        this.approvalType = in.readString();
        this.approvalState = in.readString();
        this.signId = in.readInt();
    }

    @Override
    public TodoCheck clone() throws CloneNotSupportedException {
        return (TodoCheck) super.clone();
    }
}
