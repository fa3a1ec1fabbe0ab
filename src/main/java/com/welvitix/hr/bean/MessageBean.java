/*
 * Holds one message with its messageUserId, sender name, title, creation time, content and read
 * flag, and makes it a Parcelable. writeToParcel and the constructor use the same order, with the
 * two ints first and last in the Parcel layout.
 */
package com.welvitix.hr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageBean implements Parcelable {

    public int messageUserId;
    public String sendName;
    public String title;
    public String createTime;
    public String content;
    public int isRead;

    public MessageBean() {

    }

    /**
     * Reads in writeToParcel's order. isRead is an int, not a boolean, so any number set on it
     * survives the round trip, not just 0 and 1.
     */
    protected MessageBean(Parcel in) {
        this.messageUserId = in.readInt();
        this.sendName = in.readString();
        this.title = in.readString();
        this.createTime = in.readString();
        this.content = in.readString();
        this.isRead =in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.messageUserId);
        dest.writeString(this.sendName);
        dest.writeString(this.title);
        dest.writeString(this.createTime);
        dest.writeString(this.content);
        dest.writeInt(this.isRead);
    }

    public static final Parcelable.Creator<MessageBean> CREATOR = new Parcelable.Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel source) {
            return new MessageBean(source);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };
}
