/*
 * Holds every field of one check line and carries it between screens as a Parcelable. Stored
 * fields and four unstored helper fields (orignalBarcode, rfidStatusDes, recordTimeStr, deptName)
 * share the object, and the all-fields constructor fills only the stored ones. The parcel
 * constructor and writeToParcel move every field, unstored ones first, in one fixed order that
 * both must keep. The counting flow in ScanEncoderUtil reads and sets checkState, amount,
 * profitAmount, isHandled, checkStateApp and createdLocal.
 */
package com.welvitix.base.framework.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One asset line of an inventory check, as the server sends it and as the local database stores it (EquipCheckDetailDao).
 */
public class EquipCheckDetail implements Parcelable {
    /**
     * The code as scanned, before it was matched to this asset; not stored.
     */
    public String orignalBarcode;
    /**
     * Recognition state shown in RFID scan lists; not stored.
     */
    public String rfidStatusDes;
    /**
     * recordTime as text, filled in just before upload; not stored.
     */
    public String recordTimeStr;
    /**
     * The department the asset belongs to, as the server sends it; not stored.
     */
    private String deptName;
    /**
     * A boxed Long so it can be null. The parcel code uses writeValue and readValue for it because
     * the int and string calls cannot carry a null Long.
     */
    private Long id;
    /**
     * The check sheet this line belongs to; ScanEncoderUtil searches only the lines of one
     * checkId.
     */
    private int checkId;
    private int checkDetailId;
    private int equiArchId;
    private String equiArchCode;
    private String equiName;
    private String equiDictId;
    private String equiDictCode;
    private String equiDictName;
    private String equiBrand;
    private String equiModel;
    private int acctAmount;
    /**
     * Read when a scan counts the line: 0 is raised to 1 for a normal line, and 1 stays and makes
     * the line a profit line. Other values are left unchanged.
     */
    private int amount;
    /**
     * A scan sets this to 0 or 1, matching the two amount cases.
     */
    private int profitAmount;
    private String pandlReason;
    private String barCode;
    private String selfCode;
    /**
     * -1 means the line has not been counted yet. A scan sets 0 for a normal line or 1 for a
     * profit line, and any value other than -1 makes a later scan report the line as already
     * checked.
     */
    private int checkState;
    private String uploadPsn;
    private String uploadTime;
    private String isAddEquip;
    private String price;
    private String uploadPdaNo;
    /**
     * A scan sets this to 1, but only in the amount 1 case.
     */
    private int createdLocal;
    /**
     * Set to 1 by every scan that counts the line.
     */
    private int checkStateApp;
    private int needUpload;
    private int isDelete;
    private String equiSpec;
    private String selfCardNo;
    private String startDate;
    private String useDept;
    /**
     * Set to 1 by every scan that counts the line, together with checkStateApp.
     */
    private int isHandled;
    private int recordTime;
    private String assetSerialNumber;
    private String oldSystemNo;
    private String rfidCode;
    private String checkDetailNewId;
    private String locIndexId;
    private String cardPlace;
    private String rem;
    private String cardSelfname;
    private String prinEmp;
    private String locIndexName;

    /**
     * With the empty constructor every int starts at 0 and every object field at null, so
     * checkState is 0 here, not -1, until it is set.
     */
    public EquipCheckDetail() {
    }

    /**
     * All stored columns, in the table's column order.
     */
    public EquipCheckDetail(Long id, int checkId, int checkDetailId, int equiArchId, String equiArchCode, String equiName, String equiDictId, String equiDictCode, String equiDictName, String equiBrand, String equiModel, int acctAmount, int amount, int profitAmount, String pandlReason, String barCode, String selfCode, int checkState, String uploadPsn, String uploadTime, String isAddEquip, String price, String uploadPdaNo, int createdLocal, int checkStateApp, int needUpload, int isDelete, String equiSpec, String selfCardNo, String startDate, String useDept, int isHandled, int recordTime, String assetSerialNumber, String oldSystemNo, String rfidCode, String checkDetailNewId, String locIndexId, String cardPlace, String rem, String cardSelfname, String prinEmp, String locIndexName) {
        // The unstored fields orignalBarcode, rfidStatusDes, recordTimeStr and deptName are not
        // parameters, so they stay null.
        this.id = id;
        this.checkId = checkId;
        this.checkDetailId = checkDetailId;
        this.equiArchId = equiArchId;
        this.equiArchCode = equiArchCode;
        this.equiName = equiName;
        this.equiDictId = equiDictId;
        this.equiDictCode = equiDictCode;
        this.equiDictName = equiDictName;
        this.equiBrand = equiBrand;
        this.equiModel = equiModel;
        this.acctAmount = acctAmount;
        this.amount = amount;
        this.profitAmount = profitAmount;
        this.pandlReason = pandlReason;
        this.barCode = barCode;
        this.selfCode = selfCode;
        this.checkState = checkState;
        this.uploadPsn = uploadPsn;
        this.uploadTime = uploadTime;
        this.isAddEquip = isAddEquip;
        this.price = price;
        this.uploadPdaNo = uploadPdaNo;
        this.createdLocal = createdLocal;
        this.checkStateApp = checkStateApp;
        this.needUpload = needUpload;
        this.isDelete = isDelete;
        this.equiSpec = equiSpec;
        this.selfCardNo = selfCardNo;
        this.startDate = startDate;
        this.useDept = useDept;
        this.isHandled = isHandled;
        this.recordTime = recordTime;
        this.assetSerialNumber = assetSerialNumber;
        this.oldSystemNo = oldSystemNo;
        this.rfidCode = rfidCode;
        this.checkDetailNewId = checkDetailNewId;
        this.locIndexId = locIndexId;
        this.cardPlace = cardPlace;
        this.rem = rem;
        this.cardSelfname = cardSelfname;
        this.prinEmp = prinEmp;
        this.locIndexName = locIndexName;
    }

