/*
 * Describes one department node as public fields and copies all eight of them through a Parcel in
 * one fixed order. The IWbzkConditionInfo getters expose its level, name, code, parent id, own id
 * and last-flag.
 */
package com.welvitix.failureport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WbzkDeptInfo implements Parcelable ,IWbzkConditionInfo{

    public String deptName;
    public String spell;

    public String deptNameAll;
    public int deptLevel;
    public String isLast;
    public String deptId;//科室id
    public String superId;//父级科室id
    public String deptCode;//科室编号

    public static final Creator<WbzkDeptInfo> CREATOR = new Creator<WbzkDeptInfo>() {
        @Override
        public WbzkDeptInfo createFromParcel(Parcel in) {
            return new WbzkDeptInfo(in);
        }

        @Override
        public WbzkDeptInfo[] newArray(int size) {
            return new WbzkDeptInfo[size];
        }
    };

    /**
     * Read order must match writeToParcel: deptName, spell, deptNameAll, then deptLevel as an int,
     * then isLast, deptId, superId and deptCode.
     */
    protected WbzkDeptInfo(Parcel in) {
        deptName = in.readString();
        spell = in.readString();
        deptNameAll = in.readString();
        deptLevel = in.readInt();
        isLast = in.readString();
        deptId = in.readString();
        superId = in.readString();
        deptCode = in.readString();
    }

    public WbzkDeptInfo(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deptName);
        dest.writeString(spell);
        dest.writeString(deptNameAll);
        dest.writeInt(deptLevel);
        dest.writeString(isLast);
        dest.writeString(deptId);
        dest.writeString(superId);
        dest.writeString(deptCode);
    }

    @Override
    public int getLeave() {
        return deptLevel;
    }

    @Override
    public String getName() {
        return deptName;
    }

    @Override
    public String getCode() {
        return deptCode;
    }

    /**
     * Returns superId, the parent's id field, while getCode returns deptCode, so for this type the
     * parent link holds an id value.
     */
    @Override
    public String getSuperCode() {
        return superId;
    }

    @Override
    public String getId() {
        return deptId;
    }

    /**
     * isLast is handed back as the raw String; no boolean conversion happens here.
     */
    @Override
    public String getIsLast() {
        return isLast;
    }
}
