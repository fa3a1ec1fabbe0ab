/*
 * Carries one workflow step record, with names, ids, times, a remark, type, file path and a local
 * flag. writeToParcel flattens it field by field, and the Parcel constructor reads the same twelve
 * values back in the same order.
 */
package com.welvitix.base.framework.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Workflow implements Parcelable {
    /**
     * create_time and complete_time are separate fields from the upper-case COMPLETE_TIME. All
     * three are written to the parcel, so a value in any of them survives the round trip.
     */
    public String create_time;
    public String complete_time;


    public String USER_ENTITY_NAME;

    public String WORKITEM_INS_ID;

    public String ACTIVITY_INS_ID;
    /**
     * 流程步骤名称
     */
    public String NAME;

    public String COMPLETE_TIME;

    public String REMARK;

    /**
     * 流程类型
     */
    public String type;

    public String PROC_INSTANCE_ID;

    public String filePath;
    /**
     * Defaults to false and is the only non-string field; it travels as a single byte.
     */
    public boolean isLocal = false;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the upper-case names first, then the two lower-case times, then
        // REMARK, type, PROC_INSTANCE_ID, filePath and isLocal. This differs from the declaration
        // order, and the Parcel constructor must follow it exactly.
        dest.writeString(this.USER_ENTITY_NAME);
        dest.writeString(this.WORKITEM_INS_ID);
        dest.writeString(this.ACTIVITY_INS_ID);
        dest.writeString(this.NAME);
        dest.writeString(this.COMPLETE_TIME);
        dest.writeString(this.create_time);
        dest.writeString(this.complete_time);
        dest.writeString(this.REMARK);
        dest.writeString(this.type);
        dest.writeString(this.PROC_INSTANCE_ID);
        dest.writeString(this.filePath);
        dest.writeByte(this.isLocal ? (byte) 1 : (byte) 0);
    }

    public Workflow() {
    }

    protected Workflow(Parcel in) {
        this.USER_ENTITY_NAME = in.readString();
        this.WORKITEM_INS_ID = in.readString();
        this.ACTIVITY_INS_ID = in.readString();
        this.NAME = in.readString();
        this.COMPLETE_TIME = in.readString();
        this.create_time = in.readString();
        this.complete_time = in.readString();
        this.REMARK = in.readString();
        this.type = in.readString();
        this.PROC_INSTANCE_ID = in.readString();
        this.filePath = in.readString();
        // Any non-zero byte reads back as true; writeToParcel only ever writes 1 or 0.
        this.isLocal = in.readByte() != 0;
    }

    /**
     * Android finds this field by the name CREATOR when unparceling, so the name and the static
     * modifier must stay.
     */
    public static final Creator<Workflow> CREATOR = new Creator<Workflow>() {
        @Override
        public Workflow createFromParcel(Parcel source) {
            return new Workflow(source);
        }

        @Override
        public Workflow[] newArray(int size) {
            return new Workflow[size];
        }
    };
}
