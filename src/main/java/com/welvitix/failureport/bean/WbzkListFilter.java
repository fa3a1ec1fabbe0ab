/*
 * Records which list search conditions are active and their values, pairing each boolean flag with
 * the fields that belong to it. The whole set travels through a Parcel. Each flag is parcelled as
 * one byte followed by its fields, in this group order: time, bill type, organization, mate,
 * store, dept.
 */
package com.welvitix.failureport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvitix.base.framework.bean.CompCopy;

/**
 * 用于记录列表选择搜索条件，过滤条件
 * */
public class WbzkListFilter implements Parcelable {
    //时间
    public boolean isTime = false;
    /**
     * These stay plain strings; nothing here checks that isTime is set when they are filled.
     */
    public String beginTime;
    public String endTime;
    //单据类型
    public boolean isBillType = false;
    public String billType;
    //执行组织单位
    public boolean isCompCode = false;
    /**
     * The only nested Parcelable; it is written with writeParcelable and needs CompCopy's class
     * loader when read back.
     */
    public CompCopy compCopy;
    //备件名称
    public boolean isMate = false;
    public String  mateCode;
    public String mateName;
    //参考库房
    public boolean isStore = false;
    public String  storeId;
    public String storeName;
    //参考科室
    public boolean isDept = false;
    public String deptId;
    public String deptName;

    /**
     * Each boolean flag marks whether its group of fields applies. The time, bill type,
     * organization, mate, store and dept groups all go through the parcel.
     */
    protected WbzkListFilter(Parcel in) {
        // Each flag was written as byte 1 or 0; any nonzero byte reads back as true.
        isTime = in.readByte() != 0;
        beginTime = in.readString();
        endTime = in.readString();
        isBillType = in.readByte() != 0;
        billType = in.readString();
        isCompCode = in.readByte() != 0;
        // Passing CompCopy's class loader lets the parcel locate the CompCopy class it must
        // instantiate.
        compCopy = in.readParcelable(CompCopy.class.getClassLoader());
        isMate = in.readByte() != 0;
        mateCode = in.readString();
        mateName = in.readString();
        isStore = in.readByte() != 0;
        storeId = in.readString();
        storeName = in.readString();
        isDept = in.readByte() != 0;
        deptId = in.readString();
        deptName = in.readString();
    }

    public static final Creator<WbzkListFilter> CREATOR = new Creator<WbzkListFilter>() {
        @Override
        public WbzkListFilter createFromParcel(Parcel in) {
            return new WbzkListFilter(in);
        }

        @Override
        public WbzkListFilter[] newArray(int size) {
            return new WbzkListFilter[size];
        }
    };

    public WbzkListFilter(){}
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isTime ? 1 : 0));
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeByte((byte) (isBillType ? 1 : 0));
        dest.writeString(billType);
        dest.writeByte((byte) (isCompCode ? 1 : 0));
        // The caller's flags pass through unchanged to the nested object's own writeToParcel.
        dest.writeParcelable(compCopy, flags);
        dest.writeByte((byte) (isMate ? 1 : 0));
        dest.writeString(mateCode);
        dest.writeString(mateName);
        dest.writeByte((byte) (isStore ? 1 : 0));
        dest.writeString(storeId);
        dest.writeString(storeName);
        dest.writeByte((byte) (isDept ? 1 : 0));
        dest.writeString(deptId);
        dest.writeString(deptName);
    }
}
