/*
 * Holds one card's data in private fields with getters and setters, together with list display
 * state: a type flag, an expanded flag and a checked flag. writeToParcel and the protected Parcel
 * constructor pair up to flatten a card into an Android Parcel and rebuild it, reading values in
 * the order they were written, and CREATOR exposes that constructor to the platform. The boxed
 * Long id is kept equal to the archive id by setEquiArchId, while the constructors set it on its
 * own.
 */
package com.welvitix.assetsinventory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EquipCard implements Parcelable {

    /**
     * Values for the type field; since type is an int with no initializer, a card whose type is
     * never set counts as TYPE_TITLE.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;

    /**
     * Boxed so it can be null; the no-argument constructor leaves it null and setEquiArchId
     * replaces it.
     */
    private Long id;

    private String equiClassName;
    private int equiArchId;
    private String equiArchCode;
    private String equiName;
    private String equiBrand;
    private String equiModel;
    private String equiSpec;
    private String storeName;
    private String deptName;
    private String equiDictCode;
    private int state;
    private String price;
    private String selfCardNo;
    private String startDate;
    private String cardSelfname;
    private String locIndexName;
    private String prinEmp;
    private String assetSerialNumber;




    public String getCardSelfname() {
        return cardSelfname;
    }

    public void setCardSelfname(String cardSelfname) {
        this.cardSelfname = cardSelfname;
    }

    public String getPrinEmp() {
        return prinEmp;
    }

    public void setPrinEmp(String prinEmp) {
        this.prinEmp = prinEmp;
    }

    public String getLocIndexName() {
        return locIndexName;
    }

    public void setLocIndexName(String locIndexName) {
        this.locIndexName = locIndexName;
    }

    public String getRfidCode() {
        return rfidCode;
    }

    public void setRfidCode(String rfidCode) {
        this.rfidCode = rfidCode;
    }

    private String rfidCode;
    private String oldSystemNo;

    /**
     * Returns an empty string in place of null, so callers can display or concatenate it without a
     * null check.
     */
    public String getOldSystemNo() {

        return oldSystemNo == null ? "" : oldSystemNo;
    }

    public void setOldSystemNo(String oldSystemNo) {
        this.oldSystemNo = oldSystemNo;
    }

    /**
     * Applies the same null-to-empty rule as getOldSystemNo.
     */
    public String getAssetSerialNumber() {
        return assetSerialNumber == null ? "" : assetSerialNumber;
    }

    public void setAssetSerialNumber(String assetSerialNumber) {
        this.assetSerialNumber = assetSerialNumber;
    }

    private int checkResult;
    private int checkId;
    private boolean isChecked;
    private String barCode;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getEquiSpec() {
        return equiSpec;
    }

    public void setEquiSpec(String equiSpec) {
        this.equiSpec = equiSpec;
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
        return this.isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Also overwrites id with the same number widened to long, so setEquiArchId(42) leaves
     * equiArchId 42 and id 42L; a later setId can make them differ again.
     */
    public void setEquiArchId(int equiArchId) {
        this.equiArchId = equiArchId;
        this.id = (long) equiArchId;
    }

    private boolean expanded;//是否展开，所有item默认不展开

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    int type;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Leaves id null, every int at 0, both booleans false and every string null.
     */
    public EquipCard(){

    }

    /**
     * Sets only id; equiArchId stays 0, so the two disagree until setEquiArchId is called.
     */
    public EquipCard(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument to its field as given and does not derive id from equiArchId, so the
     * two may hold different numbers; fields outside the parameter list, such as type, expanded
     * and the location and serial fields, keep their defaults.
     */
    public EquipCard(Long id, String equiClassName, int equiArchId, String equiArchCode,
                     String equiName, String equiBrand, String equiModel, String storeName,
                     String deptName, String equiDictCode, int state, String price, int checkResult,
                     int checkId, boolean isChecked, String barCode) {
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
        this.barCode = barCode;
    }

    public String getSelfCardNo() {
        return selfCardNo;
    }

    public void setSelfCardNo(String selfCardNo) {
        this.selfCardNo = selfCardNo;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the values in a fixed order that the Parcel constructor reads back one for one; a new
     * field must go at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null id is written and later read back as
        // null, which a plain writeLong could not carry.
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
        // The flag is stored as a single byte, 1 for true and 0 for false, and read back as true
        // for any non-zero byte.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.selfCardNo);
        dest.writeString(this.startDate);
        // Display state travels with the data, so a rebuilt card keeps its row type and expanded
        // flag.
        dest.writeInt(this.type);
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
        dest.writeString(this.equiSpec);
    }

    protected EquipCard(Parcel in) {
        // The cast is needed because readValue returns Object; the Long class loader lets it
        // rebuild the boxed value, and a written null comes back as null.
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
        this.selfCardNo = in.readString();
        this.startDate = in.readString();
        this.type = in.readInt();
        this.expanded = in.readByte() != 0;
        this.equiSpec = in.readString();
    }

    /**
     * The platform calls createFromParcel to rebuild one card and newArray to size arrays of
     * cards, as when a typed list of cards is read back.
     */
    public static final Creator<EquipCard> CREATOR = new Creator<EquipCard>() {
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
