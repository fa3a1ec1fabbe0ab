/*
 * Holds one category of personal information in the same way as PersonalInfoItem, a title plus
 * rows and table details. It adds the integer flags addFlag, editFlag and isAtt.
 * AndroidDisplay.toPersonalInfoEdit hands an instance of this class to the edit screen. Its Parcel
 * layout puts title before the rows, unlike PersonalInfoItem, so the two formats cannot be swapped
 * for each other.
 */
package com.welvitix.hr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PersonalInfoType implements Parcelable {
    public String title;
    public ArrayList<PersonalInfoRow> store;
    public int addFlag;
    public int editFlag;
    public int isAtt;

    public int isVerify;
    public int cardType;
    public int isVerifyData;
    public String tableId;
    public String tableName;
    public String idField;
    public String pidField;

    public PersonalInfoType() {
    }

    public PersonalInfoType(String title, ArrayList<PersonalInfoRow> store) {
        this.title = title;
        this.store = store;
    }

    /**
     * Mirrors writeToParcel step by step: title, then the row list, then the three flags, then
     * isVerify and cardType, then the four table strings.
     */
    protected PersonalInfoType(Parcel in) {
        title = in.readString();
        store = in.createTypedArrayList(PersonalInfoRow.CREATOR);
        addFlag = in.readInt();
        editFlag = in.readInt();
        isAtt = in.readInt();
        isVerify = in.readInt();
        cardType = in.readInt();
        tableId = in.readString();
        tableName = in.readString();
        idField = in.readString();
        pidField = in.readString();
    }

    public static final Creator<PersonalInfoType> CREATOR = new Creator<PersonalInfoType>() {
        @Override
        public PersonalInfoType createFromParcel(Parcel in) {
            return new PersonalInfoType(in);
        }

        @Override
        public PersonalInfoType[] newArray(int size) {
            return new PersonalInfoType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(title);
        // Each row is written through PersonalInfoRow.writeToParcel; a null store is read back as
        // null.
        dest.writeTypedList(store);
        dest.writeInt(addFlag);
        dest.writeInt(editFlag);
        dest.writeInt(isAtt);
        dest.writeInt(isVerify);
        dest.writeInt(cardType);
        dest.writeString(tableId);
        dest.writeString(tableName);
        dest.writeString(idField);
        dest.writeString(pidField);
    }
}
