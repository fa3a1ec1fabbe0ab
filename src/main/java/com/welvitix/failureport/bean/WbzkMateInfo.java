/*
 * Describes one mate-type node by name, code, parent code, level, id and last-flag. The
 * IWbzkConditionInfo getters return these fields directly, and all six go through a Parcel in a
 * fixed order.
 */
package com.welvitix.failureport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WbzkMateInfo implements Parcelable,IWbzkConditionInfo {
    public String mateTypeName;//名称
    public String mateTypeCode;//编号
    public String superCode;//上级编号
    public int mateTypeLevel;//等级
    public String mateTypeId;//ID
    public String isLast;

    public WbzkMateInfo(){}

    /**
     * Read order mirrors writeToParcel; mateTypeLevel is the only int and sits in the fourth slot.
     */
    protected WbzkMateInfo(Parcel in) {
        mateTypeName = in.readString();
        mateTypeCode = in.readString();
        superCode = in.readString();
        mateTypeLevel = in.readInt();
        mateTypeId = in.readString();
        isLast = in.readString();
    }

    public static final Creator<WbzkMateInfo> CREATOR = new Creator<WbzkMateInfo>() {
        @Override
        public WbzkMateInfo createFromParcel(Parcel in) {
            return new WbzkMateInfo(in);
        }

        @Override
        public WbzkMateInfo[] newArray(int size) {
            return new WbzkMateInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mateTypeName);
        dest.writeString(mateTypeCode);
        dest.writeString(superCode);
        dest.writeInt(mateTypeLevel);
        dest.writeString(mateTypeId);
        dest.writeString(isLast);
    }

    /**
     * Returns mateTypeLevel as stored.
     */
    @Override
    public int getLeave() {
        return mateTypeLevel;
    }

    @Override
    public String getName() {
        return mateTypeName;
    }

    @Override
    public String getCode() {
        return mateTypeCode;
    }

    /**
     * Unlike WbzkDeptInfo, which returns a parent id here, this returns superCode, a code field.
     */
    @Override
    public String getSuperCode() {
        return superCode;
    }

    @Override
    public String getId() {
        return mateTypeId;
    }

    @Override
    public String getIsLast() {
        return isLast;
    }
}
