/*
 * Single clock-in record passed between components as a Parcelable. It holds an integer code plus
 * string card info, description, address, title and attendance status fields.
 */
package com.welvitix.selfhelp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClockInRecord implements Parcelable {

    public String cardInfo;
    public int code;
    public String description;
    public String address;
    public String title;
    public String attStatusText;
    public String attStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    public ClockInRecord() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order follows the declaration order. code is the only int, so it is the second
        // value and must stay paired with readInt in the constructor.
        dest.writeString(this.cardInfo);
        dest.writeInt(this.code);
        dest.writeString(this.description);
        dest.writeString(this.address);
        dest.writeString(this.title);
        dest.writeString(this.attStatusText);
        dest.writeString(this.attStatus);
    }

    protected ClockInRecord(Parcel in) {
        this.cardInfo = in.readString();
        this.code = in.readInt();
        this.description = in.readString();
        this.address = in.readString();
        this.title = in.readString();
        this.attStatusText = in.readString();
        this.attStatus = in.readString();
    }

    /**
     * Android uses this to rebuild records, including the typed records list inside ClockInInfo.
     */
    public static final Parcelable.Creator<ClockInRecord> CREATOR = new Parcelable.Creator<ClockInRecord>() {
        @Override
        public ClockInRecord createFromParcel(Parcel source) {
            return new ClockInRecord(source);
        }

        @Override
        public ClockInRecord[] newArray(int size) {
            return new ClockInRecord[size];
        }
    };
}
