/*
 * Parcelable holder for one attachment path, so attachments can pass between screens in Intents or
 * Bundles; the parcel carries only filePath.
 */
package com.welvitix.selfhelp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One attached file of an application; filePath is the server path of the file.
 */
public class Attachment implements Parcelable {
    public String filePath;

    public Attachment() {
    }

    protected Attachment(Parcel in) {
        // Must read in the same order writeToParcel writes; with a single string, that is just
        // filePath.
        filePath = in.readString();
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
    }
}
