/*
 * Holds one pending review item (bill type, sender, amount, workflow ids) and passes it between
 * screens through a Parcel. The nullable Long id is written as a presence byte, followed by the
 * value only when it is present. The remaining fields follow in a fixed order, and the Parcel
 * constructor mirrors writeToParcel so CREATOR can rebuild the object. AndroidDisplay reads billId
 * when it launches the lend and expense detail screens.
 */
package com.welvitix.finance.erp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TodoCheck implements Parcelable{
    public Long id;// ID,主键
    public String billType;// 单据类型
    public String sendDate;// 送审日期
    public String makePsn;// 送审人
    public String makePsnName;// 送审人姓名
    public String summary;// 摘要
    /**
     * A primitive int, so an object that was never filled carries 0 here rather than null.
     */
    public int billId;// 单据ID
    public String typeCode;// 单据类型缩写
    public int billKindId;// 单据类型编号
    public String money;// 单据金额
    public int empId;// 送审人员工编号
    public String detailId;// 工作流待办任务的Id
    public String exampleId;// 工作流对应的实例Id
    public String nodeId;// 所在的节点Id，比如第1、2、3等等
    public String state;// 待办状态
    public String taskId;// 待办Id，待办任务的批次Id
    public String taskName;// 待办名称
    public String billCode;// 单据号

    public TodoCheck() {
    }


    protected TodoCheck(Parcel in) {
        // A zero marker byte means the sender had a null id, and no long follows it. For example,
        // id 42 travels as byte 1 then long 42, while null travels as byte 0 alone.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        billType = in.readString();
        sendDate = in.readString();
        makePsn = in.readString();
        makePsnName = in.readString();
        summary = in.readString();
        // The int fields are read with readInt at the same positions where writeInt put them, so
        // the read and write sequences must stay aligned.
        billId = in.readInt();
        typeCode = in.readString();
        billKindId = in.readInt();
        money = in.readString();
        empId = in.readInt();
        detailId = in.readString();
        exampleId = in.readString();
        nodeId = in.readString();
        state = in.readString();
        taskId = in.readString();
        taskName = in.readString();
        billCode = in.readString();
    }

    public static final Creator<TodoCheck> CREATOR = new Creator<TodoCheck>() {
        @Override
        public TodoCheck createFromParcel(Parcel in) {
            return new TodoCheck(in);
        }

        @Override
        public TodoCheck[] newArray(int size) {
            return new TodoCheck[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing a null Long through writeLong would throw NullPointerException on unboxing, so
        // the marker byte records presence first.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // Everything after the id must keep the same order as the Parcel constructor reads it.
        dest.writeString(billType);
        dest.writeString(sendDate);
        dest.writeString(makePsn);
        dest.writeString(makePsnName);
        dest.writeString(summary);
        dest.writeInt(billId);
        dest.writeString(typeCode);
        dest.writeInt(billKindId);
        dest.writeString(money);
        dest.writeInt(empId);
        dest.writeString(detailId);
        dest.writeString(exampleId);
        dest.writeString(nodeId);
        dest.writeString(state);
        dest.writeString(taskId);
        dest.writeString(taskName);
        dest.writeString(billCode);
    }
}
