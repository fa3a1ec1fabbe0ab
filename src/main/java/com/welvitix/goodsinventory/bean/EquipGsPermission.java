/*
 * Pairs an account string with an int power value and a nullable Long id, and implements
 * Parcelable so instances can be passed through a Parcel. The three fields are written and read in
 * the same order. id goes through writeValue and readValue, so null is preserved.
 */
package com.welvitix.goodsinventory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EquipGsPermission implements Parcelable {
    private Long id;
    private String account;
    /**
     * Plain int with no range check; any value is stored and parcelled as given.
     */
    private int power;

    public EquipGsPermission() {
    }

    public EquipGsPermission(Long id) {
        this.id = id;
    }

    public EquipGsPermission(Long id, String account, int power) {
        this.id = id;
        this.account = account;
        this.power = power;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.account);
        dest.writeInt(this.power);
    }

    /**
     * Must read id, account and power in that order to match writeToParcel.
     */
    protected EquipGsPermission(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.account = in.readString();
        this.power = in.readInt();
    }

    public static final Parcelable.Creator<EquipGsPermission> CREATOR = new Parcelable.Creator<EquipGsPermission>() {
        @Override
        public EquipGsPermission createFromParcel(Parcel source) {
            return new EquipGsPermission(source);
        }

        @Override
        public EquipGsPermission[] newArray(int size) {
            return new EquipGsPermission[size];
        }
    };
}
