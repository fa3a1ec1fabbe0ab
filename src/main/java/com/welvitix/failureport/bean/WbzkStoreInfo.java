/*
 * Describes one store by name, code, id, parent code, last-flag and spell string, and parcels all
 * six string fields in one fixed order. The IWbzkConditionInfo getters return these fields
 * directly, except for the level, which is a constant.
 */
package com.welvitix.failureport.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 库房信息
 * */
public class WbzkStoreInfo implements Parcelable,IWbzkConditionInfo {
    public String spell;
    public String storeName;
    public String storeId;
    public String storeCode;
    public String superCode;
    public String isLast;

    /**
     * Read order mirrors writeToParcel, from spell first to isLast last; every field is a string.
     */
    protected WbzkStoreInfo(Parcel in) {
        spell = in.readString();
        storeName = in.readString();
        storeId = in.readString();
        storeCode = in.readString();
        superCode = in.readString();
        isLast = in.readString();
    }

    public WbzkStoreInfo(){}

    public static final Creator<WbzkStoreInfo> CREATOR = new Creator<WbzkStoreInfo>() {
        @Override
        public WbzkStoreInfo createFromParcel(Parcel in) {
            return new WbzkStoreInfo(in);
        }

        @Override
        public WbzkStoreInfo[] newArray(int size) {
            return new WbzkStoreInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spell);
        dest.writeString(storeName);
        dest.writeString(storeId);
        dest.writeString(storeCode);
        dest.writeString(superCode);
        dest.writeString(isLast);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * spell is parcelled, but no getter here returns it.
     */
    @Override
    public String getName() {
        return storeName;
    }

    @Override
    public String getCode() {
        return storeCode;
    }

    @Override
    public String getSuperCode() {
        return superCode;
    }

    @Override
    public String getId() {
        return storeId;
    }

    @Override
    public String getIsLast() {
        return isLast;
    }

    /**
     * There is no level field, so nothing is parcelled for it and a rebuilt object still reports
     * 1.
     */
    @Override
    public int getLeave() {
        return 1;//库房只有一级
    }
}
