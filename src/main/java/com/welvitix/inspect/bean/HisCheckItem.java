/*
 * Holds one check item record: the equipment name and code, item name, check result, failure
 * description, an unchecked flag and a taskDetailId. It moves between Android components as a
 * Parcelable. The fields are written and read back in one fixed order.
 */
package com.welvitix.inspect.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HisCheckItem implements Parcelable {


    /**
     * equiName : 测试设备11
     * taskDetailId : 288124030595991593
     * failureDesc : 设备异常
     * isUncheck : 0
     * itemName : 巡检项。960539d14de34102
     * checkResult : 0
     * equiCoce : EQ201648934671315175
     */

    private String equiName;
    /**
     * A primitive long, so it is never null; it defaults to 0 and is parcelled without a null
     * flag.
     */
    private long taskDetailId;
    private String failureDesc;
    /**
     * An int here, whereas CheckItem keeps its isUncheck as a String.
     */
    private int isUncheck;
    private String itemName;
    private String checkResult;
    private String equiCoce;

    public HisCheckItem() {
    }

    /**
     * Must read in writeToParcel's order: equiName, taskDetailId, failureDesc, isUncheck,
     * itemName, checkResult, equiCoce. A mismatch would shift every later field.
     */
    protected HisCheckItem(Parcel in) {
        equiName = in.readString();
        taskDetailId = in.readLong();
        failureDesc = in.readString();
        isUncheck = in.readInt();
        itemName = in.readString();
        checkResult = in.readString();
        equiCoce = in.readString();
    }

    public String getEquiCoce() {
        return equiCoce;
    }

    public void setEquiCoce(String equiCoce) {
        this.equiCoce = equiCoce;
    }

    public String getEquiName() {
        return equiName;
    }

    public int getIsUncheck() {
        return isUncheck;
    }

    public void setIsUncheck(int isUncheck) {
        this.isUncheck = isUncheck;
    }

    public void setEquiName(String equiName) {
        this.equiName = equiName;
    }

    public String getFailureDesc() {
        return failureDesc;
    }

    public void setFailureDesc(String failureDesc) {
        this.failureDesc = failureDesc;
    }

    public long getTaskDetailId() {
        return taskDetailId;
    }

    public void setTaskDetailId(long taskDetailId) {
        this.taskDetailId = taskDetailId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(equiName);
        dest.writeLong(taskDetailId);
        dest.writeString(failureDesc);
        dest.writeInt(isUncheck);
        dest.writeString(itemName);
        dest.writeString(checkResult);
        dest.writeString(equiCoce);
    }

    /**
     * Rebuilds instances through the Parcel constructor; HisTaskDtl uses it to recreate each
     * element of its typed list.
     */
    public static final Creator<HisCheckItem> CREATOR = new Creator<HisCheckItem>() {
        @Override
        public HisCheckItem createFromParcel(Parcel in) {
            return new HisCheckItem(in);
        }

        @Override
        public HisCheckItem[] newArray(int size) {
            return new HisCheckItem[size];
        }
    };
}
