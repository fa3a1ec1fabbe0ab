/*
 * Combines the advice and material ids of PatientDetailMate with batch, expiry, barcode, price and
 * sterilisation data, and is parcelable for passing between components. Equality extends the
 * mate's four ids with the three scanned codes, so the same material scanned under different
 * barcodes gives distinct results. convertToMate drops the scan data to produce the advice-side
 * record.
 */
package com.welvitix.hightrack.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫码后的结果。
 * 耗材扫码后返回给宿主的结果类
 */
public class PatientScanResult implements Parcelable {
    public int adviceInvId;
    public int adviceId;
    public int invBatchId;
    public int invId;
    public String invName;
    public String invSpec;
    public String invModel;
    public int amount;

    public String batchNo;
    public String batchSn;
    public String invaDate;//有效期
    public String barCode;//条码
    public String factoryCodePn;
    public String factoryCodeSn;
    public float price;
    public String disinfectDate;
    /**
     * Joins barCode, factoryCodePn and factoryCodeSn with '#', the same form as
     * GoodsInfo.getBarPnSnCode; null parts appear as the text null, so X, null, Y give X#null#Y.
     */
    public String getCode(){
        return new StringBuffer().append(barCode).append("#").append(factoryCodePn).append("#").append(factoryCodeSn).toString() ;
    }

    /**
     * Reads the sixteen fields in the order writeToParcel writes them; any change to one method
     * must be mirrored in the other.
     */
    protected PatientScanResult(Parcel in) {
        adviceInvId = in.readInt();
        adviceId = in.readInt();
        invBatchId = in.readInt();
        invId = in.readInt();
        invName = in.readString();
        invSpec = in.readString();
        invModel = in.readString();
        amount = in.readInt();
        batchNo = in.readString();
        batchSn = in.readString();
        invaDate = in.readString();
        barCode = in.readString();
        factoryCodePn = in.readString();
        factoryCodeSn = in.readString();
        price = in.readFloat();
        disinfectDate = in.readString();
    }


    /**
     * Compares the four ids and then the three codes with null-safe checks, where two nulls match;
     * batch, expiry, price and names are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PatientScanResult that = (PatientScanResult) o;
        if (adviceInvId != that.adviceInvId) return false;
        if (adviceId != that.adviceId) return false;
        if (invBatchId != that.invBatchId) return false;
        if (invId != that.invId) return false;
        if (barCode != null ? !barCode.equals(that.barCode) : that.barCode != null) return false;
        if (factoryCodePn != null ? !factoryCodePn.equals(that.factoryCodePn) : that.factoryCodePn != null) return false;
        return factoryCodeSn != null ? factoryCodeSn.equals(that.factoryCodeSn) : that.factoryCodeSn == null;
    }

    /**
     * Uses the same seven fields as equals, with a null code adding 0, so equal objects always
     * hash alike.
     */
    @Override
    public int hashCode() {
        int result = adviceInvId;
        result = 31 * result + adviceId;
        result = 31 * result + invBatchId;
        result = 31 * result + invId;
        result = 31 * result + (barCode != null ? barCode.hashCode() : 0);
        result = 31 * result + (factoryCodePn != null ? factoryCodePn.hashCode() : 0);
        result = 31 * result + (factoryCodeSn != null ? factoryCodeSn.hashCode() : 0);
        return result;
    }

    public static final Creator<PatientScanResult> CREATOR = new Creator<PatientScanResult>() {
        @Override
        public PatientScanResult createFromParcel(Parcel in) {
            return new PatientScanResult(in);
        }

        @Override
        public PatientScanResult[] newArray(int size) {
            return new PatientScanResult[size];
        }
    };

    /**
     * Copies only the eight fields shared with PatientDetailMate. Because the mate's equality uses
     * just the four ids, scans of one material with different barcodes convert to equal mates.
     */
    public PatientDetailMate convertToMate() {
        PatientDetailMate mate = new PatientDetailMate();
        mate.adviceId = adviceId;
        mate.adviceInvId = adviceInvId;
        mate.amount = amount;
        mate.invBatchId = invBatchId;
        mate.invId = invId;
        mate.invModel = invModel;
        mate.invName = invName;
        mate.invSpec = invSpec;
        return mate;
    }

    public PatientScanResult(){}
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(adviceInvId);
        dest.writeInt(adviceId);
        dest.writeInt(invBatchId);
        dest.writeInt(invId);
        dest.writeString(invName);
        dest.writeString(invSpec);
        dest.writeString(invModel);
        dest.writeInt(amount);
        dest.writeString(batchNo);
        dest.writeString(batchSn);
        dest.writeString(invaDate);
        dest.writeString(barCode);
        dest.writeString(factoryCodePn);
        dest.writeString(factoryCodeSn);
        dest.writeFloat(price);
        dest.writeString(disinfectDate);
    }
}
