/*
 * Represents a person with id, name, department, phone, image, email and a checked flag. Sort keys
 * come from getHeadChar and getPinYin, which fall back to PinYinUtil values computed from empName
 * whenever the stored ones are empty. compareTo places people whose head char is "#" after
 * everyone else. Instances can be cloned shallowly and sent through a Parcel, where the stored key
 * strings travel (possibly empty) rather than the computed ones.
 */
package com.welvitix.hr.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welvitix.base.framework.utils.PinYinUtil;

public class PersonalInfo implements Comparable<PersonalInfo>, Cloneable, Parcelable {
    public long empId;
    public String empName;
    public String deptName;
    public String phone;
    public String empImg;
    public String email;

    /**
     * Stored sort keys. Only firstLetter has a setter, so headChar and pinYinl are set only by the
     * Parcel constructor; otherwise they stay null and the getters recompute from empName on each
     * call.
     */
    private String headChar;
    private String pinYinl;
    private String firstLetter;


    public PersonalInfo() {

    }

    protected PersonalInfo(Parcel in) {
        this.empId = in.readLong();
        this.empName = in.readString();
        this.deptName = in.readString();
        this.phone = in.readString();
        this.empImg = in.readString();
        this.email = in.readString();
        this.headChar = in.readString();
        this.pinYinl = in.readString();
        this.firstLetter = in.readString();
        // isChecked travels as a byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        this.isChecked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.empId);
        dest.writeString(this.empName);
        dest.writeString(this.deptName);
        dest.writeString(this.phone);
        dest.writeString(this.empImg);
        dest.writeString(this.email);
        dest.writeString(this.headChar);
        dest.writeString(this.pinYinl);
        dest.writeString(this.firstLetter);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    public static final Creator<PersonalInfo> CREATOR = new Creator<PersonalInfo>() {
        @Override
        public PersonalInfo createFromParcel(Parcel source) {
            return new PersonalInfo(source);
        }

        @Override
        public PersonalInfo[] newArray(int size) {
            return new PersonalInfo[size];
        }
    };

    /**
     * Returns the stored value when it is non-empty; otherwise it computes the value from empName
     * each time without storing it.
     */
    public String getHeadChar() {
        if (TextUtils.isEmpty(headChar)) {
            return PinYinUtil.getPinYinHeadChar(empName);
        }
        return headChar;
    }

    public String getFirstLetter() {
        if (TextUtils.isEmpty(firstLetter)) {
            return PinYinUtil.getPinYinFirstLetter(empName).toUpperCase();
        }
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getPinYin() {
        if (TextUtils.isEmpty(pinYinl)) {
            return PinYinUtil.getPinYin(empName);
        }
        return pinYinl;
    }

    /**
     * 判断差组的成员设置是否为空
     *
     * @return 为空，return true
     */
    public boolean isEmpty() {
        // Both the name and the phone must be null or empty, so a phone alone makes the entry
        // non-empty.
        return TextUtils.isEmpty(empName) && TextUtils.isEmpty(phone);
    }

    /**
     * Puts "#" head chars last. Comparing a "#" person with one whose head char is "A" returns 1,
     * the reverse returns -1, and two people in the same group are ordered by pinyin, ignoring
     * case.
     */
    @Override
    public int compareTo(PersonalInfo another) {
        if (getHeadChar().equals("#") && !another.getHeadChar().equals("#")) {
            return 1;
        } else if (!getHeadChar().equals("#") && another.getHeadChar().equals("#")) {
            return -1;
        } else {
            return getPinYin().compareToIgnoreCase(another.getPinYin());
        }
    }

    /**
     * Makes a shallow copy through Object.clone. String fields share references with the original,
     * while primitives such as empId and isChecked are copied, so changing isChecked on the clone
     * leaves the original unchanged.
     */
    @Override
    public PersonalInfo clone() throws CloneNotSupportedException {
        PersonalInfo o = null;
        try {
            o = (PersonalInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public boolean isChecked;

    @Override
    public int describeContents() {
        return 0;
    }

}
