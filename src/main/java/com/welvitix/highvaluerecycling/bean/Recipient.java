/*
 * Holds an employee and department pairing (ids, codes, names and empAll), passed between Android
 * components as a Parcelable.
 */
package com.welvitix.highvaluerecycling.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Recipient implements Parcelable {

    public String empName;
    public String deptName;
    public String empCode;
    public String deptCode;
    public String deptId;
    public String empAll;
    public String empId;

    public Recipient() {

    }

    /**
     * Reads in the same order writeToParcel writes, starting with empId rather than the declared
     * first field; both methods must change together or later fields get shifted values.
     */
    protected Recipient(Parcel in) {
        empId = in.readString();
        empCode = in.readString();
        empName = in.readString();
        deptId = in.readString();
        deptCode = in.readString();
        deptName = in.readString();
        empAll = in.readString();
    }

    public static final Creator<Recipient> CREATOR = new Creator<Recipient>() {
        @Override
        public Recipient createFromParcel(Parcel in) {
            return new Recipient(in);
        }

        @Override
        public Recipient[] newArray(int size) {
            return new Recipient[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(empId);
        dest.writeString(empCode);
        dest.writeString(empName);
        dest.writeString(deptId);
        dest.writeString(deptCode);
        dest.writeString(deptName);
        dest.writeString(empAll);
    }
}
