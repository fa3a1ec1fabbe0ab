/*
 * Holds a form event's name, code, form directory code and id, plus a condition list string, with
 * getters and setters, and makes it a Parcelable. writeToParcel and the Parcel constructor use one
 * shared order that starts with eventCode before eventName, unlike the field declarations. Only
 * the order shared by those two methods matters.
 */
package com.welvitix.hr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HrFormEventBean implements Parcelable {
    public String eventName;
    public String eventCode;
    public String formDirCode;
    public String condList;
    public long formDirId;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getFormDirCode() {
        return formDirCode;
    }

    public void setFormDirCode(String formDirCode) {
        this.formDirCode = formDirCode;
    }

    public String getCondList() {
        return condList;
    }

    public void setCondList(String condList) {
        this.condList = condList;
    }

    public long getFormDirId() {
        return formDirId;
    }

    public void setFormDirId(long formDirId) {
        this.formDirId = formDirId;
    }

    public HrFormEventBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings and then one long. formDirId must stay writeLong because the constructor
     * reads it with readLong.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventCode);
        dest.writeString(this.eventName);
        dest.writeString(this.formDirCode);
        dest.writeString(this.condList);
        dest.writeLong(formDirId);
    }

    /**
     * Must mirror writeToParcel exactly. For example, swapping the first two reads would put the
     * event code into eventName and the name into eventCode.
     */
    protected HrFormEventBean(Parcel in) {
        this.eventCode = in.readString();
        this.eventName = in.readString();
        this.formDirCode = in.readString();
        this.condList = in.readString();
        this.formDirId = in.readLong();
    }

    public static final Creator<HrFormEventBean> CREATOR = new Creator<HrFormEventBean>() {
        @Override
        public HrFormEventBean createFromParcel(Parcel source) {
            return new HrFormEventBean(source);
        }

        @Override
        public HrFormEventBean[] newArray(int size) {
            return new HrFormEventBean[size];
        }
    };
}
