/*
 * A store location given by id, code and name. It is parceled inside MateListInfo and arrives in
 * MateEditController as the "store" extra.
 */
package com.welvitix.materialrecycling.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 仓库地点返回
 */
public class StoreSelect implements Parcelable {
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
    public String storeCode;
    public String storeId;
    public String storeName;

    public StoreSelect() {
    }

    /**
     * Reads storeId, storeCode and storeName in the order writeToParcel writes them, which differs
     * from the declaration order. Both methods must change together.
     */
    protected StoreSelect(Parcel in) {
        storeId = in.readString();
        storeCode = in.readString();
        storeName = in.readString();
    }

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
