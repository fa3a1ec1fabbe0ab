/*
 * Represents one option of a selection list: the name to display, the code to store, and the
 * isLast and title_code strings. PersonalInfoRow.getDataProviderMap keys its lookup on code and
 * takes name as the value. It implements Parcelable, writing the four strings and reading them
 * back in the same order.
 */
package com.welvitix.hr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectItemData implements Parcelable {
    public String name;  // 名称
    public String code;  // 代码
    public String isLast;
    public String title_code;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(isLast);
        dest.writeString(title_code);
    }

    /**
     * Reads the four strings back in the order writeToParcel wrote them.
     */
    protected SelectItemData(Parcel in) {
        name = in.readString();
        code = in.readString();
        isLast = in.readString();
        title_code = in.readString();
    }

    public static final Creator<SelectItemData> CREATOR = new Creator<SelectItemData>() {
        @Override
        public SelectItemData createFromParcel(Parcel in) {
            return new SelectItemData(in);
        }

        @Override
        public SelectItemData[] newArray(int size) {
            return new SelectItemData[size];
        }
    };

    public SelectItemData() {
    }

    /**
     * Returns just the display name, so any code that shows the option through toString shows its
     * name, or null when name is unset.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
