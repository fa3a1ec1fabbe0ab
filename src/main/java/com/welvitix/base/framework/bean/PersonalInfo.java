/*
 * Holds an employee's contact details and sorts contacts by name pinyin. Each of the three pinyin
 * getters returns its stored value when present and otherwise derives one from empName through
 * PinYinUtil. compareTo uses those getters to put "#" head characters last. The class is
 * Parcelable, writing fields in one fixed order that the Parcel constructor reads back, and
 * Cloneable for shallow copies.
 */
package com.welvitix.base.framework.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welvitix.base.framework.utils.PinYinUtil;

/**
 * 个人信息与通讯录
 */
public class PersonalInfo implements Comparable<PersonalInfo>, Cloneable, Parcelable {

    public long empId;

    public String empName;
    /**
     * 部门名称
     */
    public String deptName;

    public String phone;

    public String email;

    public String empImg;

    /**
     * This class sets headChar only in the Parcel constructor. When it is empty, getHeadChar
     * recomputes it from empName on every call rather than storing the result.
     */
    private String headChar;
    /**
     * 人员名称的拼音
     */
    private String pinYinl;
    /**
     * 人员名称拼音的首字母（大写）
     */
    private String firstLetter;

    public boolean isChecked;

    public PersonalInfo() {
    }

    protected PersonalInfo(Parcel in) {
        empId = in.readLong();
        empName = in.readString();
        deptName = in.readString();
        phone = in.readString();
        email = in.readString();
        empImg = in.readString();
        headChar = in.readString();
        pinYinl = in.readString();
        firstLetter = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        isChecked = in.readByte() != 0;
    }

    public static final Creator<PersonalInfo> CREATOR = new Creator<PersonalInfo>() {
        @Override
        public PersonalInfo createFromParcel(Parcel in) {
            return new PersonalInfo(in);
        }

        @Override
        public PersonalInfo[] newArray(int size) {
            return new PersonalInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field by field; swapping two string
        // writes would silently swap their values on the receiving side.
        dest.writeLong(empId);
        dest.writeString(empName);
        dest.writeString(deptName);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(empImg);
        dest.writeString(headChar);
        dest.writeString(pinYinl);
        dest.writeString(firstLetter);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    /**
     * @return 姓名首个汉字的拼音首字母 可能为"#"
     */
    public String getHeadChar() {
        if (TextUtils.isEmpty(headChar)) {
            return PinYinUtil.getPinYinHeadChar(empName);
        }
        return headChar;
    }

    /**
     * @return 姓名拼音的首字母（大写）
     */
    public String getFirstLetter() {
        // A derived letter is uppercased here, but a value given through setFirstLetter is
        // returned exactly as stored.
        if (TextUtils.isEmpty(firstLetter)) {
            return PinYinUtil.getPinYinFirstLetter(empName).toUpperCase();
        }
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    /**
     * 获取中文人员名称对应的全拼
     */
    public String getPinYin() {
        if (TextUtils.isEmpty(pinYinl)) {
            return PinYinUtil.getPinYin(empName);
        }
        return pinYinl;
    }

    /**
     * 判断该联系人的姓名和电话是否都为空
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(empName) && TextUtils.isEmpty(phone);
    }

    /**
     * 首字符为“#”的排在最后面，其余按名称全拼比较（忽略大小写）。
     */
    @Override
    public int compareTo(PersonalInfo another) {
        // getHeadChar is called up to twice for each side, so with empty stored fields the pinyin
        // conversion repeats on every comparison during a sort. When both heads are "#", or
        // neither is, names are compared by case-insensitive pinyin: "li" sorts before "Wang", and
        // both come before any "#"-headed name.
        if (getHeadChar().equals("#") && !another.getHeadChar().equals("#")) {
            return 1;
        } else if (!getHeadChar().equals("#") && another.getHeadChar().equals("#")) {
            return -1;
        } else {
            return getPinYin().compareToIgnoreCase(another.getPinYin());
        }
    }

    @Override
    public PersonalInfo clone() throws CloneNotSupportedException {
        PersonalInfo item = null;
        try {
            // Because the class implements Cloneable, super.clone returns a field-by-field copy.
            // The String fields are shared, which is harmless because Strings are immutable.
            item = (PersonalInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return item;
    }
}
