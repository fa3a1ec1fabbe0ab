/*
 * Holds one leave entry with begin and end date strings, int begin and end periods, an int id and
 * a reason, and passes it through a Parcel. writeToParcel and the Parcel constructor use the same
 * field order: bDate, eDate, bPeriod, ePeriod, id, reason.
 */
package com.welvitix.selfhelp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RestTend implements Parcelable {
    public String bDate;
    public String eDate;
    public int bPeriod;
    public int ePeriod;
    public int id;
    public String reason;

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bDate);
        dest.writeString(this.eDate);
        dest.writeInt(this.bPeriod);
        dest.writeInt(this.ePeriod);
        dest.writeInt(this.id);
        dest.writeString(this.reason);
    }

    public RestTend() {
    }

    /**
     * Assigns by position, not by parameter name: sTime becomes eDate, from and to become bPeriod
     * and ePeriod, period becomes id, and name becomes reason.
     */
    public RestTend(String bdate, String sTime, int from, int to, int period, String name) {
        this.bDate=bdate;
        this.eDate=sTime;
        this.bPeriod=from;
        this.ePeriod=to;
        this.id=period;
        this.reason=name;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; reordering either side mismatches
     * values.
     */
    protected RestTend(Parcel in) {
        this.bDate = in.readString();
        this.eDate = in.readString();
        this.bPeriod = in.readInt();
        this.ePeriod = in.readInt();
        this.id = in.readInt();
        this.reason = in.readString();
    }

    public static final Creator<RestTend> CREATOR = new Creator<RestTend>() {
        @Override
        public RestTend createFromParcel(Parcel source) {
            return new RestTend(source);
        }

        @Override
        public RestTend[] newArray(int size) {
            return new RestTend[size];
        }
    };


}
