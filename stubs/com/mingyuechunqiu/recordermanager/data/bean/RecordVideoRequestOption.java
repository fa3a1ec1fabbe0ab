package com.mingyuechunqiu.recordermanager.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for RecorderManager (data.bean.RecordVideoRequestOption): what a video recording is asked
 * for; here the longest recording, in seconds.
 */
public class RecordVideoRequestOption implements Parcelable {

    private int maxDuration;

    public RecordVideoRequestOption() {
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    protected RecordVideoRequestOption(Parcel in) {
        maxDuration = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecordVideoRequestOption> CREATOR = new Creator<RecordVideoRequestOption>() {
        @Override
        public RecordVideoRequestOption createFromParcel(Parcel in) {
            return new RecordVideoRequestOption(in);
        }

        @Override
        public RecordVideoRequestOption[] newArray(int size) {
            return new RecordVideoRequestOption[size];
        }
    };
}
