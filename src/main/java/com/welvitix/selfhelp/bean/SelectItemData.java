/*
 * Holds a code and a display name for one selectable option;
 * HrFormChildItemBean.getSelectItemDatas builds these from its option objects. It passes through a
 * Parcel with name written before code.
 */
package com.welvitix.selfhelp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectItemData implements Parcelable {

    public String name;
    public String code;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
    }

    public SelectItemData() {
    }

    /**
     * Reads name, then code, matching writeToParcel; swapping either order would swap the two
     * values.
     */
    protected SelectItemData(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
    }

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

    @Override
    public int describeContents() {
        return 0;
    }
}
