/*
 * Describes one labelled field in a personal-info form: its id, label, current value, an input
 * kind taken from the string constants, and integer flags. For a selectable field, dataProvider
 * holds the allowed options, and getDataProviderMap turns them into a code-to-name lookup that is
 * kept in a field and reused. Only the scalar fields pass through the Parcel, and they are read
 * back in the order they were written.
 */
package com.welvitix.hr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

public class PersonalInfoRow implements Parcelable {

    public List<SelectItemData> dataProvider;
    /**
     * 文本框
     */
    public static final String TEXT = "text";
    /**
     * 图片选择框
     */
    public static final String IMAGE = "image";
    /**
     * 日期选择框
     */
    public static final String DATE = "date";
    /**
     * 图片列表
     */
    public static final String PIC = "pic";
    /**
     * 多选框
     */
    public static final String CHECKBOX = "checkbox";

    public String id;
    public String label;
    public String value;
    public int isVerify;
    public int maxLength;
    public String dataType;
    /**
     * Defaults to 0 for objects built by either public constructor; the Parcel constructor
     * overwrites it with the stored value.
     */
    public int disabled=0;
    public int isNotNull;

    /**
     * A lookup built only by getDataProviderMap and kept between calls.
     */
    private HashMap<String,String> dataProviderMap = new HashMap<>();

    public PersonalInfoRow() {
    }

    public PersonalInfoRow(String label, String value, String dataType) {
        this.label = label;
        this.value = value;
        this.dataType = dataType;
    }

    /**
     * The read order must match writeToParcel field for field, because Parcel values carry no
     * names.
     */
    protected PersonalInfoRow(Parcel in) {
        id = in.readString();
        label = in.readString();
        value = in.readString();
        isVerify = in.readInt();
        maxLength = in.readInt();
        dataType = in.readString();
        disabled = in.readInt();
        isNotNull = in.readInt();
    }

    public static final Creator<PersonalInfoRow> CREATOR = new Creator<PersonalInfoRow>() {
        @Override
        public PersonalInfoRow createFromParcel(Parcel in) {
            return new PersonalInfoRow(in);
        }

        @Override
        public PersonalInfoRow[] newArray(int size) {
            return new PersonalInfoRow[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each call puts every option's code and name into the same map again and never removes any
     * entry, so a code dropped from dataProvider keeps its old name. For options {code "01", name
     * "Male"} and {code "01", name "Man"}, the later one wins and "01" maps to "Man". A null or
     * empty dataProvider returns the map as it already stands. The caller gets the internal map
     * itself, not a copy.
     */
    public HashMap<String,String> getDataProviderMap() {
        if (dataProvider!=null&&dataProvider.size()>0){
            for (SelectItemData data : dataProvider) {
                dataProviderMap.put(data.code,data.name);
            }
        }
        return dataProviderMap;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(id);
        dest.writeString(label);
        dest.writeString(value);
        dest.writeInt(isVerify);
        dest.writeInt(maxLength);
        dest.writeString(dataType);
        dest.writeInt(disabled);
        dest.writeInt(isNotNull);
    }
}
