/*
 * Groups a list of EquipCard objects under a kind code and class name, with its own checked and
 * expanded flags, and flattens the whole group into an Android Parcel. writeToParcel and the
 * protected constructor share one field order, and the card list is written and read through
 * EquipCard's own parcel methods.
 */
package com.welvitix.assetsinventory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EquipCardGroup implements Parcelable {

    String equiKindCode;
    private String equiClassName;
    private ArrayList<EquipCard> equiCards;
    private boolean isChecked;
    private boolean expanded;

    /**
     * Returns the list itself rather than a copy, so edits by the caller change this group; it is
     * null until set or read from a parcel.
     */
    public ArrayList<EquipCard> getEquiCards() {
        return equiCards;
    }

    public void setEquiCards(ArrayList<EquipCard> equiCards) {
        this.equiCards = equiCards;
    }

    public EquipCardGroup() {


    }
    public String getEquiKindCode() {
        return equiKindCode;
    }

    public void setEquiKindCode(String equiKindCode) {
        this.equiKindCode=equiKindCode;
    }

    public String getEquiClassName() {
        return equiClassName;
    }

    public void setEquiClassName(String equiClassName) {
        this.equiClassName=equiClassName;
    }

    public void setIsChecked(boolean isChecked){
        this.isChecked=isChecked;
    };

    public boolean getIsChecked(){
        return this.isChecked;
    };

    public void setExpanded(boolean expanded){this.expanded=expanded;}

    public boolean getIsExpanded(){
        return this.expanded;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.equiKindCode);
        dest.writeString(this.equiClassName);
        // Each card goes through EquipCard.writeToParcel; a null list is written as a marker that
        // createTypedArrayList turns back into null.
        dest.writeTypedList(this.equiCards);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
    }

    protected EquipCardGroup(Parcel in) {
        this.equiKindCode = in.readString();
        this.equiClassName = in.readString();
        // Rebuilds each card with EquipCard.CREATOR into a new ArrayList, not the list object that
        // was written.
        this.equiCards = in.createTypedArrayList(EquipCard.CREATOR);
        this.isChecked = in.readByte() != 0;
        this.expanded = in.readByte() != 0;
    }

    public static final Creator<EquipCardGroup> CREATOR = new Creator<EquipCardGroup>() {
        @Override
        public EquipCardGroup createFromParcel(Parcel source) {
            return new EquipCardGroup(source);
        }

        @Override
        public EquipCardGroup[] newArray(int size) {
            return new EquipCardGroup[size];
        }
    };
}
