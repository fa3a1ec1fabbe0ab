/*
 * Parcelable engineer record (account, name, duty type and department data) that can be passed
 * between Android components. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them, so adding or reordering a field means changing both methods.
 */
package com.welvitix.failureport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Engineer implements Parcelable {

    public String account;

    public String name;

    public int dutyType;

    /**
     * Boxed so it can be null. It is written with writeValue and read back with readValue, which
     * carry null through, unlike writeInt.
     */
    public Integer deptId;

    public String deptName;

    public String deptCode;

    public String superCode;

    public Engineer(Parcel in) {
        account = in.readString();
        name = in.readString();
        dutyType = in.readInt();
        deptId = (Integer) in.readValue(Integer.class.getClassLoader());
        deptName = in.readString();
        deptCode = in.readString();
        superCode = in.readString();
    }

    public static final Creator<Engineer> CREATOR = new Creator<Engineer>() {
        @Override
        public Engineer createFromParcel(Parcel in) {
            return new Engineer(in);
        }

        @Override
        public Engineer[] newArray(int size) {
            return new Engineer[size];
        }
    };

    public Engineer() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(name);
        dest.writeInt(dutyType);
        dest.writeValue(deptId);
        dest.writeString(deptName);
        dest.writeString(deptCode);
        dest.writeString(superCode);
    }
}
