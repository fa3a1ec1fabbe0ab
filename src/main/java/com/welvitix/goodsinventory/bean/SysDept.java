/*
 * Holds one department record and passes it between Android components as a Parcelable, with id as
 * an optional numeric key alongside the department's own string identifier and codes.
 * writeToParcel and the Parcel constructor walk the five fields in the same order, and that shared
 * order is the only thing tying the two together.
 */
package com.welvitix.goodsinventory.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 部门
 */
public class SysDept implements Parcelable {
  private Long id;
  /**
   * 部门名
   */
  private String deptName;
  /**
   * 部门ID
   */
  private String deptId;
  /**
   * 部门码
   */
  private String deptCode;
  /**
   * 部门属性码
   */
  private String attrCode;

  /**
   * Leaves all five fields null.
   */
  public SysDept() {
  }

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
    // The id goes first as a type-tagged value so null is kept; the four strings follow, each
    // possibly null.
    dest.writeValue(id);
    dest.writeString(deptName);
    dest.writeString(deptId);
    dest.writeString(deptCode);
    dest.writeString(attrCode);
  }

  public static final Creator<SysDept> CREATOR = new Creator<SysDept>() {
    @Override
    public SysDept createFromParcel(Parcel in) {
      return new SysDept(in);
    }

    @Override
    public SysDept[] newArray(int size) {
      return new SysDept[size];
    }
  };

  protected SysDept(Parcel in) {
    // Reads back in exactly the write order; readValue yields null when writeToParcel had a null
    // id.
    id = (Long) in.readValue(Long.class.getClassLoader());
    deptName = in.readString();
    deptId = in.readString();
    deptCode = in.readString();
    attrCode = in.readString();
  }
}
