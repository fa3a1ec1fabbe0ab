/*
 * Carries one line of an inventory check. It holds the item's ids, codes, names, spec, model,
 * batch, serial and location data, the account and counted amounts, several int status flags and a
 * Long id that may be null. It is a plain holder whose getters and setters work independently, so
 * no field is derived from another and none is checked. Parcelable support passes instances
 * between Android components; writeToParcel and the Parcel constructor share one fixed field
 * order, which differs from the order of the long constructor's parameters.
 */
package com.welvitix.goodsinventory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EquipCheckDetail implements Parcelable {
    /**
     * Boxed so it can be absent; the no-argument constructor leaves it null, and the parcel code
     * writes a presence byte before it.
     */
    private Long id;
    /**
     * Status codes from -1 to 3. EquipCard's checkResult comment uses the same numbers 0 to 3, and
     * its checkId comment uses -1.
     */
    public static final int NO_CHECK = -1;
    public static final int NORMAL = 0;
    public static final int PAN_YING = 1;
    public static final int PLACE_ERROR = 2;
    public static final int PAN_KUI = 3;
    private int checkId;
    private int checkDetailId;
    private int invId;
    /**
     * A String, unlike the other is-prefixed fields, which are ints. It is the last constructor
     * parameter but is parcelled right after invId.
     */
    private String isCom;
    private String invName;
    private String invCode;
    private String sepc;
    private String model;
    private String certCode;
    private String factoryName;
    private String batchNo;
    private String invaDate;
    private String vendorName;
    private String locationName;
    /**
     * A String, whereas checkId, checkDetailId and invId are ints.
     */
    private String locationId;
    private String barCode;
    private String factoryPn;
    private String factorySn;
    private String unitName;
    private int checkState;
    private int appState;
    private int localAppState;
    /**
     * These three amounts are doubles parcelled with writeDouble, so their values round-trip
     * exactly; setting one never changes another.
     */
    private double acctAmount;
    private double chkAmount;
    private double oldChkAmount;
    private String pandlReason;
    private String checkDate;
    private int createdLocal;
    private int isDelete;
    private int isAddEquip;
    private int isIndividual;

    public EquipCheckDetail() {
    }

    public EquipCheckDetail(Long id) {
        this.id = id;
    }

    /**
     * Assigns every field in one call. The parameters run ids, item text, status ints, amounts and
     * flags, with isCom appended last, so positional calls must follow this list rather than the
     * field declarations.
     */
    public EquipCheckDetail(Long id, int checkId, int checkDetailId, int invId, String invName, String invCode, String sepc, String model, String certCode, String factoryName, String batchNo, String invaDate, String vendorName, String locationName, String locationId, String barCode, String factoryPn, String factorySn, String unitName, int checkState, int appState, int localAppState, double acctAmount, double chkAmount, double oldChkAmount, String pandlReason, String checkDate, int createdLocal, int isDelete, int isAddEquip, int isIndividual,String isCom) {
        this.id = id;
        this.checkId = checkId;
        this.checkDetailId = checkDetailId;
        this.invId = invId;
        this.invName = invName;
        this.invCode = invCode;
        this.sepc = sepc;
        this.model = model;
        this.certCode = certCode;
        this.factoryName = factoryName;
        this.batchNo = batchNo;
        this.invaDate = invaDate;
        this.vendorName = vendorName;
        this.locationName = locationName;
        this.locationId = locationId;
        this.barCode = barCode;
        this.factoryPn = factoryPn;
        this.factorySn = factorySn;
        this.unitName = unitName;
        this.checkState = checkState;
        this.appState = appState;
        this.localAppState = localAppState;
        this.acctAmount = acctAmount;
        this.chkAmount = chkAmount;
        this.oldChkAmount = oldChkAmount;
        this.pandlReason = pandlReason;
        this.checkDate = checkDate;
        this.createdLocal = createdLocal;
        this.isDelete = isDelete;
        this.isAddEquip = isAddEquip;
        this.isIndividual = isIndividual;
        this.isCom = isCom;
    }

    //for parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serialises the optional id first, then the other 31 fields in a fixed order that the Parcel
     * constructor mirrors line for line.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte keeps null distinct from every number: null writes just 0, while an id
        // of 7 writes 1 followed by the long 7.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(checkId);
        dest.writeInt(checkDetailId);
        dest.writeInt(invId);
        // isCom goes here, after invId, not where it sits in the long constructor, and the reader
        // expects it in this exact slot.
        dest.writeString(isCom);
        dest.writeString(invName);
        dest.writeString(invCode);
        dest.writeString(sepc);
        dest.writeString(model);
        dest.writeString(certCode);
        dest.writeString(factoryName);
        dest.writeString(batchNo);
        dest.writeString(invaDate);
        dest.writeString(vendorName);
        dest.writeString(locationName);
        dest.writeString(locationId);
        dest.writeString(barCode);
        dest.writeString(factoryPn);
        dest.writeString(factorySn);
        dest.writeString(unitName);
        dest.writeInt(checkState);
        dest.writeInt(appState);
        dest.writeInt(localAppState);
        // Amounts go out as doubles, so the reader must call readDouble at the same positions.
        dest.writeDouble(acctAmount);
        dest.writeDouble(chkAmount);
        dest.writeDouble(oldChkAmount);
        dest.writeString(pandlReason);
        dest.writeString(checkDate);
        dest.writeInt(createdLocal);
        dest.writeInt(isDelete);
        dest.writeInt(isAddEquip);
        dest.writeInt(isIndividual);
    }

    /**
     * Rebuilds an instance by reading back in writeToParcel's order; any mismatch in count or type
     * shifts every later field.
     */
    protected EquipCheckDetail(Parcel in) {
        // A zero marker means no long follows, so none may be read; any other marker is followed
        // by the id.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        checkId = in.readInt();
        checkDetailId = in.readInt();
        invId = in.readInt();
        isCom = in.readString();
        invName = in.readString();
        invCode = in.readString();
        sepc = in.readString();
        model = in.readString();
        certCode = in.readString();
        factoryName = in.readString();
        batchNo = in.readString();
        invaDate = in.readString();
        vendorName = in.readString();
        locationName = in.readString();
        locationId = in.readString();
        barCode = in.readString();
        factoryPn = in.readString();
        factorySn = in.readString();
        unitName = in.readString();
        checkState = in.readInt();
        appState = in.readInt();
        localAppState = in.readInt();
        acctAmount = in.readDouble();
        chkAmount = in.readDouble();
        oldChkAmount = in.readDouble();
        pandlReason = in.readString();
        checkDate = in.readString();
        createdLocal = in.readInt();
        isDelete = in.readInt();
        isAddEquip = in.readInt();
        isIndividual = in.readInt();
    }

    /**
     * Factory the Parcelable framework requires; createFromParcel delegates to the protected
     * Parcel constructor, and newArray sizes arrays for bulk reads.
     */
    public static final Parcelable.Creator<EquipCheckDetail> CREATOR = new Parcelable.Creator<EquipCheckDetail>() {
        @Override
        public EquipCheckDetail createFromParcel(Parcel source) {
            return new EquipCheckDetail(source);
        }

        @Override
        public EquipCheckDetail[] newArray(int size) {
            return new EquipCheckDetail[size];
        }
    };

    /**
     * Returns null when the instance came from the no-argument constructor or from a parcel with a
     * zero marker.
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

    public int getInvId() {
        return invId;
    }

    public void setInvId(int invId) {
        this.invId = invId;
    }

    public String getInvName() {
        return invName;
    }

    public void setInvName(String invName) {
        this.invName = invName;
    }

    /**
     * Returns the raw String as stored; no conversion to a boolean happens here.
     */
    public String getIsCom() {
        return isCom;
    }

    public void setIsCom(String isCom) {
        this.isCom = isCom;
    }

    public String getInvCode() {
        return invCode;
    }

    public void setInvCode(String invCode) {
        this.invCode = invCode;
    }

    public String getSepc() {
        return sepc;
    }

    public void setSepc(String sepc) {
        this.sepc = sepc;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCertCode() {
        return certCode;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getInvaDate() {
        return invaDate;
    }

    public void setInvaDate(String invaDate) {
        this.invaDate = invaDate;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getFactoryPn() {
        return factoryPn;
    }

    public void setFactoryPn(String factoryPn) {
        this.factoryPn = factoryPn;
    }

    public String getFactorySn() {
        return factorySn;
    }

    public void setFactorySn(String factorySn) {
        this.factorySn = factorySn;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * checkState, appState and localAppState are separate ints with no link enforced between them,
     * so setting one leaves the others unchanged.
     */
    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public int getAppState() {
        return appState;
    }

    public void setAppState(int appState) {
        this.appState = appState;
    }

    public int getLocalAppState() {
        return localAppState;
    }

    public void setLocalAppState(int localAppState) {
        this.localAppState = localAppState;
    }

    public double getAcctAmount() {
        return acctAmount;
    }

    public void setAcctAmount(double acctAmount) {
        this.acctAmount = acctAmount;
    }

    public double getChkAmount() {
        return chkAmount;
    }

    public void setChkAmount(double chkAmount) {
        this.chkAmount = chkAmount;
    }

    public double getOldChkAmount() {
        return oldChkAmount;
    }

    /**
     * Stored apart from chkAmount. Updating chkAmount does not copy the previous value here, so
     * callers that need it must set it themselves.
     */
    public void setOldChkAmount(double oldChkAmount) {
        this.oldChkAmount = oldChkAmount;
    }

    public String getPandlReason() {
        return pandlReason;
    }

    public void setPandlReason(String pandlReason) {
        this.pandlReason = pandlReason;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    /**
     * createdLocal, isDelete, isAddEquip and isIndividual are ints, not booleans, and are
     * parcelled with writeInt, so any int value round-trips unchanged.
     */
    public int getCreatedLocal() {
        return createdLocal;
    }

    public void setCreatedLocal(int createdLocal) {
        this.createdLocal = createdLocal;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsAddEquip() {
        return isAddEquip;
    }

    public void setIsAddEquip(int isAddEquip) {
        this.isAddEquip = isAddEquip;
    }

    public int getIsIndividual() {
        return isIndividual;
    }

    /**
     * Like every other setter in this class, it assigns without checks, so any value is kept as
     * given.
     */
    public void setIsIndividual(int isIndividual) {
        this.isIndividual = isIndividual;
    }
}