    /**
     * Can return null, for example on an object made with the empty constructor whose id was never
     * set.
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

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public int getCheckDetailId() {
        return checkDetailId;
    }

    public void setCheckDetailId(int checkDetailId) {
        this.checkDetailId = checkDetailId;
    }

    public int getEquiArchId() {
        return equiArchId;
    }

    public void setEquiArchId(int equiArchId) {
        this.equiArchId = equiArchId;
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

    public String getEquiDictId() {
        return equiDictId;
    }

    public void setEquiDictId(String equiDictId) {
        this.equiDictId = equiDictId;
    }

    public String getEquiDictCode() {
        return equiDictCode;
    }

    public void setEquiDictCode(String equiDictCode) {
        this.equiDictCode = equiDictCode;
    }

    public String getEquiDictName() {
        return equiDictName;
    }

    public void setEquiDictName(String equiDictName) {
        this.equiDictName = equiDictName;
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

    public int getAcctAmount() {
        return acctAmount;
    }

    public void setAcctAmount(int acctAmount) {
        this.acctAmount = acctAmount;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getProfitAmount() {
        return profitAmount;
    }

    public void setProfitAmount(int profitAmount) {
        this.profitAmount = profitAmount;
    }

    public String getPandlReason() {
        return pandlReason;
    }

    public void setPandlReason(String pandlReason) {
        this.pandlReason = pandlReason;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getSelfCode() {
        return selfCode;
    }

    public void setSelfCode(String selfCode) {
        this.selfCode = selfCode;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public String getUploadPsn() {
        return uploadPsn;
    }

    public void setUploadPsn(String uploadPsn) {
        this.uploadPsn = uploadPsn;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getIsAddEquip() {
        return isAddEquip;
    }

    public void setIsAddEquip(String isAddEquip) {
        this.isAddEquip = isAddEquip;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUploadPdaNo() {
        return uploadPdaNo;
    }

    public void setUploadPdaNo(String uploadPdaNo) {
        this.uploadPdaNo = uploadPdaNo;
    }

    public int getCreatedLocal() {
        return createdLocal;
    }

    public void setCreatedLocal(int createdLocal) {
        this.createdLocal = createdLocal;
    }

    public int getCheckStateApp() {
        return checkStateApp;
    }

    public void setCheckStateApp(int checkStateApp) {
        this.checkStateApp = checkStateApp;
    }

    public int getNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(int needUpload) {
        this.needUpload = needUpload;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getEquiSpec() {
        return equiSpec;
    }

    public void setEquiSpec(String equiSpec) {
        this.equiSpec = equiSpec;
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

    public String getUseDept() {
        return useDept;
    }

    public void setUseDept(String useDept) {
        this.useDept = useDept;
    }

    public int getIsHandled() {
        return isHandled;
    }

    public void setIsHandled(int isHandled) {
        this.isHandled = isHandled;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public String getAssetSerialNumber() {
        return assetSerialNumber;
    }

    public void setAssetSerialNumber(String assetSerialNumber) {
        this.assetSerialNumber = assetSerialNumber;
    }

    public String getOldSystemNo() {
        return oldSystemNo;
    }

    public void setOldSystemNo(String oldSystemNo) {
        this.oldSystemNo = oldSystemNo;
    }

    public String getRfidCode() {
        return rfidCode;
    }

    public void setRfidCode(String rfidCode) {
        this.rfidCode = rfidCode;
    }

    public String getCheckDetailNewId() {
        return checkDetailNewId;
    }

    public void setCheckDetailNewId(String checkDetailNewId) {
        this.checkDetailNewId = checkDetailNewId;
    }

    public String getLocIndexId() {
        return locIndexId;
    }

    public void setLocIndexId(String locIndexId) {
        this.locIndexId = locIndexId;
    }

    public String getCardPlace() {
        return cardPlace;
    }

    public void setCardPlace(String cardPlace) {
        this.cardPlace = cardPlace;
    }

    public String getRem() {
        return rem;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }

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

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * Rebuilds an object from a Parcel written by writeToParcel; it is reached only through
     * CREATOR.
     */
    protected EquipCheckDetail(Parcel in) {
        // The four unstored fields come first, so a detail passed to another screen keeps its
        // scanned code and display texts.
        orignalBarcode = in.readString();
        rfidStatusDes = in.readString();
        recordTimeStr = in.readString();
        deptName = in.readString();
        // readValue matches the writeValue call, so a null id comes back as null instead of
        // failing.
        id = (Long) in.readValue(Long.class.getClassLoader());
        // From here on, each read mirrors the write at the same position. A Parcel stores no field
        // names, so a single read out of step shifts every later field into the wrong member.
        checkId = in.readInt();
        checkDetailId = in.readInt();
        equiArchId = in.readInt();
        equiArchCode = in.readString();
        equiName = in.readString();
        equiDictId = in.readString();
        equiDictCode = in.readString();
        equiDictName = in.readString();
        equiBrand = in.readString();
        equiModel = in.readString();
        // ints are read with readInt and never come back null; a field that was never set arrives
        // as 0.
        acctAmount = in.readInt();
        amount = in.readInt();
        profitAmount = in.readInt();
        pandlReason = in.readString();
        barCode = in.readString();
        selfCode = in.readString();
        checkState = in.readInt();
        uploadPsn = in.readString();
        uploadTime = in.readString();
        isAddEquip = in.readString();
        price = in.readString();
        uploadPdaNo = in.readString();
        createdLocal = in.readInt();
        checkStateApp = in.readInt();
        needUpload = in.readInt();
        isDelete = in.readInt();
        equiSpec = in.readString();
        selfCardNo = in.readString();
        startDate = in.readString();
        useDept = in.readString();
        isHandled = in.readInt();
        recordTime = in.readInt();
        assetSerialNumber = in.readString();
        oldSystemNo = in.readString();
        rfidCode = in.readString();
        checkDetailNewId = in.readString();
        locIndexId = in.readString();
        cardPlace = in.readString();
        rem = in.readString();
        cardSelfname = in.readString();
        prinEmp = in.readString();
        locIndexName = in.readString();
    }

