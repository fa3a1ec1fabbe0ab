/*
 * Approval list entry that moves between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle fields in the same sequence, which differs from the declaration
 * order. detailInfos is never written, so an item rebuilt from a Parcel has it null.
 */
package com.welvitix.selfhelp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvitix.base.framework.bean.Workflow;

import java.util.List;

public class ApproveListItem implements Parcelable {


    public String  eventCode,  //代办编号
            mod,
            hrTplCode,
            state,
            stateCode,
            billCode,        //单据编号
                  applyName,           //申请人
                  billId,              //单据标识id
                  billType,            //单据类型
                  billTypeCode,        //单据类型编码

                  remark,              //备注
                  applyDate,           //申请时间
                  deptName,            //申请部门
                  formCode;           //单据标识

    public boolean isSelfNode;

    public List<Attachment> attach;

    //流程审批路线中的节点
    public List<Workflow> workFlow;


    //详情显示类，不参与序列化
    public List<DetailInfo> detailInfos;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence is eventCode, hrTplCode, state, stateCode, mod, billId, billCode, applyName,
     * billType, billTypeCode, attach, workFlow, remark, applyDate, deptName, formCode, then
     * isSelfNode. A new field must be inserted at the same spot here and in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventCode);
        dest.writeString(this.hrTplCode);
        dest.writeString(this.state);
        dest.writeString(this.stateCode);
        dest.writeString(this.mod);
        dest.writeString(this.billId);
        dest.writeString(this.billCode);
        dest.writeString(this.applyName);
        dest.writeString(this.billType);
        dest.writeString(this.billTypeCode);
        dest.writeTypedList(this.attach);
        dest.writeTypedList(this.workFlow);
        dest.writeString(this.remark);
        dest.writeString(this.applyDate);
        dest.writeString(this.deptName);
        dest.writeString(this.formCode);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isSelfNode ? (byte) 1 : (byte) 0);
    }

    public ApproveListItem() {
    }

    protected ApproveListItem(Parcel in) {
        this.eventCode = in.readString();
        this.hrTplCode = in.readString();
        this.state = in.readString();
        this.stateCode = in.readString();
        this.mod = in.readString();
        this.billId = in.readString();
        this.billCode = in.readString();
        this.applyName = in.readString();
        this.billType = in.readString();
        this.billTypeCode = in.readString();
        // Rebuilds the lists with each element type's CREATOR; a list written as null reads back
        // as null, not as an empty list.
        this.attach = in.createTypedArrayList(Attachment.CREATOR);
        this.workFlow = in.createTypedArrayList(Workflow.CREATOR);
        this.remark = in.readString();
        this.applyDate = in.readString();
        this.deptName = in.readString();
        this.formCode = in.readString();
        this.isSelfNode = in.readByte() != 0;
    }

    /**
     * Android uses this to recreate single items and arrays of items from a Parcel.
     */
    public static final Creator<ApproveListItem> CREATOR = new Creator<ApproveListItem>() {
        @Override
        public ApproveListItem createFromParcel(Parcel source) {
            return new ApproveListItem(source);
        }

        @Override
        public ApproveListItem[] newArray(int size) {
            return new ApproveListItem[size];
        }
    };
}
