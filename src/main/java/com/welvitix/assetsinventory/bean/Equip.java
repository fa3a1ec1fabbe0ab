/*
 * Carries one record in sixteen public fields and flattens it into an Android Parcel so it can be
 * passed between components. writeToParcel and the protected Parcel constructor form a pair: the
 * writer emits the int equipId and then fifteen strings, and the reader takes them back in the
 * same order, with CREATOR calling that constructor when the platform rebuilds the object.
 */
package com.welvitix.assetsinventory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Equip implements Parcelable {
    public int equipId;
    public String equipCode;
    public String equipName;
    public String manufacturer;
    public String model;
    public String size;
    public String location;
    public String equipClassName;
    public String equiCompCode;
    public String equiCompName;
    public String equipDepartmentName;
    public String equiDeptId;
    public String deptName;
    public String equipSn;
    public String brand;
    public String equipArchNo;

    /**
     * Leaves equipId at 0 and every string null, for callers that fill the public fields directly.
     */
    public Equip(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.equipId);
        dest.writeString(this.equipCode);
        dest.writeString(this.equipName);
        dest.writeString(this.manufacturer);
        dest.writeString(this.model);
        dest.writeString(this.size);
        dest.writeString(this.location);
        dest.writeString(this.equipClassName);
        dest.writeString(this.equiCompCode);
        dest.writeString(this.equiCompName);
        dest.writeString(this.equipDepartmentName);
        dest.writeString(this.equiDeptId);
        dest.writeString(this.deptName);
        dest.writeString(this.equipSn);
        dest.writeString(this.brand);
        dest.writeString(this.equipArchNo);
    }

    /**
     * Field order here mirrors writeToParcel exactly; adding or moving a field on only one side
     * shifts every later read into the wrong field.
     */
    protected Equip(Parcel in) {
        this.equipId = in.readInt();
        this.equipCode = in.readString();
        this.equipName = in.readString();
        this.manufacturer = in.readString();
        this.model = in.readString();
        this.size = in.readString();
        this.location = in.readString();
        this.equipClassName = in.readString();
        this.equiCompCode = in.readString();
        this.equiCompName = in.readString();
        this.equipDepartmentName = in.readString();
        this.equiDeptId = in.readString();
        this.deptName = in.readString();
        this.equipSn = in.readString();
        this.brand = in.readString();
        this.equipArchNo = in.readString();
    }

    /**
     * The platform finds this through the field name CREATOR, so it must stay public, static and
     * named this way.
     */
    public static final Creator<Equip> CREATOR = new Creator<Equip>() {
        @Override
        public Equip createFromParcel(Parcel source) {
            return new Equip(source);
        }

        @Override
        public Equip[] newArray(int size) {
            return new Equip[size];
        }
    };
}
