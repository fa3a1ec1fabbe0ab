/*
 * Holds one leave detail. Begin and end are long values with matching display strings, bPeriod and
 * ePeriod are int codes with text forms, and amount is a string. The display strings and period
 * texts are marked serialize=false, so fastjson writes only the long dates, the int periods and
 * amount. All nine fields travel through a Parcel, and the Parcel constructor must read them in
 * the exact order writeToParcel writes them. isHasEmptyParams checks only the two date strings.
 */
package com.welvitix.selfhelp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class RestDtl implements Parcelable {

    public long beginDate;
    /**
     * Display-only text; left out of JSON output but still written to the Parcel.
     */
    @JSONField(serialize = false)
    public String beginDateString;
    public int bPeriod;
    @JSONField(serialize = false)
    public String bPeriodCharacters;
    public long endDate;
    @JSONField(serialize = false)
    public String endDateString;
    public int ePeriod;
    @JSONField(serialize = false)
    public String ePeriodCharacters;
    public String amount;


    public RestDtl() {
    }

    /**
     * Reads long, string, int, string, then the same for the end side, then amount. This mirrors
     * writeToParcel exactly; changing one order without the other puts values into the wrong
     * fields or misreads types.
     */
    protected RestDtl(Parcel in) {
        beginDate = in.readLong();
        beginDateString = in.readString();
        bPeriod = in.readInt();
        bPeriodCharacters = in.readString();
        endDate = in.readLong();
        endDateString = in.readString();
        ePeriod = in.readInt();
        ePeriodCharacters = in.readString();
        amount = in.readString();
    }

    public static final Creator<RestDtl> CREATOR = new Creator<RestDtl>() {
        @Override
        public RestDtl createFromParcel(Parcel in) {
            return new RestDtl(in);
        }

        @Override
        public RestDtl[] newArray(int size) {
            return new RestDtl[size];
        }
    };

    @Override
    public String toString() {

        return "RestDtl{" +
                "beginDate=" + beginDate +
                ", beginDateString='" + beginDateString + '\'' +
                ", bPeriod='" + bPeriod + '\'' +
                ", bPeriodCharacters='" + bPeriodCharacters + '\'' +
                ", endDate=" + endDate +
                ", endDateString='" + endDateString + '\'' +
                ", ePeriod='" + ePeriod + '\'' +
                ", ePeriodCharacters='" + ePeriodCharacters + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }

    /**
     * Returns true when beginDateString or endDateString is null or "". The long dates are not
     * checked, so beginDate 1000 with beginDateString "" still returns true; both strings set
     * gives false.
     */
    public boolean isHasEmptyParams() {
        if (TextUtils.isEmpty(beginDateString)) {
            return true;
        }
        if (TextUtils.isEmpty(endDateString)) {
            return true;
        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must stay identical to the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(beginDate);
        parcel.writeString(beginDateString);
        parcel.writeInt(bPeriod);
        parcel.writeString(bPeriodCharacters);
        parcel.writeLong(endDate);
        parcel.writeString(endDateString);
        parcel.writeInt(ePeriod);
        parcel.writeString(ePeriodCharacters);
        parcel.writeString(amount);
    }
}
