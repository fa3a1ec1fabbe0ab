/*
 * A name/code pair for selection lists that can be passed between Android components as a
 * Parcelable.
 */
package com.welvitix.base.framework.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择列表对象
 */
public class SelectItemData implements Parcelable {
    public String name;
    public String code;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // name is written before code, and the Parcel constructor must read them in that same
        // order, or the two values swap.
        dest.writeString(this.name);
        dest.writeString(this.code);
    }

    public SelectItemData() {
    }

    protected SelectItemData(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
    }

    /**
     * Android locates this field by the name CREATOR through reflection when unparceling, so it
     * must stay public, static and named exactly CREATOR.
     */
    public static final Creator<SelectItemData> CREATOR = new Creator<SelectItemData>() {
        @Override
        public SelectItemData createFromParcel(Parcel source) {
            return new SelectItemData(source);
        }

        @Override
        public SelectItemData[] newArray(int size) {
            return new SelectItemData[size];
        }
    };
}
