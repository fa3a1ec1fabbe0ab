/*
 * Holds a task summary: a name, planned begin and end times, a finish flag, a site count and a
 * long id. It carries these across a Parcel, with the fields read back in the same order they are
 * written.
 */
package com.welvitix.inspect.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HisMyTask implements Parcelable {

    /**
     * sitesTotal			站点数
     */


    private int sitesTotal;
    private String taskName;
    private String planBeginTime;
    private String planEndTime;
    /**
     * Kept as an int flag, not a boolean, and parcelled with writeInt.
     */
    private int isFinish;
    private long checkTaskHId;

    public HisMyTask() {
    }

    public int getSitesTotal() {
        return sitesTotal;
    }

    public void setSitesTotal(int sitesTotal) {
        this.sitesTotal = sitesTotal;
    }

    public long getCheckTaskHId() {
        return checkTaskHId;
    }

    public void setCheckTaskHId(long checkTaskHId) {
        this.checkTaskHId = checkTaskHId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getPlanBeginTime() {
        return planBeginTime;
    }

    public void setPlanBeginTime(String planBeginTime) {
        this.planBeginTime = planBeginTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    /**
     * sitesTotal is neither written nor read here, so an instance rebuilt from a Parcel has it at
     * 0. The remaining fields must stay in the same order as in writeToParcel.
     */
    protected HisMyTask(Parcel in) {
        taskName = in.readString();
        planBeginTime = in.readString();
        planEndTime = in.readString();
        isFinish = in.readInt();
        checkTaskHId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskName);
        dest.writeString(planBeginTime);
        dest.writeString(planEndTime);
        dest.writeInt(isFinish);
        dest.writeLong(checkTaskHId);
    }

    /**
     * Android uses this field to rebuild HisMyTask objects and arrays from a Parcel.
     */
    public static final Creator<HisMyTask> CREATOR = new Creator<HisMyTask>() {
        @Override
        public HisMyTask createFromParcel(Parcel in) {
            return new HisMyTask(in);
        }

        @Override
        public HisMyTask[] newArray(int size) {
            return new HisMyTask[size];
        }
    };
}
