/*
 * Parcelable holder for one expense table's code, display name and amount, so it can be passed
 * between Android components.
 */
package com.welvitix.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpenseDetailItem implements Parcelable {
    public String subTable;


    public String subTableName;



    public String payMoney;

    public ExpenseDetailItem() {
        super();
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing one order without the
     * other shifts every value.
     */
    protected ExpenseDetailItem(Parcel in) {
        subTable = in.readString();
        subTableName = in.readString();
        payMoney = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subTable);
        dest.writeString(subTableName);
        dest.writeString(payMoney);
    }

    public static final Creator<ExpenseDetailItem> CREATOR = new Creator<ExpenseDetailItem>() {
        @Override
        public ExpenseDetailItem createFromParcel(Parcel source) {
            return new ExpenseDetailItem(source);
        }

        @Override
        public ExpenseDetailItem[] newArray(int size) {
            return new ExpenseDetailItem[size];
        }
    };
}
