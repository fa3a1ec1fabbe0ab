/*
 * Holds one scanned item for a patient's advice. It has the ids and descriptive fields
 * PatientDetailMate has, plus barcode, factory codes, batch, expiry, unit, price and a consumable
 * flag. It is passed as a Parcelable and compared by its ids, isCom and the three codes.
 * convertToMate reduces it to a PatientDetailMate, and getCode joins the three codes into one
 * string.
 */
package com.welvitix.mateconfirm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PatientScanResult implements Parcelable {
    public int adviceInvId;
    public int adviceId;
    public int invId;
    public int invBatchId;
    public String invCode;
    public String invSpec;
    public String invName;
    public String invModel;
    public double amount;

    public String barCode;
    public String factoryCodePn;
    public String factoryCodeSn;
    public String disinfectDate;
    public String unitName;
    public int isCom;//是否是耗材

    public String batchNo;
    public String batchSn;
    public String invaDate;

    public float price;


    /**
     * Joins barCode, factoryCodePn and factoryCodeSn with '#', e.g. B1, P2 and S3 give "B1#P2#S3";
     * a null part is appended as the text "null".
     */
    public String getCode() {
        StringBuffer code = new StringBuffer();
        code.append(barCode).append("#").append(factoryCodePn).append("#").append(factoryCodeSn);
        return code.toString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.adviceInvId);
        dest.writeInt(this.adviceId);
        dest.writeInt(this.invBatchId);
        dest.writeInt(this.invId);
        dest.writeString(this.invCode);
        dest.writeString(this.invName);
        dest.writeString(this.invSpec);
        dest.writeString(this.invModel);
        dest.writeDouble(this.amount);
        dest.writeString(this.batchNo);
        dest.writeString(this.batchSn);
        dest.writeString(this.invaDate);
        dest.writeString(this.barCode);
        dest.writeString(this.factoryCodePn);
        dest.writeString(this.factoryCodeSn);
        dest.writeFloat(this.price);
        dest.writeString(this.disinfectDate);
        dest.writeString(this.unitName);
        dest.writeInt(this.isCom);

    }

    protected PatientScanResult(Parcel in) {
        this.adviceInvId = in.readInt();
        this.adviceId = in.readInt();
        this.invBatchId = in.readInt();
        this.invId = in.readInt();
        this.invCode = in.readString();
        this.invName = in.readString();
        this.invSpec = in.readString();
        this.invModel = in.readString();
        this.amount = in.readDouble();
        this.batchNo = in.readString();
        this.batchSn = in.readString();
        this.invaDate = in.readString();
        this.barCode = in.readString();
        this.factoryCodePn = in.readString();
        this.factoryCodeSn = in.readString();
        this.price = in.readFloat();
        this.disinfectDate = in.readString();
        this.unitName = in.readString();
        this.isCom = in.readInt();

    }

    public static final Parcelable.Creator<PatientScanResult> CREATOR = new Parcelable.Creator<PatientScanResult>() {
        @Override
        public PatientScanResult createFromParcel(Parcel source) {
            return new PatientScanResult(source);
        }

        @Override
        public PatientScanResult[] newArray(int size) {
            return new PatientScanResult[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PatientScanResult that = (PatientScanResult) o;
        if (adviceInvId != that.adviceInvId) return false;
        if (adviceId != that.adviceId) return false;
        if (invBatchId != that.invBatchId) return false;
        if (invId != that.invId) return false;
        if (isCom != that.isCom) return false;
        if (barCode != null ? !barCode.equals(that.barCode) : that.barCode != null) return false;
        if (factoryCodePn != null ? !factoryCodePn.equals(that.factoryCodePn) : that.factoryCodePn != null)
            return false;
        return factoryCodeSn != null ? factoryCodeSn.equals(that.factoryCodeSn) : that.factoryCodeSn == null;
    }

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

    public PatientScanResult() {
    }

    /**
     * Copies the ids, amount, model, name and spec into a new PatientDetailMate; invCode, the
     * barcode and factory codes, batch, price, unit and isCom are not carried over.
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
}