    /**
     * Writes every field regardless of flags; writeString records nulls, so null strings come back
     * as null on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout. Adding a field means adding a write here and a
        // read at the same position in the parcel constructor.
        dest.writeString(orignalBarcode);
        dest.writeString(rfidStatusDes);
        dest.writeString(recordTimeStr);
        dest.writeString(deptName);
        // writeValue puts a type tag in front of the value, which lets readValue rebuild either a
        // Long or a null.
        dest.writeValue(id);
        dest.writeInt(checkId);
        dest.writeInt(checkDetailId);
        dest.writeInt(equiArchId);
        dest.writeString(equiArchCode);
        dest.writeString(equiName);
        dest.writeString(equiDictId);
        dest.writeString(equiDictCode);
        dest.writeString(equiDictName);
        dest.writeString(equiBrand);
        dest.writeString(equiModel);
        dest.writeInt(acctAmount);
        dest.writeInt(amount);
        dest.writeInt(profitAmount);
        dest.writeString(pandlReason);
        dest.writeString(barCode);
        dest.writeString(selfCode);
        dest.writeInt(checkState);
        dest.writeString(uploadPsn);
        dest.writeString(uploadTime);
        dest.writeString(isAddEquip);
        dest.writeString(price);
        dest.writeString(uploadPdaNo);
        dest.writeInt(createdLocal);
        dest.writeInt(checkStateApp);
        dest.writeInt(needUpload);
        dest.writeInt(isDelete);
        dest.writeString(equiSpec);
        dest.writeString(selfCardNo);
        dest.writeString(startDate);
        dest.writeString(useDept);
        dest.writeInt(isHandled);
        dest.writeInt(recordTime);
        dest.writeString(assetSerialNumber);
        dest.writeString(oldSystemNo);
        dest.writeString(rfidCode);
        dest.writeString(checkDetailNewId);
        dest.writeString(locIndexId);
        dest.writeString(cardPlace);
        dest.writeString(rem);
        dest.writeString(cardSelfname);
        dest.writeString(prinEmp);
        dest.writeString(locIndexName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * The platform finds this static field by the name CREATOR when it rebuilds objects; newArray
     * only allocates an empty array of the requested size.
     */
    public static final Creator<EquipCheckDetail> CREATOR = new Creator<EquipCheckDetail>() {
        @Override
        public EquipCheckDetail createFromParcel(Parcel in) {
            return new EquipCheckDetail(in);
        }

        @Override
        public EquipCheckDetail[] newArray(int size) {
            return new EquipCheckDetail[size];
        }
    };
}
