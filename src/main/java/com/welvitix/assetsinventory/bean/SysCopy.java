/*
 * Holds one record of user id, info, comp code, copy code, copy name and selection flag under a
 * boxed Long id, and can be flattened into an Android Parcel. setCopyCode ties the id to the copy
 * code by parsing it as a number, while the constructors and setId set id directly. writeToParcel
 * and the protected Parcel constructor share one field order, and CREATOR hands that constructor
 * to the platform.
 */
package com.welvitix.assetsinventory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SysCopy implements Parcelable {

    private Long id;
    private int userId;
    private int info;
    private String compCode;
    private String copyCode;
    private String copyName;
    /**
     * Kept as an int and parceled with writeInt, so any int value round-trips unchanged.
     */
    private int isSelected;

    public SysCopy(){

    }

    public SysCopy(Long id) {
        this.id = id;
    }

    public SysCopy(Long id, int userId, int info, String compCode, String copyCode, String copyName, int isSelected) {
        this.id = id;
        this.userId = userId;
        this.info = info;
        this.compCode = compCode;
        this.copyCode = copyCode;
        this.copyName = copyName;
        this.isSelected = isSelected;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getInfo() {
        return info;
    }

    public void setInfo(int info) {
        this.info = info;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public String getCopyCode() {
        return copyCode;
    }

    public String getCopyName() {
        return copyName;
    }

    public void setCopyName(String copyName) {
        this.copyName = copyName;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Stores the code first and then parses it into id with Long.valueOf, so "0012" gives id 12; a
     * null or non-numeric code throws NumberFormatException after copyCode has already changed,
     * leaving id at its old value.
     */
    public void setCopyCode(String copyCode) {
        this.copyCode = copyCode;
        this.id = Long.valueOf(copyCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag, so a null id survives the round trip.
        dest.writeValue(this.id);
        dest.writeInt(this.userId);
        dest.writeInt(this.info);
        dest.writeString(this.compCode);
        dest.writeString(this.copyCode);
        dest.writeString(this.copyName);
        dest.writeInt(this.isSelected);
    }

    protected SysCopy(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.userId = in.readInt();
        this.info = in.readInt();
        this.compCode = in.readString();
        this.copyCode = in.readString();
        this.copyName = in.readString();
        this.isSelected = in.readInt();
    }

    public static final Creator<SysCopy> CREATOR = new Creator<SysCopy>() {
        @Override
        public SysCopy createFromParcel(Parcel source) {
            return new SysCopy(source);
        }

        @Override
        public SysCopy[] newArray(int size) {
            return new SysCopy[size];
        }
    };
}
