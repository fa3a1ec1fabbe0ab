/*
 * Holds one account set record for a user and passes it between Android components as a
 * Parcelable. setCopyCode keeps id tied to the copy code by parsing it, while the full constructor
 * and setId store the two values independently. writeToParcel and the Parcel constructor must stay
 * in the same field order.
 */
package com.welvitix.goodsinventory.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账套
 */
public class SysCopy implements Parcelable {
  private Long id;
  /**
   * 关联用户ID
   */
  private int userId;
  private int info;
  private String compCode;
  /**
   * 账套编码
   */
  private String copyCode;
  /**
   * 账套名称
   */
  private String copyName;
  /**
   * 是否当前账套
   */
  private int isSelected;

  public SysCopy() {
  }

  public SysCopy(Long id) {
    this.id = id;
  }

  public SysCopy(Long id, int userId, int info, String compCode, String copyCode, String copyName, int isSelected) {
    this.id = id;
    this.userId = userId;
    this.info = info;
    this.compCode = compCode;
    this.copyCode = copyCode;
    this.copyName = copyName;
    this.isSelected = isSelected;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public int getInfo() {
    return info;
  }

  public void setInfo(int info) {
    this.info = info;
  }

  public String getCompCode() {
    return compCode;
  }

  public void setCompCode(String compCode) {
    this.compCode = compCode;
  }

  public String getCopyCode() {
    return copyCode;
  }

  public String getCopyName() {
    return copyName;
  }

  public void setCopyName(String copyName) {
    this.copyName = copyName;
  }

  public int getIsSelected() {
    return isSelected;
  }

  public void setIsSelected(int isSelected) {
    this.isSelected = isSelected;
  }

  /**
   * 账套编码同时作为ID
   */
  public void setCopyCode(String copyCode) {
    this.copyCode = copyCode;
    // Long.valueOf parses decimal digits with an optional sign, so "0042" yields id 42 and "-7"
    // yields -7; a null or non-numeric code throws NumberFormatException after copyCode has
    // already been assigned.
    id = Long.valueOf(copyCode);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue tags the id with its type, or with a null tag, so a null id survives the trip
    // without a separate presence byte.
    dest.writeValue(id);
    dest.writeInt(userId);
    dest.writeInt(info);
    dest.writeString(compCode);
    dest.writeString(copyCode);
    dest.writeString(copyName);
    dest.writeInt(isSelected);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<SysCopy> CREATOR = new Creator<SysCopy>() {
    @Override
    public SysCopy createFromParcel(Parcel in) {
      return new SysCopy(in);
    }

    @Override
    public SysCopy[] newArray(int size) {
      return new SysCopy[size];
    }
  };

  protected SysCopy(Parcel in) {
    // readValue returns the Long or null written above, which is why the cast to Long holds.
    id = (Long) in.readValue(Long.class.getClassLoader());
    userId = in.readInt();
    info = in.readInt();
    compCode = in.readString();
    copyCode = in.readString();
    copyName = in.readString();
    isSelected = in.readInt();
  }
}
