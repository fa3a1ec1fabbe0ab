/*
 * Holds one selectable time or leave item (name, id, type, a year/control flag, a numeric amount
 * and attachment settings) and makes it Parcelable so it can be passed between Android components.
 * writeToParcel and the Parcel constructor handle the same nine fields in the same order. CREATOR
 * lets the framework rebuild single items and arrays from a parcel.
 */
package com.welvitix.selfhelp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeItem implements Parcelable {
    public String name;
    public String id;
    public String type;
    public String isYear;
    public float number;
    public String idValue;//当Id不能代表唯一性的时候需要传此值
    public String formDirCode;
    public int attachFlag;
    public String attachMessage;

    public String getAttachMessage() {
        return attachMessage;
    }

    public void setAttachMessage(String attachMessage) {
        this.attachMessage = attachMessage;
    }

    public TimeItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsYear() {
        return isYear;
    }

    public void setIsYear(String isYear) {
        this.isYear = isYear;
    }

    /**
     * Alias of getIsYear: there is no separate control field, so isControl and isYear always read
     * the same value.
     */
    public String getIsControl() {
        return isYear;
    }

    /**
     * Writes the isYear field, so this overwrites any value set through setIsYear, and setIsYear
     * overwrites this.
     */
    public void setIsControl(String isControl) {
        this.isYear = isControl;
    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        this.number = number;
    }


    public int getAttachFlag() {
        return attachFlag;
    }

    public void setAttachFlag(int attachFlag) {
        this.attachFlag = attachFlag;
    }

    public static final Creator<TimeItem> CREATOR = new Creator<TimeItem>() {
        @Override
        public TimeItem createFromParcel(Parcel in) {
            return new TimeItem(in);
        }

        @Override
        public TimeItem[] newArray(int size) {
            return new TimeItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field;
        // inserting or reordering one write shifts every later read. idValue and formDirCode have
        // no accessors and reach the parcel only through their public fields.
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(isYear);
        dest.writeFloat(number);
        dest.writeInt(attachFlag);
        dest.writeString(attachMessage);
        dest.writeString(idValue);
        dest.writeString(formDirCode);
    }

    /**
     * Called from CREATOR; reads the values back in exactly the order writeToParcel wrote them.
     */
    protected TimeItem(Parcel in) {
        name = in.readString();
        id = in.readString();
        type = in.readString();
        isYear = in.readString();
        number = in.readFloat();
        attachFlag = in.readInt();
        attachMessage = in.readString();
        idValue = in.readString();
        formDirCode = in.readString();
    }
}
