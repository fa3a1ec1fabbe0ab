/*
 * Holds a certificate record that Android components can pass to each other as a Parcelable.
 * writeToParcel writes twenty strings and then the item list in a fixed order, and the Parcel
 * constructor reads them back in that same order. The two methods must therefore change together.
 */
package com.welvitix.hr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvitix.base.framework.bean.ChangeableChildItemBean;

import java.util.ArrayList;

public class CertBean implements Parcelable {

    public String name;
    public String id;
    public String status;
    public String type;
    public String message;

    /**
     部分证明
     */
    public String apply_id;
    public String apply_time;
    public String comp_name;
    public String dept_name;
    public String emp_code;
    public String emp_name;
    public String examine_status;
    public String isExamine;
    public String message_apply;
    public String message_reply;
    public String type_name;
    public String type_code;
    public String table_id;

    /**
     * common
     */
    public ArrayList<ChangeableChildItemBean> item;
    public String content;
    public String downloadUrl;

    public CertBean() {

    }

    /**
     * Restores fields by position, not by name. Adding or reordering a read here without the
     * matching write in writeToParcel shifts every later field; for example, a skipped read of
     * message would put apply_id's value into message.
     */
    protected CertBean(Parcel in) {
        name = in.readString();
        id = in.readString();
        status = in.readString();
        type = in.readString();
        message = in.readString();
        apply_id = in.readString();
        apply_time = in.readString();
        comp_name = in.readString();
        dept_name = in.readString();
        emp_code = in.readString();
        emp_name = in.readString();
        examine_status = in.readString();
        isExamine = in.readString();
        message_apply = in.readString();
        message_reply = in.readString();
        type_name = in.readString();
        type_code = in.readString();
        table_id = in.readString();
        content = in.readString();
        downloadUrl = in.readString();
        // The list comes last to match writeTypedList. A null list written there comes back as
        // null here, and each element is rebuilt through ChangeableChildItemBean.CREATOR.
        item = in.createTypedArrayList(ChangeableChildItemBean.CREATOR);
    }

    /**
     * Lets the Android framework rebuild CertBean instances and arrays from a Parcel through the
     * protected constructor.
     */
    public static final Creator<CertBean> CREATOR = new Creator<CertBean>() {
        @Override
        public CertBean createFromParcel(Parcel in) {
            return new CertBean(in);
        }

        @Override
        public CertBean[] newArray(int size) {
            return new CertBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(status);
        dest.writeString(type);
        dest.writeString(message);
        dest.writeString(apply_id);
        dest.writeString(apply_time);
        dest.writeString(comp_name);
        dest.writeString(dept_name);
        dest.writeString(emp_code);
        dest.writeString(emp_name);
        dest.writeString(examine_status);
        dest.writeString(isExamine);
        dest.writeString(message_apply);
        dest.writeString(message_reply);
        dest.writeString(type_name);
        dest.writeString(type_code);
        dest.writeString(table_id);
        dest.writeString(content);
        dest.writeString(downloadUrl);
        dest.writeTypedList(item);
    }
}
