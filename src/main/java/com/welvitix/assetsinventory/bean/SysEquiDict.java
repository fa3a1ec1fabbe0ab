/*
 * Holds one entry of equiClassName, equiDictId, equiDictCode, equiDictName, spell, equiModel and
 * equiSpec strings under a boxed Long id. Callers build it through the no-argument, id-only or
 * full constructor or through setters, and flatten it into an Android Parcel with writeToParcel;
 * the protected Parcel constructor reads the same values back in the same order, and CREATOR lets
 * the platform invoke it.
 */
package com.welvitix.assetsinventory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SysEquiDict implements Parcelable {

    /**
     * Boxed so it can be null; only the id-taking constructors and setId assign it, and nothing
     * here derives it from equiDictId.
     */
    private Long id;
    private String equiClassName;
    private String equiDictId;
    private String equiDictCode;
    private String equiDictName;
    private String spell;
    private String equiModel;
    private String equiSpec;

    /**
     * Leaves id and every string null, for callers that fill the entry through setters.
     */
    public SysEquiDict() {

    }

    public SysEquiDict(Long id) {
        this.id = id;
    }

    /**
     * Assigns every field from its argument as given, with no checks, so nulls are stored as null.
     */
    public SysEquiDict(Long id, String equiClassName, String equiDictId, String equiDictCode, String equiDictName, String spell, String equiModel, String equiSpec) {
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

    public String getEquiDictId() {
        return equiDictId;
    }

    public void setEquiDictId(String equiDictId) {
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

    /**
     * The order here, id then the seven strings from equiClassName to equiSpec, is the order the
     * Parcel constructor reads; inserting a field on one side only shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue adds a type tag, so a null id is written and read back as null.
        dest.writeValue(this.id);
        dest.writeString(this.equiClassName);
        dest.writeString(this.equiDictId);
        dest.writeString(this.equiDictCode);
        dest.writeString(this.equiDictName);
        dest.writeString(this.spell);
        dest.writeString(this.equiModel);
        dest.writeString(this.equiSpec);
    }

    protected SysEquiDict(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.equiClassName = in.readString();
        this.equiDictId = in.readString();
        this.equiDictCode = in.readString();
        this.equiDictName = in.readString();
        this.spell = in.readString();
        this.equiModel = in.readString();
        this.equiSpec = in.readString();
    }

    public static final Creator<SysEquiDict> CREATOR = new Creator<SysEquiDict>() {
        @Override
        public SysEquiDict createFromParcel(Parcel source) {
            return new SysEquiDict(source);
        }

        @Override
        public SysEquiDict[] newArray(int size) {
            return new SysEquiDict[size];
        }
    };
}
