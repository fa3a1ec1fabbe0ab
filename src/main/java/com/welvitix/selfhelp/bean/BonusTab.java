/*
 * Bonus tab descriptor passed between Android components as a Parcelable. It holds title, date,
 * query type and year strings, plus the bonus and realBonus amounts as doubles.
 */
package com.welvitix.selfhelp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BonusTab implements Parcelable {
    public String title,date,queryType,year;
    public double bonus,realBonus;

    /**
     * Read order must match writeToParcel: title, bonus, realBonus, date, queryType, year.
     */
    protected BonusTab(Parcel in) {
        title = in.readString();
        bonus = in.readDouble();
        realBonus = in.readDouble();
        date = in.readString();
        queryType = in.readString();
        year = in.readString();
    }

    /**
     * Leaves the strings null and the amounts at 0.0 until the caller fills them.
     */
    public BonusTab(){}

    public static final Creator<BonusTab> CREATOR = new Creator<BonusTab>() {
        @Override
        public BonusTab createFromParcel(Parcel in) {
            return new BonusTab(in);
        }

        @Override
        public BonusTab[] newArray(int size) {
            return new BonusTab[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and doubles are interleaved, so any change of order here must be mirrored in the
        // Parcel constructor, or values land in the wrong fields.
        dest.writeString(title);
        dest.writeDouble(bonus);
        dest.writeDouble(realBonus);
        dest.writeString(date);
        dest.writeString(queryType);
        dest.writeString(year);
    }
}
