/*
 * Holds four text fields of a stock line (inventory code, inventory name, pickNum and lackNum). It
 * implements Android's Parcelable so instances can be written to a Parcel and rebuilt from it.
 */
package com.welvitix.oes.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StockBean implements Parcelable {
    public StockBean() {
    }

    /**
     * CREATOR is the static field Android looks up to rebuild StockBean objects, and it delegates
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<StockBean> CREATOR = new Parcelable.Creator<StockBean>() {
        @Override
        public StockBean createFromParcel(Parcel source) {
            return new StockBean(source);
        }

        @Override
        public StockBean[] newArray(int size) {
            return new StockBean[size];
        }
    };
    /**
     * Reads the four strings in the same order writeToParcel writes them. Changing the order in
     * only one of the two places swaps the values on the way back.
     */
    public StockBean(Parcel in) {
        this.invCode = in.readString();
        this.invName = in.readString();
        this.pickNum = in.readString();
        this.lackNum = in.readString();
    }
    @Override
    public int describeContents() {
        // Returning 0 declares no special contents, such as file descriptors.
        return 0;
    }

    private String invCode;
    private String invName;
    private String pickNum;
    private String lackNum;
    public String getInvCode() {
        return invCode;
    }

    public void setInvCode(String invCode) {
        this.invCode = invCode;
    }

    public String getInvName() {
        return invName;
    }

    public void setInvName(String invName) {
        this.invName = invName;
    }

    public String getPickNum() {
        return pickNum;
    }

    public void setPickNum(String pickNum) {
        this.pickNum = pickNum;
    }

    public String getLackNum() {
        return lackNum;
    }

    public void setLackNum(String lackNum) {
        this.lackNum = lackNum;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.invCode);
        dest.writeString(this.invName);
        dest.writeString(this.pickNum);
        dest.writeString(this.lackNum);
    }
}
