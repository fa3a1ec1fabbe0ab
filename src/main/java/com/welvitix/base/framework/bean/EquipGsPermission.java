/*
 * Holds one entry of the special-equipment authorization list. Each entry pairs an employee
 * account with an integer permission value and a nullable id, and can be passed between Android
 * components as a Parcelable. writeToParcel flattens the three fields, and the Parcel constructor,
 * reached through CREATOR, rebuilds them in the same order.
 */
package com.welvitix.base.framework.bean;

import android.os.Parcel;
import android.os.Parcelable;

/*
特种设备授权表，存放授权人名单
 */
public class EquipGsPermission implements Parcelable {

  private Long id;
  /** 员工工号 */
  private String account;
  /** 权限 */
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
    // id is a boxed Long, so writeValue is used here instead of writeLong. writeValue records a
    // type tag, so a null id reads back as null. The field order here must stay identical to the
    // Parcel constructor below.
    dest.writeValue(this.id);
    dest.writeString(this.account);
    dest.writeInt(this.power);
  }

  protected EquipGsPermission(Parcel in) {
    // Reads the fields back in write order. readValue with the Long class loader returns the
    // tagged value, which is then cast back to Long.
    this.id = (Long) in.readValue(Long.class.getClassLoader());
    this.account = in.readString();
    this.power = in.readInt();
  }

  public static final Creator<EquipGsPermission> CREATOR = new Creator<EquipGsPermission>() {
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
