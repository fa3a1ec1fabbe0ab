/*
 * Holds one code/name pair with a nullable Long id and an int selection marker, and implements
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor use the same four-field order. id goes through writeValue and readValue, so a null
 * id survives the round trip.
 */
package com.welvitix.goodsinventory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EquipGs implements Parcelable {
    private Long id;
    private String attCode;
    private String attName;
    /**
     * An int rather than a boolean; any int, not just 0 or 1, is stored and parcelled unchanged.
     */
    private int isSelected;

    public EquipGs() {
    }

    public EquipGs(Long id) {
        this.id = id;
    }

    public EquipGs(Long id, String attCode, String attName, int isSelected) {
        this.id = id;
        this.attCode = attCode;
        this.attName = attName;
        this.isSelected = isSelected;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAttCode() {
        return attCode;
    }

    public void setAttCode(String attCode) {
        this.attCode = attCode;
    }

    public String getAttName() {
        return attName;
    }

    public void setAttName(String attName) {
        this.attName = attName;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.attCode);
        dest.writeString(this.attName);
        dest.writeInt(this.isSelected);
    }

    /**
     * Reads in writeToParcel's order; readValue needs Long's class loader to resolve the type tag
     * that writeValue wrote.
     */
    protected EquipGs(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.attCode = in.readString();
        this.attName = in.readString();
        this.isSelected = in.readInt();
    }

    public static final Parcelable.Creator<EquipGs> CREATOR = new Parcelable.Creator<EquipGs>() {
        @Override
        public EquipGs createFromParcel(Parcel source) {
            return new EquipGs(source);
        }

        @Override
        public EquipGs[] newArray(int size) {
            return new EquipGs[size];
        }
    };
}
