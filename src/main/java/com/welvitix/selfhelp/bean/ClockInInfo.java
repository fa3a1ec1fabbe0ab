/*
 * Clock-in state passed between components as a Parcelable: a description, a message, a fieldIn
 * string, candidate clock positions and past records.
 */
package com.welvitix.selfhelp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClockInInfo implements Parcelable {
    public String description;
    public String message;
    public String fieldIn; //是否签入
    public List<ClockPosition> addrList;
    public List<ClockInRecord> records;

    @Override
    public int describeContents() {
        return 0;
    }

    public ClockInInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // fieldIn is written last although it is declared third, and the Parcel constructor reads
        // it last too. Both lists use their element types' CREATORs, so a null list comes back
        // null.
        dest.writeString(this.description);
        dest.writeString(this.message);
        dest.writeTypedList(this.addrList);
        dest.writeTypedList(this.records);
        dest.writeString(this.fieldIn);
    }

    protected ClockInInfo(Parcel in) {
        this.description = in.readString();
        this.message = in.readString();
        this.addrList = in.createTypedArrayList(ClockPosition.CREATOR);
        this.records = in.createTypedArrayList(ClockInRecord.CREATOR);
        this.fieldIn = in.readString();
    }

    /**
     * Lets Android rebuild a ClockInInfo, or an array of them, from a Parcel.
     */
    public static final Creator<ClockInInfo> CREATOR = new Creator<ClockInInfo>() {
        @Override
        public ClockInInfo createFromParcel(Parcel source) {
            return new ClockInInfo(source);
        }

        @Override
        public ClockInInfo[] newArray(int size) {
            return new ClockInInfo[size];
        }
    };
}
