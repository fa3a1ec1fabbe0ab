/*
 * Holds one check record: identifiers, store, department, company, copy and user codes, several
 * integer status fields and its list of EquipCheckDetail lines. It moves between components as a
 * Parcelable. The no-argument and id-only constructors start state at 10 and checkStateApp at 0,
 * while the full constructor takes every scalar from its arguments. writeToParcel and the
 * protected Parcel constructor share one field sequence, which differs from declaration order, and
 * CREATOR routes unparcelling through that constructor.
 */
package com.welvitix.base.framework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EquipCheck implements Parcelable {
    /**
     * A nullable Long rather than a long. writeToParcel sends a presence byte before it so that
     * null survives the round trip.
     */
    private Long id;
    private int checkId;
    private String checkNo;
    private String makeDate;
    private String storeName ;
    private String deptName ;
    private int state;
    private String note;
    private int checkType;
    private String equipNames;
    private String createType;
    private String storeId;
    private String deptId;
    private String compCode;
    private String copyCode;
    private String attCode;
    private String userCode;
    private int checkWay;              //盘点方式（0有账 1无账 2有账无账混合）
    private int checkStateApp;       //审批 0未审批 状态 1已审批
    private int checkState;           //盘点 0：未完成 1：已完成
    private  String equiSpec;        //资产规格型号
    private int createdLocal;         //0正常，1暂缺
    private List<EquipCheckDetail> equiCheckPdDetails;         //资产盘点明细表
    private  String locIndexId;           //位置指标ID
    private  String locIndexName;       //位置指标名称


    /**
     * Both short constructors set the same defaults, state 10 and checkStateApp 0. All other ints
     * start at 0 and all references at null, including equiCheckPdDetails.
     */
    public EquipCheck(){
        checkStateApp=0;
        state=10;
    }
    public EquipCheck(Long id) {
        checkStateApp=0;
        state=10;
        this.id = id;
    }

    /**
     * Sets every field except equiCheckPdDetails, which stays null until setEquiCheckPdDetails is
     * called. Near the end, the parameter order (checkWay, checkStateApp, checkState,
     * createdLocal, equiSpec) differs from the field order. Many neighbouring parameters share a
     * type, so swapped int or String arguments compile without complaint.
     */
    public EquipCheck(Long id, int checkId, String checkNo, String makeDate, String storeName, String deptName
            , int state, String note, int checkType, String equipNames, String createType, String storeId
            , String deptId, String compCode, String copyCode, String attCode, String userCode, int checkWay, int checkStateApp, int checkState
            , int createdLocal, String equiSpec, String locIndexId, String locIndexName) {
        this.id = id;
        this.checkId = checkId;
        this.checkNo = checkNo;
        this.makeDate = makeDate;
        this.storeName = storeName;
        this.deptName = deptName;
        this.state = state;
        this.note = note;
        this.checkType = checkType;
        this.equipNames = equipNames;
        this.createType = createType;
        this.storeId = storeId;
        this.deptId = deptId;
        this.compCode = compCode;
        this.copyCode = copyCode;
        this.attCode = attCode;
        this.userCode = userCode;
        this.checkWay = checkWay;
        this.checkStateApp = checkStateApp;
        this.checkState = checkState;
        this.createdLocal=createdLocal;
        this.equiSpec = equiSpec ;
        this.locIndexId = locIndexId;
        this.locIndexName = locIndexName;
    }

    public String getLocIndexId() {
        return locIndexId;
    }

    public void setLocIndexId(String locIndexId) {
        this.locIndexId = locIndexId;
    }

    public String getLocIndexName() {
        return locIndexName;
    }

    public void setLocIndexName(String locIndexName) {
        this.locIndexName = locIndexName;
    }

    /**
     * Can return null, for example after the no-argument constructor.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCheckId() {
        return checkId;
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

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getState() {
        return state;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getEquipNames() {
        return equipNames;
    }

    public void setEquipNames(String equipNames) {
        this.equipNames = equipNames;
    }

    public String getCreateType() {
        return createType;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public String getCopyCode() {
        return copyCode;
    }

    public void setCopyCode(String copyCode) {
        this.copyCode = copyCode;
    }

    public String getAttCode() {
        return attCode;
    }

    public void setAttCode(String attCode) {
        this.attCode = attCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getCheckWay() {
        return checkWay;
    }

    public void setCheckWay(int checkWay) {
        this.checkWay = checkWay;
    }

    public void setCheckStateApp(int checkStateApp) {
        this.checkStateApp = checkStateApp;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public int getCreatedLocal() {
        return createdLocal;
    }

    public void setCreatedLocal(int createdLocal) {
        this.createdLocal = createdLocal;
    }

    public String getEquiSpec() {
        return equiSpec;
    }

    public void setEquiSpec(String equiSpec) {
        this.equiSpec = equiSpec;
    }

    /**
     * Accepts any int. Nothing here checks it against the default of 10.
     */
    public void setState(int state) {
        this.state = state;
    }
    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public List<EquipCheckDetail> getEquiCheckPdDetails() {
        return equiCheckPdDetails;
    }

    public void setEquiCheckPdDetails(List<EquipCheckDetail> equiCheckPdDetails) {
        this.equiCheckPdDetails = equiCheckPdDetails;
    }

    public int getCheckStateApp() {
        return checkStateApp;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This sequence is the parcel format: note is written before checkType, and checkStateApp and
     * state follow the detail list, just ahead of the location fields. Any change must be mirrored
     * in the Parcel constructor, or each later read lands on the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for a null id, or 1 followed by the long. A record with id 42 becomes byte 1
        // and then long 42.
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(id);
        }
        // checkId is a primitive int, written directly with no presence flag, unlike id.
        dest.writeInt(this.checkId);
        dest.writeString(this.checkNo);
        dest.writeString(this.makeDate);
        dest.writeString(this.storeName);
        dest.writeString(this.deptName);
        dest.writeString(this.note);
        dest.writeInt(this.checkType);
        dest.writeString(this.equipNames);
        dest.writeString(this.createType);
        dest.writeString(this.storeId);
        dest.writeString(this.deptId);
        dest.writeString(this.compCode);
        dest.writeString(this.copyCode);
        dest.writeString(this.attCode);
        dest.writeString(this.userCode);
        dest.writeInt(this.checkWay);
        dest.writeInt(this.checkState);
        dest.writeInt(this.createdLocal);
        dest.writeString(this.equiSpec);
        // Parcels each EquipCheckDetail through its own writeToParcel. A null list is written as a
        // null marker and reads back as null, while an empty list reads back empty.
        dest.writeTypedList(this.equiCheckPdDetails);
        dest.writeInt(this.checkStateApp);
        dest.writeInt(this.state);
        dest.writeString(this.locIndexId);
        dest.writeString(this.locIndexName);
    }

    /**
     * Reads fields in writeToParcel's sequence. state and checkStateApp end up holding the
     * parcelled values read near the end.
     */
    protected EquipCheck(Parcel in) {
        checkStateApp=0;
        state=10;
        // Presence byte from writeToParcel: 0 means the id was null, and any other value means a
        // long follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }

        this.checkId = in.readInt();
        this.checkNo = in.readString();
        this.makeDate = in.readString();
        this.storeName = in.readString();
        this.deptName = in.readString();
        this.note = in.readString();
        this.checkType = in.readInt();
        this.equipNames = in.readString();
        this.createType = in.readString();
        this.storeId = in.readString();
        this.deptId = in.readString();
        this.compCode = in.readString();
        this.copyCode = in.readString();
        this.attCode = in.readString();
        this.userCode = in.readString();
        this.checkWay = in.readInt();
        this.checkState = in.readInt();
        this.createdLocal=in.readInt();
        this.equiSpec = in.readString();
        // Relies on EquipCheckDetail.CREATOR to rebuild each line.
        this.equiCheckPdDetails = in.createTypedArrayList(EquipCheckDetail.CREATOR);
        this.checkStateApp = in.readInt();
        this.state = in.readInt();
        this.locIndexId = in.readString();
        this.locIndexName = in.readString();
    }

    /**
     * Used by the framework to rebuild instances and, through newArray, typed arrays of them.
     */
    public static final Creator<EquipCheck> CREATOR = new Creator<EquipCheck>() {
        @Override
        public EquipCheck createFromParcel(Parcel in) {
            return new EquipCheck(in);
        }

        @Override
        public EquipCheck[] newArray(int size) {
            return new EquipCheck[size];
        }
    };
}
