/*
 * Carries one department's fault-report count together with its company and department names and
 * codes, and passes it between Android components as a Parcelable. Every field is a string.
 */
package com.welvitix.failureport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WorknoteTotalDept implements Parcelable {

    public String compName;
    public String compCode;
    public String deptName;
    public String deptCode;
    public String deptNameAll;
    public String equiFaultTotalCount;
    public String monthNum;

    public WorknoteTotalDept() {
    }

    /**
     * Reads the seven strings in the exact order writeToParcel writes them; reordering either side
     * shifts values into the wrong fields.
     */
    protected WorknoteTotalDept(Parcel in) {
        compName = in.readString();
        compCode = in.readString();
        deptName = in.readString();
        deptCode = in.readString();
        deptNameAll = in.readString();
        equiFaultTotalCount = in.readString();
        monthNum = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(compName);
        dest.writeString(compCode);
        dest.writeString(deptName);
        dest.writeString(deptCode);
        dest.writeString(deptNameAll);
        dest.writeString(equiFaultTotalCount);
        dest.writeString(monthNum);
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<WorknoteTotalDept> CREATOR = new Creator<WorknoteTotalDept>() {
        @Override
        public WorknoteTotalDept createFromParcel(Parcel in) {
            return new WorknoteTotalDept(in);
        }

        @Override
        public WorknoteTotalDept[] newArray(int size) {
            return new WorknoteTotalDept[size];
        }
    };
}
