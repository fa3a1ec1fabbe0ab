/*
 * Groups a list of EquipCard rows under a kind code and a class name, with its own selection and
 * expanded flags. It is Parcelable, so the whole group, cards included, travels in one Parcel. The
 * cards are written with writeTypedList and rebuilt through EquipCard.CREATOR, so the field order
 * here and the order inside EquipCard must both stay in step.
 */
package com.welvitix.goodsinventory.bean;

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
     * Returns the stored list itself, so changes a caller makes show up in the group and in
     * anything parcelled later.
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
        this.equiKindCode = equiKindCode;
    }

    public String getEquiClassName() {
        return equiClassName;
    }

    public void setEquiClassName(String equiClassName) {
        this.equiClassName = equiClassName;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean getIsExpanded() {
        return expanded;
    }

    public static final Parcelable.Creator<EquipCardGroup> CREATOR = new Parcelable.Creator<EquipCardGroup>() {
        @Override
        public EquipCardGroup createFromParcel(Parcel source) {
            return new EquipCardGroup(source);
        }

        @Override
        public EquipCardGroup[] newArray(int size) {
            return new EquipCardGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.equiKindCode);
        dest.writeString(this.equiClassName);
        // A null list is written as a length of -1 and read back as null by createTypedArrayList,
        // so an unset list round-trips as null rather than as an empty list.
        dest.writeTypedList(this.equiCards);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
    }

    protected EquipCardGroup(Parcel in) {
        this.equiKindCode = in.readString();
        this.equiClassName = in.readString();
        this.equiCards = in.createTypedArrayList(EquipCard.CREATOR);
        this.isChecked = in.readByte() != 0;
        this.expanded = in.readByte() != 0;
    }
}
