/*
 * Holds one record with id, code, name, type and a service phone, and can be passed between
 * Android components as a Parcelable. Equality and hashing look only at id, name and code, so the
 * other three fields never affect either.
 */
package com.welvitix.failureport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GysBean implements Parcelable {

    public String venId;
    public String venCode;
    public String venName;
    public String venTypeId;
    public String venTypeName;
    private String serviceTel;

    public GysBean() {
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    /**
     * Returns the value stored by setServiceTel; no separate mobile field exists.
     */
    public String getVenMobile() {
        return serviceTel;
    }

    /**
     * Two beans with matching venId, venName and venCode are equal even when their type or phone
     * differ; a null field matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GysBean gysBean = (GysBean) o;

        if (venId != null ? !venId.equals(gysBean.venId) : gysBean.venId != null) return false;
        if (venName != null ? !venName.equals(gysBean.venName) : gysBean.venName != null)
            return false;
        return venCode != null ? venCode.equals(gysBean.venCode) : gysBean.venCode == null;
    }

    /**
     * Uses the same three fields as equals, so equal beans hash alike; with all three null the
     * result is 31*(31*0+0)+0 = 0.
     */
    @Override
    public int hashCode() {
        int result = venId != null ? venId.hashCode() : 0;
        result = 31 * result + (venName != null ? venName.hashCode() : 0);
        result = 31 * result + (venCode != null ? venCode.hashCode() : 0);
        return result;
    }

    public static final Creator<GysBean> CREATOR = new Creator<GysBean>() {
        @Override
        public GysBean createFromParcel(Parcel in) {
            return new GysBean(in);
        }

        @Override
        public GysBean[] newArray(int size) {
            return new GysBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six strings in a fixed order that the Parcel constructor reads back; a new field must
     * be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.venId);
        dest.writeString(this.venCode);
        dest.writeString(this.venName);
        dest.writeString(this.venTypeId);
        dest.writeString(this.venTypeName);
        dest.writeString(this.serviceTel);
    }

    protected GysBean(Parcel in) {
        this.venId = in.readString();
        this.venCode = in.readString();
        this.venName = in.readString();
        this.venTypeId = in.readString();
        this.venTypeName = in.readString();
        this.serviceTel = in.readString();
    }
}
