/*
 * Describes one equipment record and carries list-row state alongside it: selection, row type and
 * an expanded flag. It implements Parcelable so a whole instance can be passed between Android
 * components. writeToParcel and the Parcel constructor must keep the same field order, because a
 * Parcel stores values by position, and CREATOR is what the framework calls to rebuild instances.
 * setEquiArchId also overwrites id, so the two stay equal only when that setter is used.
 */
package com.welvitix.goodsinventory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EquipCard implements Parcelable {
    /**
     * Boxed so it can be null; the no-argument constructor leaves it null, and writeValue keeps
     * that null through parcelling.
     */
    private Long id;
    private String equiClassName;
    private int equiArchId;
    private String equiArchCode;
    private String equiName;
    private String equiBrand;
    private String equiModel;
    private String storeName;
    private String deptName;
    private String equiDictCode;
    private int state;
    private String price;
    /**
     * These codes use the same numbers as EquipCheckDetail's NORMAL, PAN_YING, PLACE_ERROR and
     * PAN_KUI constants (0 to 3).
     */
    private int checkResult;//0：正常  1：盘盈  2：放置位置有误  3：盘亏
    /**
     * The -1 value matches EquipCheckDetail.NO_CHECK.
     */
    private int checkId; // -1：未盘点  0：已盘点
    private boolean isChecked;//是否被选中
    /**
     * Package-private and left out of the long constructor; compare it with TYPE_TITLE or
     * TYPE_ITEM. Because an int defaults to 0, an instance reads as TYPE_TITLE until setType is
     * called.
     */
    int type;//标题还是其他类型的布局
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;
    private boolean expanded;

    public EquipCard() {
    }

    public EquipCard(Long id) {
        this.id = id;
    }

    /**
     * Fills every record field except type and expanded, which keep their defaults of 0 and false.
     * It assigns equiArchId and id independently, unlike setEquiArchId, so the two can differ.
     */
    public EquipCard(Long id, String equiClassName, int equiArchId, String equiArchCode, String equiName, String equiBrand, String equiModel, String storeName, String deptName, String equiDictCode, int state, String price, int checkResult, int checkId, boolean isChecked) {
        this.id = id;
        this.equiClassName = equiClassName;
        this.equiArchId = equiArchId;
        this.equiArchCode = equiArchCode;
        this.equiName = equiName;
        this.equiBrand = equiBrand;
        this.equiModel = equiModel;
        this.storeName = storeName;
        this.deptName = deptName;
        this.equiDictCode = equiDictCode;
        this.state = state;
        this.price = price;
        this.checkResult = checkResult;
        this.checkId = checkId;
        this.isChecked = isChecked;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEquiClassName() {
        return equiClassName;
    }

    public void setEquiClassName(String equiClassName) {
        this.equiClassName = equiClassName;
    }

    public int getEquiArchId() {
        return equiArchId;
    }

    public String getEquiArchCode() {
        return equiArchCode;
    }

    public void setEquiArchCode(String equiArchCode) {
        this.equiArchCode = equiArchCode;
    }

    public String getEquiName() {
        return equiName;
    }

    public void setEquiName(String equiName) {
        this.equiName = equiName;
    }

    public String getEquiBrand() {
        return equiBrand;
    }

    public void setEquiBrand(String equiBrand) {
        this.equiBrand = equiBrand;
    }

    public String getEquiModel() {
        return equiModel;
    }

    public void setEquiModel(String equiModel) {
        this.equiModel = equiModel;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getEquiDictCode() {
        return equiDictCode;
    }

    public void setEquiDictCode(String equiDictCode) {
        this.equiDictCode = equiDictCode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    public int getCheckId() {
        return checkId;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Also copies the value into id as a long: setEquiArchId(42) leaves id == 42L, and a later
     * setId call breaks that link.
     */
    public void setEquiArchId(int equiArchId) {
        this.equiArchId = equiArchId;
        this.id = (long) equiArchId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all seventeen fields in declaration order. id goes through writeValue, which records
     * a type tag so a null survives, and the two booleans are written as the bytes 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.equiClassName);
        dest.writeInt(this.equiArchId);
        dest.writeString(this.equiArchCode);
        dest.writeString(this.equiName);
        dest.writeString(this.equiBrand);
        dest.writeString(this.equiModel);
        dest.writeString(this.storeName);
        dest.writeString(this.deptName);
        dest.writeString(this.equiDictCode);
        dest.writeInt(this.state);
        dest.writeString(this.price);
        dest.writeInt(this.checkResult);
        dest.writeInt(this.checkId);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; adding, removing or reordering a field
     * on one side only shifts every later read. Any non-zero byte becomes true.
     */
    protected EquipCard(Parcel in) {
        // readValue needs a class loader to resolve the tag, and a null written by writeValue
        // comes back as null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.equiClassName = in.readString();
        this.equiArchId = in.readInt();
        this.equiArchCode = in.readString();
        this.equiName = in.readString();
        this.equiBrand = in.readString();
        this.equiModel = in.readString();
        this.storeName = in.readString();
        this.deptName = in.readString();
        this.equiDictCode = in.readString();
        this.state = in.readInt();
        this.price = in.readString();
        this.checkResult = in.readInt();
        this.checkId = in.readInt();
        this.isChecked = in.readByte() != 0;
        this.type = in.readInt();
        this.expanded = in.readByte() != 0;
    }

    /**
     * Static factory that the Parcelable framework looks up by the name CREATOR; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<EquipCard> CREATOR = new Parcelable.Creator<EquipCard>() {
        @Override
        public EquipCard createFromParcel(Parcel source) {
            return new EquipCard(source);
        }

        @Override
        public EquipCard[] newArray(int size) {
            return new EquipCard[size];
        }
    };
}
