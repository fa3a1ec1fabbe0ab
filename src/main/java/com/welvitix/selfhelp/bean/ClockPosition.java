/*
 * A clock-in location with coordinates, an allowed radius, the current distance to it and its
 * address. It formats the distance, decides whether clocking in is allowed, and orders positions
 * by distance.
 */
package com.welvitix.selfhelp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvitix.libs.utils.StringUtils;

public class ClockPosition implements Parcelable, Comparable<ClockPosition> {

    public double longitude;
    public double radius;
    public double latitude;
    public double distance;
    public String swip_address;

    public String getDistanceString() {
        // Below 1000 the fraction is cut off, so 999.7 shows as "999m". From 1000 up, the value is
        // divided by 1000 and formatted by StringUtils.floatLeftOneUp, so 1500 passes 1.5 to it
        // before "km" is appended.
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return StringUtils.floatLeftOneUp(distance / 1000.0) + "km";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ClockPosition() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // swip_address is written before distance, unlike the declaration order; the Parcel
        // constructor reads the fields in this same order.
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.radius);
        dest.writeDouble(this.latitude);
        dest.writeString(this.swip_address);
        dest.writeDouble(this.distance);
    }

    protected ClockPosition(Parcel in) {
        this.longitude = in.readDouble();
        this.radius = in.readDouble();
        this.latitude = in.readDouble();
        this.swip_address = in.readString();
        this.distance = in.readDouble();
    }

    public static final Parcelable.Creator<ClockPosition> CREATOR = new Parcelable.Creator<ClockPosition>() {
        @Override
        public ClockPosition createFromParcel(Parcel source) {
            return new ClockPosition(source);
        }

        @Override
        public ClockPosition[] newArray(int size) {
            return new ClockPosition[size];
        }
    };

    public boolean isCanClock() {
        // The comparison is strictly less than, so a distance equal to the radius does not allow
        // clocking in.
        return distance < radius;
    }

    @Override
    public int compareTo(ClockPosition o) {
        // Orders by ascending distance, so sorting a list puts the nearest position first.
        return Double.compare(this.distance, o.distance);
    }
}
