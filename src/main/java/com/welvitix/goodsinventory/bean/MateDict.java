/*
 * Holds one material dictionary record and lets it travel between Android components as a
 * Parcelable. Values are set through the constructors or setters and read back through getters.
 * writeToParcel flattens them, and the Parcel constructor, reached through CREATOR, rebuilds them.
 * The Parcel constructor must read the fields in the same order writeToParcel writes them, because
 * a Parcel carries no field names.
 */
package com.welvitix.goodsinventory.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 物资字典
 */
public class MateDict implements Parcelable {
  /**
   * Nullable key; the parcel code marks whether it is present with a leading byte instead of
   * writing it as a boxed value.
   */
  private Long id;
  /**
   * 分类
   */
  private String mateClassName;
  private int invId;
  /**
   * 物资编码
   */
  private String invCode;
  /**
   * 物资名称
   */
  private String invName;
  /**
   * 是否有个体
   */
  private int isIndividual;
  /**
   * 规格
   */
  private String sepc;
  /**
   * 型号
   */
  private String model;
  /**
   * 计量单位
   */
  private String unitName;
  /**
   * 证书号
   */
  private String certCode;
  /**
   * 厂家名称
   */
  private String factoryName;

  /**
   * Leaves every field at its default: null for the object fields and 0 for invId and
   * isIndividual.
   */
  public MateDict() {
  }

  public MateDict(Long id) {
    this.id = id;
  }

  public MateDict(Long id, String mateClassName, int invId, String invCode, String invName, int isIndividual, String sepc, String model, String unitName, String certCode, String factoryName) {
    this.id = id;
    this.mateClassName = mateClassName;
    this.invId = invId;
    this.invCode = invCode;
    this.invName = invName;
    this.isIndividual = isIndividual;
    this.sepc = sepc;
    this.model = model;
    this.unitName = unitName;
    this.certCode = certCode;
    this.factoryName = factoryName;
  }

  protected MateDict(Parcel in) {
    // A 0 marker means writeToParcel saw a null id and wrote no long, so none is read here; any
    // other marker is followed by the eight bytes of the id.
    if (in.readByte() == 0) {
      id = null;
    } else {
      id = in.readLong();
    }
    mateClassName = in.readString();
    invId = in.readInt();
    invCode = in.readString();
    invName = in.readString();
    isIndividual = in.readInt();
    sepc = in.readString();
    model = in.readString();
    unitName = in.readString();
    certCode = in.readString();
    factoryName = in.readString();
  }

  /**
   * Writes in a fixed order that the Parcel constructor reads back; inserting a field in one place
   * but not the other shifts every later read.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (id == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeLong(id);
    }
    dest.writeString(mateClassName);
    dest.writeInt(invId);
    dest.writeString(invCode);
    dest.writeString(invName);
    dest.writeInt(isIndividual);
    dest.writeString(sepc);
    dest.writeString(model);
    dest.writeString(unitName);
    dest.writeString(certCode);
    dest.writeString(factoryName);
  }

  /**
   * No file descriptors are written, so no content flags are reported.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android looks up this static field by name when unmarshalling; newArray only allocates a
   * null-filled array of the requested size.
   */
  public static final Creator<MateDict> CREATOR = new Creator<MateDict>() {
    @Override
    public MateDict createFromParcel(Parcel in) {
      return new MateDict(in);
    }

    @Override
    public MateDict[] newArray(int size) {
      return new MateDict[size];
    }
  };

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getMateClassName() {
    return mateClassName;
  }

  public void setMateClassName(String mateClassName) {
    this.mateClassName = mateClassName;
  }

  public int getInvId() {
    return invId;
  }

  public void setInvId(int invId) {
    this.invId = invId;
  }

  public String getInvCode() {
    return invCode;
  }

  public void setInvCode(String invCode) {
    this.invCode = invCode;
  }

  public String getInvName() {
    return invName;
  }

  public void setInvName(String invName) {
    this.invName = invName;
  }

  public int getIsIndividual() {
    return isIndividual;
  }

  public void setIsIndividual(int isIndividual) {
    this.isIndividual = isIndividual;
  }

  public String getSepc() {
    return sepc;
  }

  public void setSepc(String sepc) {
    this.sepc = sepc;
  }

  public String getModel() {
    return model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public String getUnitName() {
    return unitName;
  }

  public void setUnitName(String unitName) {
    this.unitName = unitName;
  }

  public String getCertCode() {
    return certCode;
  }

  public void setCertCode(String certCode) {
    this.certCode = certCode;
  }

  public String getFactoryName() {
    return factoryName;
  }

  public void setFactoryName(String factoryName) {
    this.factoryName = factoryName;
  }
}
