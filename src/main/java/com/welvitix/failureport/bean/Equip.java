/*
 * Parcelable equipment record: identity, maker, model, location, owning company and department,
 * archive and status fields. writeToParcel and the Parcel constructor walk the same twenty fields
 * in the same order, equipId as an int and the rest as strings. A mismatch in order puts values
 * into the wrong fields without any error, so a new field must be added at the same place in both
 * methods.
 */
package com.welvitix.failureport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Equip implements Parcelable {
    public int equipId;//--参数1 设备id
    public String equipCode;//--参数4 设备编号
    public String equipName;//--参数3 设备名称
    public String manufacturer;//--参数6 厂商
    public String model;//--参数7 型号
    public String size;//--参数8 规格
    public String location;//--参数9 位置
    public String equipClassName;//--参数10 设备分类名称
    public String equiCompCode;//--参数11 所属公司代码
    public String equiCompName;//--参数12 所属公司名称
    public String equipDepartmentName;//--参数13 所属部门名称
    public String equiDeptId;//--参数14 所属部门ID
    public String deptName;//--参数17 所属部门名称
    public String equipSn;
    public String brand;
    public String equipArchNo;
    public String stauts;
    public String storeName;
    /**
     * Kept as a string; the codes listed here are not checked anywhere in this class.
     */
    public String equipStauts;//--档案状态  0  试运行  1   在用  2   报停 3   封存
    public String manufacturedcode;

    /**
     * Leaves every field at its default: equipId 0 and all strings null.
     */
    public Equip() {
    }

    /**
     * Any string may be null, since writeString and readString carry null through.
     */
    protected Equip(Parcel in) {
        equipId = in.readInt();
        equipCode = in.readString();
        equipName = in.readString();
        manufacturer = in.readString();
        model = in.readString();
        size = in.readString();
        location = in.readString();
        equipClassName = in.readString();
        equiCompCode = in.readString();
        equiCompName = in.readString();
        equipDepartmentName = in.readString();
        equiDeptId = in.readString();
        deptName = in.readString();
        equipSn = in.readString();
        brand = in.readString();
        equipArchNo = in.readString();
        stauts = in.readString();
        storeName = in.readString();
        equipStauts = in.readString();
        manufacturedcode = in.readString();
    }

    public static final Creator<Equip> CREATOR = new Creator<Equip>() {
        @Override
        public Equip createFromParcel(Parcel in) {
            return new Equip(in);
        }

        @Override
        public Equip[] newArray(int size) {
            return new Equip[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first because the constructor reads it first as an int; the order of the lines
        // below must stay aligned with the reads.
        dest.writeInt(equipId);
        dest.writeString(equipCode);
        dest.writeString(equipName);
        dest.writeString(manufacturer);
        dest.writeString(model);
        dest.writeString(size);
        dest.writeString(location);
        dest.writeString(equipClassName);
        dest.writeString(equiCompCode);
        dest.writeString(equiCompName);
        dest.writeString(equipDepartmentName);
        dest.writeString(equiDeptId);
        dest.writeString(deptName);
        dest.writeString(equipSn);
        dest.writeString(brand);
        dest.writeString(equipArchNo);
        dest.writeString(stauts);
        dest.writeString(storeName);
        dest.writeString(equipStauts);
        dest.writeString(manufacturedcode);
    }
}
