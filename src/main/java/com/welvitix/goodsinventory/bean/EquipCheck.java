/*
 * Holds one stock-take order header as a mutable bean that can be passed between Android
 * components as a Parcelable. The fourteen-argument constructor fills every column field but not
 * the detail list, so an order built that way has a null list until setEquiCheckPdDetails is
 * called. writeToParcel and the protected Parcel constructor must write and read the fields in the
 * same order and with matching types, because a Parcel carries no field names. Android reaches
 * that constructor through CREATOR.
 */
package com.welvitix.goodsinventory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 物资盘点单: one stock-take order, kept in the EQUIP_CHECK table. The detail list is not stored
 * with it; it is filled only to submit the order.
 */
public class EquipCheck implements Parcelable {
    /**
     * Boxed Long so it can stay null until the row is stored; the Parcel code uses writeValue and
     * readValue so that null also survives a round trip.
     */
    private Long id;
    private int checkId;
    private String checkNo;
    private String makeDate;
    private String storeName;
    private String storeId;
    private String deptName;
    private int state;
    private String note;
    private String empCode;
    private String userCode;
    private String isCom;
    private int checkWay;       //盘点方式 0普通盘点 1抽盘 其他盲盘
    private int checkState;
    /**
     * Only the Parcel constructor and the setter assign it. When it is null, writeTypedList
     * records that and createTypedArrayList gives back null, so a null list round-trips as null
     * rather than as an empty list.
     */
    private List<EquipCheckDetail> equiCheckPdDetails;   //盘点明细

    public EquipCheck() {
    }

    public EquipCheck(Long id) {
        this.id = id;
    }

    /**
     * Takes every stored field in declaration order except the detail list, which stays null here.
     */
    public EquipCheck(Long id, int checkId, String checkNo, String makeDate, String storeName, String storeId,
                      String deptName, int state, String note, String empCode, String userCode, String isCom,
                      int checkWay, int checkState) {
        this.id = id;
        this.checkId = checkId;
        this.checkNo = checkNo;
        this.makeDate = makeDate;
        this.storeName = storeName;
        this.storeId = storeId;
        this.deptName = deptName;
        this.state = state;
        this.note = note;
        this.empCode = empCode;
        this.userCode = userCode;
        this.isCom = isCom;
        this.checkWay = checkWay;
        this.checkState = checkState;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCheckId() {
        return checkId;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    public String getMakeDate() {
        return makeDate;
    }

    public void setMakeDate(String makeDate) {
        this.makeDate = makeDate;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getIsCom() {
        return isCom;
    }

    public void setIsCom(String isCom) {
        this.isCom = isCom;
    }

    public int getCheckWay() {
        return checkWay;
    }

    public void setCheckWay(int checkWay) {
        this.checkWay = checkWay;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public List<EquipCheckDetail> getEquiCheckPdDetails() {
        return equiCheckPdDetails;
    }

    public void setEquiCheckPdDetails(List<EquipCheckDetail> equiCheckPdDetails) {
        this.equiCheckPdDetails = equiCheckPdDetails;
    }

    /**
     * Returns 0 because nothing written to the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in declaration order, and EquipCheck(Parcel) must read them in exactly
        // this order. For example, if checkId were written after checkNo, the constructor would
        // read the string's data as checkId and every later field would shift.
        dest.writeValue(this.id);
        dest.writeInt(this.checkId);
        dest.writeString(this.checkNo);
        dest.writeString(this.makeDate);
        dest.writeString(this.storeName);
        dest.writeString(this.storeId);
        dest.writeString(this.deptName);
        dest.writeInt(this.state);
        dest.writeString(this.note);
        dest.writeString(this.empCode);
        dest.writeString(this.userCode);
        dest.writeString(this.isCom);
        dest.writeInt(this.checkWay);
        dest.writeInt(this.checkState);
        // Each element is written by EquipCheckDetail's own writeToParcel, so that class must also
        // keep its write and read order matched.
        dest.writeTypedList(this.equiCheckPdDetails);
    }

    protected EquipCheck(Parcel in) {
        // readValue with Long's class loader restores the boxed id, including a null one.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.checkId = in.readInt();
        this.checkNo = in.readString();
        this.makeDate = in.readString();
        this.storeName = in.readString();
        this.storeId = in.readString();
        this.deptName = in.readString();
        this.state = in.readInt();
        this.note = in.readString();
        this.empCode = in.readString();
        this.userCode = in.readString();
        this.isCom = in.readString();
        this.checkWay = in.readInt();
        this.checkState = in.readInt();
        // Rebuilds each element through EquipCheckDetail.CREATOR; this must stay the last read
        // because the list is the last thing written.
        this.equiCheckPdDetails = in.createTypedArrayList(EquipCheckDetail.CREATOR);
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<EquipCheck> CREATOR = new Parcelable.Creator<EquipCheck>() {
        @Override
        public EquipCheck createFromParcel(Parcel source) {
            return new EquipCheck(source);
        }

        @Override
        public EquipCheck[] newArray(int size) {
            // Used by Android to allocate typed arrays of this class when it reads arrays from a
            // Parcel.
            return new EquipCheck[size];
        }
    };
}
