/*
 * Parcelable equipment selection record, close in content to Equip but with archive fields (code,
 * number, spec) and its own field set and order. Both equiName and equipName exist and are
 * transferred separately, so code that reads one will not see a value put in the other. The Parcel
 * constructor and writeToParcel list all twenty-one fields in the same order, equipId as an int
 * and the rest as strings, and both must change together.
 */
package com.welvitix.failureport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EquipSelect implements Parcelable {
    public int equipId;//--参数1 设备id
    public String equipCode;//--参数4 设备编号
    public String equiName;//--参数3 设备名称
    public String manufacturer;//--参数6 厂商
    public String model;//--参数7 型号
    public String size;//--参数8 规格
    public String equipClassName;//--参数8 设备分类名称
    public String spec;//--参数12 设备规格
    public String equiArchCode;//--参数12 档案编码
    public String equipName;//--参数3 档案名称

    public String equiArchNo;//--参数12 档案编号
    public String location;//--参数9 位置
    public String equiCompCode;//--参数11 所属公司代码
    public String equiCompName;//--参数12 所属公司名称
    public String equipDepartmentName;//--参数13 所属部门名称
    public String equiDeptId;//--参数14 所属部门ID
    public String deptName;//--参数17 所属部门名称
    public String equipStauts;//--档案状态  0  试运行  1   在用  2   报停 3   封存
    public String brand;
    public String equipSn;
    public String storeName;

    /**
     * Leaves every string null and equipId 0.
     */
    public EquipSelect() {
    }

    /**
     * Reads in the exact order writeToParcel writes. Swapping two lines here would exchange their
     * values without any error, because both are plain strings.
     */
    protected EquipSelect(Parcel in) {
        equipId = in.readInt();
        equipCode = in.readString();
        equiName = in.readString();
        manufacturer = in.readString();
        model = in.readString();
        size = in.readString();
        equipClassName = in.readString();
        spec = in.readString();
        equiArchCode = in.readString();
        equipName = in.readString();
        equiArchNo = in.readString();
        location = in.readString();
        equiCompCode = in.readString();
        equiCompName = in.readString();
        equipDepartmentName = in.readString();
        equiDeptId = in.readString();
        deptName = in.readString();
        equipStauts = in.readString();
        brand = in.readString();
        equipSn = in.readString();
        storeName = in.readString();
    }


    /**
     * Required by Parcelable: Android looks up this static field to rebuild instances from a
     * Parcel.
     */
    public static final Creator<EquipSelect> CREATOR = new Creator<EquipSelect>() {
        @Override
        public EquipSelect createFromParcel(Parcel in) {
            return new EquipSelect(in);
        }

        @Override
        public EquipSelect[] newArray(int size) {
            return new EquipSelect[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // equipId goes first as an int; keep it aligned with the first read in the Parcel
        // constructor.
        dest.writeInt(equipId);
        dest.writeString(equipCode);
        dest.writeString(equiName);
        dest.writeString(manufacturer);
        dest.writeString(model);
        dest.writeString(size);
        dest.writeString(equipClassName);
        dest.writeString(spec);
        dest.writeString(equiArchCode);
        dest.writeString(equipName);
        dest.writeString(equiArchNo);
        dest.writeString(location);
        dest.writeString(equiCompCode);
        dest.writeString(equiCompName);
        dest.writeString(equipDepartmentName);
        dest.writeString(equiDeptId);
        dest.writeString(deptName);
        dest.writeString(equipStauts);
        dest.writeString(brand);
        dest.writeString(equipSn);
        dest.writeString(storeName);
    }
}
