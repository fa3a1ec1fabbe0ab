/*
 * Holds a deptName, deptId, deptCode and attrCode under a boxed Long id, with getters, setters and
 * Android Parcel support. writeToParcel and the protected Parcel constructor handle the id first
 * and then the four strings in one fixed order, and CREATOR lets the platform call that
 * constructor.
 */
package com.welvitix.assetsinventory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SysDept implements Parcelable {

    /**
     * Separate from the String deptId; nothing here derives one from the other, so each must be
     * set on its own.
     */
    private Long id;
    private String deptName;
    private String deptId;
    private String deptCode;
    private String attrCode;

    public SysDept(){

    }

    /**
     * Sets only id; every string stays null.
     */
    public SysDept(Long id) {
        this.id = id;
    }

    public SysDept(Long id, String deptName, String deptId, String deptCode, String attrCode) {
        this.id = id;
        this.deptName = deptName;
        this.deptId = deptId;
        this.deptCode = deptCode;
        this.attrCode = attrCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getAttrCode() {
        return attrCode;
    }

    public void setAttrCode(String attrCode) {
        this.attrCode = attrCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes through writeValue so that null is kept; the strings follow and must be read
        // back in this same order.
        dest.writeValue(this.id);
        dest.writeString(this.deptName);
        dest.writeString(this.deptId);
        dest.writeString(this.deptCode);
        dest.writeString(this.attrCode);
    }

    protected SysDept(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.deptName = in.readString();
        this.deptId = in.readString();
        this.deptCode = in.readString();
        this.attrCode = in.readString();
    }

    public static final Creator<SysDept> CREATOR = new Creator<SysDept>() {
        @Override
        public SysDept createFromParcel(Parcel source) {
            return new SysDept(source);
        }

        @Override
        public SysDept[] newArray(int size) {
            return new SysDept[size];
        }
    };
}
