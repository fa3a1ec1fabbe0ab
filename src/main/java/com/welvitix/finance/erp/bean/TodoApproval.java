/*
 * Holds one approval record for a pending item as plain string fields and carries it between
 * Android components through a Parcel. writeToParcel writes the nine fields in a fixed order, and
 * the Parcel constructor reads them back in the same order so that CREATOR can rebuild the object.
 * Any field that is added or moved must change in both places together.
 */
package com.welvitix.finance.erp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description：待办审批信息
 */
public class TodoApproval implements Parcelable{
    // 用户名称
    public String user_entity_name;
    // 员工姓名
    public String name;
    // 审核意见
    public String remark;
    // 创建时间
    public String create_time;
    // 审批结果
    public String actionName;
    // 活动标识
    public String workitem_ins_id;
    // 待办标识
    public String activity_ins_id;
    // 工作流实例id
    public String proc_instance_id;
    // 审批完成时间
    public String complete_time;

    /**
     * Leaves every field null, and callers then fill the public fields directly.
     */
    public TodoApproval() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_entity_name);
        dest.writeString(this.name);
        dest.writeString(this.remark);
        dest.writeString(this.create_time);
        dest.writeString(this.actionName);
        dest.writeString(this.workitem_ins_id);
        dest.writeString(this.activity_ins_id);
        dest.writeString(this.proc_instance_id);
        dest.writeString(this.complete_time);
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. A mismatch would shift
     * values into the wrong fields without any error.
     */
    protected TodoApproval(Parcel in) {
        this.user_entity_name = in.readString();
        this.name = in.readString();
        this.remark = in.readString();
        this.create_time = in.readString();
        this.actionName = in.readString();
        this.workitem_ins_id = in.readString();
        this.activity_ins_id = in.readString();
        this.proc_instance_id = in.readString();
        this.complete_time = in.readString();
    }

    /**
     * Used by Parcel readers to rebuild instances. newArray only allocates an array of null slots.
     */
    public static final Creator<TodoApproval> CREATOR = new Creator<TodoApproval>() {
        @Override
        public TodoApproval createFromParcel(Parcel source) {
            return new TodoApproval(source);
        }

        @Override
        public TodoApproval[] newArray(int size) {
            return new TodoApproval[size];
        }
    };
}
