/*
 * Carries one attendance application between Android components as a Parcelable. The Parcel
 * constructor reads the fields back in exactly the sequence writeToParcel writes them, and CREATOR
 * routes the framework through that constructor. Every text field, including days, hours and
 * isSameDay, travels as a string. isChecked is the only boolean and goes into the parcel as one
 * byte. workFlow is parcelled as a typed list through Workflow.CREATOR, and attach as a string
 * list.
 */
package com.welvitix.base.framework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AttendanceBean implements Parcelable {
    public boolean isChecked;
    public String attachId;
    public String type;
    public String reason;
    public String itemId;
    public String itemName;
    public String beginTime;
    public String endTime;
    public String billCode;
    public String billState;
    public String applyDate;
    public String appDept;
    public String days;
    public String hours;
    public String isSameDay;
    public String relief;
    public String reliefPhone;
    public String ePeriod;
    public String bPeriod;
    public String applyId;
    public String billTypeCode;

    //补卡属性
    public String dutyDate;
    public List<Workflow> workFlow;
    //附件
    public List<String> attach;

    public AttendanceBean() {
    }

    /**
     * Reads in the same sequence that writeToParcel writes. Moving, adding or dropping a field on
     * one side only shifts every later read onto the wrong bytes. isChecked is declared first but
     * sits after billTypeCode in the parcel.
     */
    protected AttendanceBean(Parcel in) {
        attachId = in.readString();
        type = in.readString();
        reason = in.readString();
        itemId = in.readString();
        itemName = in.readString();
        beginTime = in.readString();
        endTime = in.readString();
        billCode = in.readString();
        billState = in.readString();
        applyDate = in.readString();
        appDept = in.readString();
        days = in.readString();
        hours = in.readString();
        isSameDay = in.readString();
        relief = in.readString();
        reliefPhone = in.readString();
        ePeriod = in.readString();
        bPeriod = in.readString();
        applyId = in.readString();
        billTypeCode = in.readString();
        // Any nonzero byte reads back as true. writeToParcel writes 1 for true and 0 for false.
        isChecked = in.readByte() != 0;
        dutyDate = in.readString();
        // A null list written by writeTypedList or writeStringList comes back here as null, not as
        // an empty list.
        workFlow = in.createTypedArrayList(Workflow.CREATOR);
        attach = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attachId);
        dest.writeString(type);
        dest.writeString(reason);
        dest.writeString(itemId);
        dest.writeString(itemName);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeString(billCode);
        dest.writeString(billState);
        dest.writeString(applyDate);
        dest.writeString(appDept);
        dest.writeString(days);
        dest.writeString(hours);
        dest.writeString(isSameDay);
        dest.writeString(relief);
        dest.writeString(reliefPhone);
        dest.writeString(ePeriod);
        dest.writeString(bPeriod);
        dest.writeString(applyId);
        dest.writeString(billTypeCode);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(dutyDate);
        dest.writeTypedList(workFlow);
        dest.writeStringList(attach);
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<AttendanceBean> CREATOR = new Creator<AttendanceBean>() {
        @Override
        public AttendanceBean createFromParcel(Parcel in) {
            return new AttendanceBean(in);
        }

        @Override
        public AttendanceBean[] newArray(int size) {
            return new AttendanceBean[size];
        }
    };
}
