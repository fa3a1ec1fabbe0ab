/*
 * Holds one exception tag: a checked flag, a reason text, a code and an int id, carried across a
 * Parcel.
 */
package com.welvitix.inspect.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IncorrectTag implements Parcelable {
    /**
     * Starts unchecked and is parcelled as one byte, 1 for true and 0 for false.
     */
    public boolean isCheck = false;

    public String exceotuinReason;
    public String exceptionCode;
    public int id;

    public IncorrectTag() {
    }

    protected IncorrectTag(Parcel in) {
        isCheck = in.readByte() != 0;
        exceotuinReason = in.readString();
        exceptionCode = in.readString();
        id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeString(exceotuinReason);
        dest.writeString(exceptionCode);
        dest.writeInt(id);
    }

    /**
     * Refills an existing instance with the same field order as the Parcel constructor, so it only
     * reads data laid out by writeToParcel.
     */
    public void readFromParcel(Parcel dest) {
        isCheck = dest.readByte() != 0;
        exceotuinReason = dest.readString();
        exceptionCode = dest.readString();
        id = dest.readInt();
    }

    public static final Creator<IncorrectTag> CREATOR = new Creator<IncorrectTag>() {
        @Override
        public IncorrectTag createFromParcel(Parcel in) {
            return new IncorrectTag(in);
        }

        @Override
        public IncorrectTag[] newArray(int size) {
            return new IncorrectTag[size];
        }
    };
}
