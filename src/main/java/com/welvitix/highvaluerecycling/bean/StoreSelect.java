/*
 * Holds a selected store's id, code and name and passes it between components as a Parcelable,
 * including inside MateListInfo.
 */
package com.welvitix.highvaluerecycling.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 仓库选择
 */
public class StoreSelect implements Parcelable {
    public String storeId;
    public String storeCode;
    public String storeName;

    public StoreSelect() {
    }

    /**
     * Field order here must match writeToParcel exactly: storeId, then storeCode, then storeName.
     */
    protected StoreSelect(Parcel in) {
        storeId = in.readString();
        storeCode = in.readString();
        storeName = in.readString();
    }

    public static final Creator<StoreSelect> CREATOR = new Creator<StoreSelect>() {
        @Override
        public StoreSelect createFromParcel(Parcel in) {
            return new StoreSelect(in);
        }

        @Override
        public StoreSelect[] newArray(int size) {
            return new StoreSelect[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storeId);
        dest.writeString(storeCode);
        dest.writeString(storeName);
    }
}
