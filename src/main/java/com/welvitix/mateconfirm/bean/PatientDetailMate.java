/*
 * Carries one material line of an advice: four integer ids, descriptive strings and an amount,
 * passed between Android components as a Parcelable. Identity is the combination of adviceInvId,
 * adviceId, invBatchId and invId. equals and hashCode therefore use exactly those four ids and
 * ignore the strings and amount.
 */
package com.welvitix.mateconfirm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PatientDetailMate implements Parcelable {
    public int adviceInvId;
    public int adviceId;
    public int invId;
    public int invBatchId;
    public String invCode;
    public String invSpec;
    public String invName;
    public String invModel;
    public double amount;

    /**
     * Requires the exact same class, so a subclass instance never equals a PatientDetailMate even
     * when the ids match.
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

    @Override
    public int hashCode() {
        // Combines the same four ids in the same order as equals with the usual multiply-by-31
        // step, so equal objects always hash alike.
        int result = adviceInvId;
        result = 31 * result + adviceId;
        result = 31 * result + invBatchId;
        result = 31 * result + invId;
        return result;
    }

    public PatientDetailMate() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.adviceInvId);
        dest.writeInt(this.adviceId);
        dest.writeInt(this.invBatchId);
        dest.writeInt(this.invId);
        dest.writeString(this.invCode);
        dest.writeString(this.invName);
        dest.writeString(this.invSpec);
        dest.writeString(this.invModel);
        dest.writeDouble(this.amount);
    }

    protected PatientDetailMate(Parcel in) {
        this.adviceInvId = in.readInt();
        this.adviceId = in.readInt();
        this.invBatchId = in.readInt();
        this.invId = in.readInt();
        this.invCode = in.readString();
        this.invName = in.readString();
        this.invSpec = in.readString();
        this.invModel = in.readString();
        this.amount = in.readDouble();
    }

    public static final Parcelable.Creator<PatientDetailMate> CREATOR = new Parcelable.Creator<PatientDetailMate>() {
        @Override
        public PatientDetailMate createFromParcel(Parcel source) {
            return new PatientDetailMate(source);
        }

        @Override
        public PatientDetailMate[] newArray(int size) {
            return new PatientDetailMate[size];
        }
    };
}
