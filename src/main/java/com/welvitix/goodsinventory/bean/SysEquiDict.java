/*
 * Holds one fixed asset dictionary entry and passes it between Android components as a Parcelable.
 * The object is a plain container: constructors or setters fill it, getters read it, and no method
 * checks or derives any value. writeToParcel flattens the eight fields in a fixed order, and the
 * Parcel constructor, reached through the CREATOR field, reads them back in that same order.
 */
package com.welvitix.goodsinventory.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 固定资产字典
 */
public class SysEquiDict implements Parcelable {
  private Long id;
  /**
   * 分类名
   */
  private String equiClassName;
  /**
   * Primitive int, so it is 0 rather than null when never set, and it is parcelled with writeInt,
   * unlike the boxed id.
   */
  private int equiDictId;
  /**
   * 资产编码
   */
  private String equiDictCode;
  /**
   * 资产名称
   */
  private String equiDictName;
  /**
   * 拼音
   */
  private String spell;
  /**
   * 型号
   */
  private String equiModel;
  /**
   * 规格
   */
  private String equiSpec;

  public SysEquiDict() {
  }

  public SysEquiDict(Long id) {
    this.id = id;
  }

  public SysEquiDict(Long id, String equiClassName, int equiDictId, String equiDictCode, String equiDictName, String spell, String equiModel, String equiSpec) {
    this.id = id;
    this.equiClassName = equiClassName;
    this.equiDictId = equiDictId;
    this.equiDictCode = equiDictCode;
    this.equiDictName = equiDictName;
    this.spell = spell;
    this.equiModel = equiModel;
    this.equiSpec = equiSpec;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getEquiClassName() {
    return equiClassName;
  }

  public void setEquiClassName(String equiClassName) {
    this.equiClassName = equiClassName;
  }

  public int getEquiDictId() {
    return equiDictId;
  }

  public void setEquiDictId(int equiDictId) {
    this.equiDictId = equiDictId;
  }

  public String getEquiDictCode() {
    return equiDictCode;
  }

  public void setEquiDictCode(String equiDictCode) {
    this.equiDictCode = equiDictCode;
  }

  public String getEquiDictName() {
    return equiDictName;
  }

  public void setEquiDictName(String equiDictName) {
    this.equiDictName = equiDictName;
  }

  public String getSpell() {
    return spell;
  }

  public void setSpell(String spell) {
    this.spell = spell;
  }

  public String getEquiModel() {
    return equiModel;
  }

  public void setEquiModel(String equiModel) {
    this.equiModel = equiModel;
  }

  public String getEquiSpec() {
    return equiSpec;
  }

  public void setEquiSpec(String equiSpec) {
    this.equiSpec = equiSpec;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Order here is the wire format: id as a tagged value, then the class name, the int dictionary
    // id and five strings; any change must be mirrored in the Parcel constructor.
    dest.writeValue(id);
    dest.writeString(equiClassName);
    dest.writeInt(equiDictId);
    dest.writeString(equiDictCode);
    dest.writeString(equiDictName);
    dest.writeString(spell);
    dest.writeString(equiModel);
    dest.writeString(equiSpec);
  }

  /**
   * Android reads this static field to rebuild instances and to size arrays of them when
   * unmarshalling.
   */
  public static final Creator<SysEquiDict> CREATOR = new Creator<SysEquiDict>() {
    @Override
    public SysEquiDict createFromParcel(Parcel in) {
      return new SysEquiDict(in);
    }

    @Override
    public SysEquiDict[] newArray(int size) {
      return new SysEquiDict[size];
    }
  };

  protected SysEquiDict(Parcel in) {
    // Must stay in step with writeToParcel; a mismatched read, such as reading a string where an
    // int was written, misaligns every later field.
    id = (Long) in.readValue(Long.class.getClassLoader());
    equiClassName = in.readString();
    equiDictId = in.readInt();
    equiDictCode = in.readString();
    equiDictName = in.readString();
    spell = in.readString();
    equiModel = in.readString();
    equiSpec = in.readString();
  }
}
