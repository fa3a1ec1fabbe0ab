/*
 * Describes one material line attached to a doctor's advice, parcelable for passing between
 * components. Identity rests on the four integer ids alone: equals and hashCode ignore the name,
 * spec, model and amount. Two entries that differ only in quantity therefore count as the same
 * item in sets and list lookups.
 */
package com.welvitix.hightrack.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PatientDetailMate implements Parcelable {
    public int adviceInvId;
    public int adviceId;
    public int invBatchId;
    public int invId;
    public String invName;
    public String invSpec;
    public String invModel;
    public int amount;

    public PatientDetailMate() {}

    /**
     * Reads in the same order writeToParcel writes: four ints, three strings, then amount.
     */
    protected PatientDetailMate(Parcel in) {
        adviceInvId = in.readInt();
        adviceId = in.readInt();
        invBatchId = in.readInt();
        invId = in.readInt();
        invName = in.readString();
        invSpec = in.readString();
        invModel = in.readString();
        amount = in.readInt();
    }

    public static final Creator<PatientDetailMate> CREATOR = new Creator<PatientDetailMate>() {
        @Override
        public PatientDetailMate createFromParcel(Parcel in) {
            return new PatientDetailMate(in);
        }

        @Override
        public PatientDetailMate[] newArray(int size) {
            return new PatientDetailMate[size];
        }
    };

    /**
     * An exact class match is required, so an instance of a subclass never equals a
     * PatientDetailMate.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PatientDetailMate that = (PatientDetailMate) o;
        if (adviceInvId != that.adviceInvId) return false;
        if (adviceId != that.adviceId) return false;
        if (invBatchId != that.invBatchId) return false;
        return invId == that.invId;
    }

    /**
     * Combines the ids in the same order as equals, with multiplier 31; ids 1, 2, 3, 4 give
     * ((1*31+2)*31+3)*31+4 = 31810.
     */
    @Override
    public int hashCode() {
        int result = adviceInvId;
        result = 31 * result + adviceId;
        result = 31 * result + invBatchId;
        result = 31 * result + invId;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(adviceInvId);
        dest.writeInt(adviceId);
        dest.writeInt(invBatchId);
        dest.writeInt(invId);
        dest.writeString(invName);
        dest.writeString(invSpec);
        dest.writeString(invModel);
        dest.writeInt(amount);
    }
}
