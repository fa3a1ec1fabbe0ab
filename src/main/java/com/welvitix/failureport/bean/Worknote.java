/*
 * Holds one work order summary as public fields and passes it between components through a Parcel.
 * woHId is written as a long, status as an int and every other field as a string, in one fixed
 * order that the parcel constructor reads back identically. The confirmed flag sits outside that
 * order, so it exists only on the instance where it was set.
 */
package com.welvitix.failureport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Worknote implements Parcelable {
    /**
     * A primitive long, so an absent value is 0 rather than null.
     */
    public long woHId;
    public String equipId;
    public String equipCode;
    public String equipName;
    public String failureDesc;
    public String failurePic;
    /**
     * The only int field; it takes the int slot between failurePic and compName in the parcel
     * order.
     */
    public int status;
    public String compName;
    public String findTime;
    public String makeDate;//采购申请单制单日期
    public String findDepartment; // 报修科室
    public String isBack;
    public String state_note;
    public String backNote;
    public String overtimeStatus;
    public String freezeState;
    //保存本条消息提示
    public String noteMessage;
    public String sendEquipStatus;
    //计划工时
    public String planBeginTime;
    public String planEndTime;


    /**
     * 工单编号
     * */
    public String woCode;
    /**
     * 接单人名字
     * */
    public String engineer;

    /**
     * 确认人 确认用户
     * */
    public String confirmUser;
    /**
     * 故障紧急度
     * */
    public String urgency;
    /**
     * 完修接单确认状态，不参与序列化
     * */
    public transient boolean confirmed;

    public static final Creator<Worknote> CREATOR = new Creator<Worknote>() {
        @Override
        public Worknote createFromParcel(Parcel in) {
            return new Worknote(in);
        }

        @Override
        public Worknote[] newArray(int size) {
            return new Worknote[size];
        }
    };

    public Worknote(){}

    /**
     * Reads in exactly the order writeToParcel writes. confirmed is not read, so a rebuilt
     * Worknote has confirmed set to false.
     */
    protected Worknote(Parcel in) {
        woHId = in.readLong();
        equipId = in.readString();
        equipCode = in.readString();
        equipName = in.readString();
        failureDesc = in.readString();
        failurePic = in.readString();
        status = in.readInt();
        compName = in.readString();
        findTime = in.readString();
        makeDate = in.readString();
        findDepartment = in.readString();
        isBack = in.readString();
        state_note = in.readString();
        backNote = in.readString();
        overtimeStatus = in.readString();
        freezeState = in.readString();
        noteMessage = in.readString();
        sendEquipStatus = in.readString();
        planBeginTime = in.readString();
        planEndTime = in.readString();
        woCode = in.readString();
        engineer = in.readString();
        confirmUser = in.readString();
        urgency = in.readString();
    }

    /**
     * woCode, engineer, confirmUser and urgency come after planEndTime. Any new field must be
     * added at the same position in both this method and the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(woHId);
        dest.writeString(equipId);
        dest.writeString(equipCode);
        dest.writeString(equipName);
        dest.writeString(failureDesc);
        dest.writeString(failurePic);
        dest.writeInt(status);
        dest.writeString(compName);
        dest.writeString(findTime);
        dest.writeString(makeDate);
        dest.writeString(findDepartment);
        dest.writeString(isBack);
        dest.writeString(state_note);
        dest.writeString(backNote);
        dest.writeString(overtimeStatus);
        dest.writeString(freezeState);
        dest.writeString(noteMessage);
        dest.writeString(sendEquipStatus);
        dest.writeString(planBeginTime);
        dest.writeString(planEndTime);
        dest.writeString(woCode);
        dest.writeString(engineer);
        dest.writeString(confirmUser);
        dest.writeString(urgency);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
