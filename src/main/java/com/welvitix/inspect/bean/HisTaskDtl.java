/*
 * Groups HisCheckItem records under one site id and name. When parcelled, the list is written as a
 * typed list, so each element goes through HisCheckItem's own writeToParcel and is rebuilt with
 * its CREATOR.
 */
package com.welvitix.inspect.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HisTaskDtl implements Parcelable {

    private int sitesId;
    private String sitesName;
    private List<HisCheckItem> checkitemList;

    public HisTaskDtl() {
    }

    protected HisTaskDtl(Parcel in) {
        sitesId = in.readInt();
        sitesName = in.readString();
        // createTypedArrayList must pair with writeTypedList on the write side, after sitesId and
        // sitesName.
        checkitemList = in.createTypedArrayList(HisCheckItem.CREATOR);
    }

    public int getSitesId() {
        return sitesId;
    }

    public void setSitesId(int sitesId) {
        this.sitesId = sitesId;
    }

    public String getSitesName() {
        return sitesName;
    }

    public void setSitesName(String sitesName) {
        this.sitesName = sitesName;
    }

    public List<HisCheckItem> getCheckitemList() {
        return checkitemList;
    }

    public void setCheckitemList(List<HisCheckItem> checkitemList) {
        this.checkitemList = checkitemList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sitesId);
        dest.writeString(sitesName);
        // Each element is written through its own writeToParcel, without class names, which is why
        // the reader needs HisCheckItem.CREATOR.
        dest.writeTypedList(checkitemList);
    }

    public static final Creator<HisTaskDtl> CREATOR = new Creator<HisTaskDtl>() {
        @Override
        public HisTaskDtl createFromParcel(Parcel in) {
            return new HisTaskDtl(in);
        }

        @Override
        public HisTaskDtl[] newArray(int size) {
            return new HisTaskDtl[size];
        }
    };
}
