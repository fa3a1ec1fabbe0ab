/*
 * Carries one parsed batch between screens as a Parcelable. The Parcel constructor and
 * writeToParcel handle the same five fields in the same order, and CREATOR rebuilds instances from
 * a Parcel. Changing the order or the number of fields in only one of the two breaks every read.
 */
package com.welvitix.oes.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One batch that the server parsed out of a scanned item code (mateAppPick/pickBatchSnAmount): its
 * batch, serial, expiry and supplier, and the stock on hand that limits the pick quantity.
 */
public class BarCodeParseBean implements Parcelable {

    private String invBatchId;
    private String batchSn;
    /**
     * Boxed, so an absent expiry stays null instead of turning into 0.
     */
    private Long invaDate;
    private String venId;
    /**
     * A Double, so a fractional stock amount and a missing one can both be held.
     */
    private Double kucunAmount;

    public BarCodeParseBean() {
    }

    protected BarCodeParseBean(Parcel in) {
        invBatchId = in.readString();
        batchSn = in.readString();
        // readValue gives back the null that writeValue wrote, which readLong could not represent.
        invaDate = (Long) in.readValue(Long.class.getClassLoader());
        venId = in.readString();
        kucunAmount = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(invBatchId);
        dest.writeString(batchSn);
        dest.writeValue(invaDate);
        dest.writeString(venId);
        dest.writeValue(kucunAmount);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<BarCodeParseBean> CREATOR = new Creator<BarCodeParseBean>() {
        @Override
        public BarCodeParseBean createFromParcel(Parcel in) {
            return new BarCodeParseBean(in);
        }

        @Override
        public BarCodeParseBean[] newArray(int size) {
            // Used by Parcel for arrays of this type; every slot starts null.
            return new BarCodeParseBean[size];
        }
    };

    public String getInvBatchId() {
        return invBatchId;
    }

    public void setInvBatchId(String invBatchId) {
        this.invBatchId = invBatchId;
    }

    public String getBatchSn() {
        return batchSn;
    }

    public void setBatchSn(String batchSn) {
        this.batchSn = batchSn;
    }

    public Long getInvaDate() {
        return invaDate;
    }

    public void setInvaDate(Long invaDate) {
        this.invaDate = invaDate;
    }

    public String getVenId() {
        return venId;
    }

    public void setVenId(String venId) {
        this.venId = venId;
    }

    public Double getKucunAmount() {
        return kucunAmount;
    }

    public void setKucunAmount(Double kucunAmount) {
        this.kucunAmount = kucunAmount;
    }
}
