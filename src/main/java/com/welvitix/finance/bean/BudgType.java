/*
 * Represents a budget item whose amount is kept as text, and passes it between Android components
 * as a Parcelable, writing and reading its seven fields in one fixed order. setDetailId and
 * setDetailName also copy their values into budgItemId and budgItemName. That mirrored id alone
 * drives equals and hashCode, so two objects with the same budgItemId count as equal whatever
 * their amounts. Fields marked serialize=false are left out of fastjson output.
 */
package com.welvitix.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class BudgType implements Parcelable {
    /**
     * Parses money as a double and returns 0 when it is null, empty or not a number; for example
     * "12.50" gives 12.5 and "abc" gives 0.
     */
    public double getMoneyDouble() {
        if(TextUtils.isEmpty(money)){
            return 0;
        }
        try {
            return Double.parseDouble(money);
        } catch (Exception e) {
            return 0;
        }
    }

    @JSONField(serialize = false)
    public int budgItemId;
    @JSONField(serialize = false)
    public String budgItemName;
    public String money;
    @JSONField(serialize = false)
    private int itemId;
    @JSONField(serialize = false)
    private String itemName;

    private int detailId;
    @JSONField(serialize = false)
    private String detailName;

    /**
     * Reads in exactly the order writeToParcel writes (int, string, string, int, string, int,
     * string); changing one side without the other misaligns every later field.
     */
    protected BudgType(Parcel in) {
        budgItemId = in.readInt();
        budgItemName = in.readString();
        money = in.readString();
        itemId = in.readInt();
        itemName = in.readString();
        detailId = in.readInt();
        detailName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(budgItemId);
        dest.writeString(budgItemName);
        dest.writeString(money);
        dest.writeInt(itemId);
        dest.writeString(itemName);
        dest.writeInt(detailId);
        dest.writeString(detailName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BudgType> CREATOR = new Creator<BudgType>() {
        @Override
        public BudgType createFromParcel(Parcel in) {
            return new BudgType(in);
        }

        @Override
        public BudgType[] newArray(int size) {
            return new BudgType[size];
        }
    };

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }

    public int getDetailId() {
        return detailId;
    }

    /**
     * Also sets budgItemId, so equality and hashing follow the detail id once it is set.
     */
    public void setDetailId(int detailId) {
        this.detailId = detailId;
        this.budgItemId = detailId;
    }

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
        this.budgItemName = detailName;
    }

    public BudgType() {
    }

    @Override
    public String toString() {
        return "BudgType{" +
                "budgItemId=" + budgItemId +
                ", budgItemName='" + budgItemName + '\'' +
                ", money=" + money +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BudgType budget = (BudgType) o;

        // Compares only budgItemId and ignores names and money, so a set or map keeps one entry
        // per budget item id.
        return budgItemId == budget.budgItemId;
    }

    @Override
    public int hashCode() {
        // Uses the id itself as the hash, which stays consistent with equals.
        return budgItemId;
    }
}
