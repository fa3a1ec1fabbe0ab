/*
 * Holds one warehouse record and passes it between Android components as a Parcelable. id is an
 * optional numeric key kept apart from the string storeId and storeCode, and whFlag is a plain int
 * that defaults to 0. writeToParcel and the Parcel constructor must list the fields in the same
 * order.
 */
package com.welvitix.goodsinventory.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 仓库
 */
public class SysStore implements Parcelable {
  private Long id;
  /**
   * 仓库名
   */
  private String storeName;
  /**
   * 仓库ID
   */
  private String storeId;
  /**
   * 仓库码
   */
  private String storeCode;
  /**
   * 仓库属性
   */
  private int whFlag;

  public SysStore() {
  }

  public SysStore(Long id) {
    this.id = id;
  }

  public SysStore(Long id, String storeName, String storeId, String storeCode, int whFlag) {
    this.id = id;
    this.storeName = storeName;
    this.storeId = storeId;
    this.storeCode = storeCode;
    this.whFlag = whFlag;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getStoreName() {
    return storeName;
  }

  public void setStoreName(String storeName) {
    this.storeName = storeName;
  }

  public String getStoreId() {
    return storeId;
  }

  public void setStoreId(String storeId) {
    this.storeId = storeId;
  }

  public String getStoreCode() {
    return storeCode;
  }

  public void setStoreCode(String storeCode) {
    this.storeCode = storeCode;
  }

  public int getWhFlag() {
    return whFlag;
  }

  public void setWhFlag(int whFlag) {
    this.whFlag = whFlag;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes id as a tagged value so null is kept, then the three strings, and finally whFlag as a
    // raw int.
    dest.writeValue(id);
    dest.writeString(storeName);
    dest.writeString(storeId);
    dest.writeString(storeCode);
    dest.writeInt(whFlag);
  }

  public static final Creator<SysStore> CREATOR = new Creator<SysStore>() {
    @Override
    public SysStore createFromParcel(Parcel in) {
      return new SysStore(in);
    }

    @Override
    public SysStore[] newArray(int size) {
      return new SysStore[size];
    }
  };

  protected SysStore(Parcel in) {
    // Mirrors the write order; readValue gives back null for a null id, and the cast to Long
    // matches what was written.
    id = (Long) in.readValue(Long.class.getClassLoader());
    storeName = in.readString();
    storeId = in.readString();
    storeCode = in.readString();
    whFlag = in.readInt();
  }
}
