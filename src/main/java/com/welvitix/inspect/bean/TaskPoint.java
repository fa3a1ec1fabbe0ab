/*
 * Holds one check point inside a task as a mutable bean that Android can pass between components
 * through a Parcel. writeToParcel and the protected Parcel constructor handle every field in the
 * same order, with id and taskId as nullable Longs. equals and hashCode look only at id, taskId,
 * siteId and type, so two points differing only in name, counts, state or flags count as the same
 * point.
 */
package com.welvitix.inspect.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 任务点
 */

public class TaskPoint implements Parcelable {

    public TaskPoint() {

    }

    public TaskPoint(Long id) {
        this.id = id;
    }

    /**
     * Takes the fields in declaration order and stores them as given; nothing checks that
     * itemsCheckedCount stays within itemsTotalCount.
     */
    public TaskPoint(Long id, Long taskId, String siteId, String pointName, int itemsTotalCount,
                     int itemsCheckedCount, int iOrder, int type, int state, int isUploaded, int iSequence) {
        this.id = id;
        this.taskId = taskId;
        this.siteId = siteId;
        this.pointName = pointName;
        this.itemsTotalCount = itemsTotalCount;
        this.itemsCheckedCount = itemsCheckedCount;
        this.iOrder = iOrder;
        this.type = type;
        this.state = state;
        this.isUploaded = isUploaded;
        this.iSequence = iSequence;
    }

    private Long id;
    /**
     * 所属任务ID
     */
    private Long taskId;
    /**
     * CHECKSITEHID
     */
    private String siteId;
    /**
     * 点名称
     */
    private String pointName;
    /**
     * 检查项总数
     */
    private int itemsTotalCount;
    /**
     * 已检查检查项总数
     */
    private int itemsCheckedCount;
    /**
     * 配置表中的顺序
     */
    private int iOrder;
    /**
     * 点类型
     */
    private int type;
    /**
     * 点的状态
     */
    private int state;
    /**
     * 专门用于上传的一个标志符
     */
    private int isUploaded;
    /**
     * Carried by the full constructor and the parcel, but like iOrder it takes no part in equals
     * or hashCode.
     */
    private int iSequence;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    /**
     * Replaces a null siteId with "" in the field itself, not just in the returned value, so
     * equals and hashCode see "" instead of null afterwards. Two points that both had a null
     * siteId stop being equal once this getter has run on only one of them.
     */
    public String getSiteId() {
        if (siteId == null) {
            siteId = "";
        }
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public int getItemsTotalCount() {
        return itemsTotalCount;
    }

    public void setItemsTotalCount(int itemsTotalCount) {
        this.itemsTotalCount = itemsTotalCount;
    }

    public int getItemsCheckedCount() {
        return itemsCheckedCount;
    }

    public void setItemsCheckedCount(int itemsCheckedCount) {
        this.itemsCheckedCount = itemsCheckedCount;
    }

    public int getIOrder() {
        return iOrder;
    }

    public void setIOrder(int iOrder) {
        this.iOrder = iOrder;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    public int getISequence() {
        return iSequence;
    }

    public void setISequence(int iSequence) {
        this.iSequence = iSequence;
    }

    /**
     * Compares the int type first, then id, taskId and siteId, treating two nulls as equal.
     * pointName, the counts, the order, state, the upload flag and iSequence are ignored, so a
     * point whose state changed still equals its earlier copy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TaskPoint point = (TaskPoint) o;

        if (type != point.type) return false;
        if (id != null ? !id.equals(point.id) : point.id != null) return false;
        if (taskId != null ? !taskId.equals(point.taskId) : point.taskId != null) return false;
        return siteId != null ? siteId.equals(point.siteId) : point.siteId == null;

    }

    /**
     * Combines the same four fields as equals so that equal points hash alike; for example, id,
     * taskId and siteId all null with type 2 gives 0, 0, 0, then 31*0+2 = 2.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (taskId != null ? taskId.hashCode() : 0);
        result = 31 * result + (siteId != null ? siteId.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unlike MyTask, this class writes id first; the Parcel constructor reads in exactly this
     * order, so both sides must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.taskId);
        dest.writeString(this.siteId);
        dest.writeString(this.pointName);
        dest.writeInt(this.itemsTotalCount);
        dest.writeInt(this.itemsCheckedCount);
        dest.writeInt(this.iOrder);
        dest.writeInt(this.type);
        dest.writeInt(this.state);
        dest.writeInt(this.isUploaded);
        dest.writeInt(this.iSequence);
    }

    /**
     * Reads fields back in the order they were written; siteId can come back null here because
     * only the getter substitutes "".
     */
    protected TaskPoint(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.taskId = (Long) in.readValue(Long.class.getClassLoader());
        this.siteId = in.readString();
        this.pointName = in.readString();
        this.itemsTotalCount = in.readInt();
        this.itemsCheckedCount = in.readInt();
        this.iOrder = in.readInt();
        this.type = in.readInt();
        this.state = in.readInt();
        this.isUploaded = in.readInt();
        this.iSequence = in.readInt();
    }

    /**
     * Android looks up this field by name when unparceling a TaskPoint; createFromParcel delegates
     * to the protected constructor.
     */
    public static final Parcelable.Creator<TaskPoint> CREATOR = new Parcelable.Creator<TaskPoint>() {
        @Override
        public TaskPoint createFromParcel(Parcel source) {
            return new TaskPoint(source);
        }

        @Override
        public TaskPoint[] newArray(int size) {
            return new TaskPoint[size];
        }
    };
}
