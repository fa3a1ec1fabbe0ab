/*
 * Parcelable description of an expense type: a numeric id, a name, a code and an image source. It
 * has getters and setters, plus the CREATOR that Android uses to rebuild instances from a Parcel.
 */
package com.welvitix.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpenseType implements Parcelable {
    int typeId;
    String typeName;
    String typeCode;
    String imgSrc;

    /**
     * Must read in exactly the order writeToParcel writes: the int id first, then the name, the
     * code and the image source.
     */
    protected ExpenseType(Parcel in) {
        typeId = in.readInt();
        typeName = in.readString();
        typeCode = in.readString();
        imgSrc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(typeId);
        dest.writeString(typeName);
        dest.writeString(typeCode);
        dest.writeString(imgSrc);
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ExpenseType() {
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray only allocates
     * an array of nulls.
     */
    public static final Creator<ExpenseType> CREATOR = new Creator<ExpenseType>() {
        @Override
        public ExpenseType createFromParcel(Parcel source) {
            return new ExpenseType(source);
        }

        @Override
        public ExpenseType[] newArray(int size) {
            return new ExpenseType[size];
        }
    };
}
