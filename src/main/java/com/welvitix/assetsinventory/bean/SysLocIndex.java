/*
 * Holds a locIndexName, locIndexId and locIndexCode under a boxed Long id, with getters, setters
 * and Android Parcel support. writeToParcel writes the id with writeValue and then the three
 * strings, and the protected Parcel constructor reads them back in that exact order; CREATOR lets
 * the platform call it.
 */
package com.welvitix.assetsinventory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SysLocIndex implements Parcelable {

    /**
     * Boxed Long so it can stay null; it is set only through the constructors or setId,
     * independent of the string locIndexId.
     */
    private Long id;
    private String locIndexName;
    private String locIndexId;
    private String locIndexCode;

    public SysLocIndex(){

    }

    public SysLocIndex(Long id) {
        this.id = id;
    }

    public SysLocIndex(Long id, String locIndexName, String locIndexId, String locIndexCode) {
        this.id = id;
        this.locIndexName = locIndexName;
        this.locIndexId = locIndexId;
        this.locIndexCode = locIndexCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLocIndexName() {
        return locIndexName;
    }

    public void setLocIndexName(String locIndexName) {
        this.locIndexName = locIndexName;
    }

    public String getLocIndexId() {
        return locIndexId;
    }

    public void setLocIndexId(String locIndexId) {
        this.locIndexId = locIndexId;
    }

    public String getLocIndexCode() {
        return locIndexCode;
    }

    public void setLocIndexCode(String locIndexCode) {
        this.locIndexCode = locIndexCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.locIndexName);
        dest.writeString(this.locIndexId);
        dest.writeString(this.locIndexCode);
    }

    /**
     * Must read the same number of values in the same order as writeToParcel; one missing read
     * would shift every later string into the wrong field.
     */
    protected SysLocIndex(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.locIndexName = in.readString();
        this.locIndexId = in.readString();
        this.locIndexCode = in.readString();
    }

    public static final Creator<SysLocIndex> CREATOR = new Creator<SysLocIndex>() {
        @Override
        public SysLocIndex createFromParcel(Parcel source) {
            return new SysLocIndex(source);
        }

        @Override
        public SysLocIndex[] newArray(int size) {
            return new SysLocIndex[size];
        }
    };
}
