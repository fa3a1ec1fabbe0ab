/*
 * Holds nine public string fields of an approval entry and lets Android pass it between components
 * as a Parcelable. writeToParcel writes the strings in a fixed order. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.welvitix.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TodoApproval  implements Parcelable {

    public String user_entity_name;
    public String name;
    public String remark;
    public String create_time;
    public String actionName;
    public String workitem_ins_id;
    public String activity_ins_id;
    public String proc_instance_id;
    public String complete_time;


    public TodoApproval() {}

    /**
     * Read order must match writeToParcel exactly; a new field has to go at the same position in
     * both, or values shift into the wrong fields.
     */
    protected TodoApproval(Parcel in) {
        user_entity_name = in.readString();
        name = in.readString();
        remark = in.readString();
        create_time = in.readString();
        actionName = in.readString();
        workitem_ins_id = in.readString();
        activity_ins_id = in.readString();
        proc_instance_id = in.readString();
        complete_time = in.readString();
    }


    /**
     * Android uses this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public  static final Creator<TodoApproval> CREATOR = new Creator<TodoApproval>() {
        @Override
        public TodoApproval createFromParcel(Parcel source) {
            return new TodoApproval(source);
        }

        @Override
        public TodoApproval[] newArray(int size) {
            return new TodoApproval[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_entity_name);
        dest.writeString(name);
        dest.writeString(remark);
        dest.writeString(create_time);
        dest.writeString(actionName);
        dest.writeString(workitem_ins_id);
        dest.writeString(activity_ins_id);
        dest.writeString(proc_instance_id);
        dest.writeString(complete_time);
    }
}
