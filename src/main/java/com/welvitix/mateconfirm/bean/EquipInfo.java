/*
 * Holds one scanned equipment or consumable row: identity, batch, factory and pricing fields, plus
 * three quantities (amount chosen, current stock, amount scanned but not yet added). Those
 * quantities bound how far amount may grow. It travels between Android components as a Parcelable
 * and copies itself through clone. MateListInfo keys rows by barCode when it merges them.
 * isCanAdd, addAmount and getMaxAmount together keep amount plus the pending aleryAmount within
 * nowSockNm.
 */
package com.welvitix.mateconfirm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvitix.mateconfirm.utils.NumUtil;

public class EquipInfo implements Parcelable, Cloneable {
    //装备编号
    public String barCode;
    //装备型号
    public String invModel;
    //装备名称
    public String invName;
    //装备规格
    public String invSpec;
    //价格
    public double price;
    //装备批次ID
    public String invBatchId;
    //批号
    public String batchNo;
    //	消毒期效
    public String disinfectDate;
    //装备ID
    public String invId;
    //	装备编码
    public String invCode;
    //厂家id
    public String factoryId;
    //	厂家名称
    public String factoryName;
    //厂家编号PN
    public String factoryCodePn;
    //厂家编号sn
    public String factoryCodeSn;
    //	批号serialNO
    public String batchSn;
    //失效日期
    public String invaDate;
    //	器械数量
    public double amount;
    //单位
    public String unitName;
    /**
     * Compared against the string "1" in MateListInfo; when it matches, a repeated scan resets the
     * row's amount to 1 instead of increasing it.
     */
    public String isIndividual;
    //是不是耗材
    public int isCom = 0;
    //是否展示更多按钮
    public boolean isShowMore;
    //当前库存
    public double nowSockNm;
    //扫码但未添加后的数量
    public double aleryAmount;

    public EquipInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order field by field; adding or
        // moving a field in one place but not the other shifts every later value.
        dest.writeString(this.batchNo);
        dest.writeString(this.invBatchId);
        dest.writeString(this.invName);
        dest.writeDouble(this.price);
        dest.writeString(this.invSpec);
        dest.writeString(this.invModel);
        dest.writeString(this.unitName);
        dest.writeString(this.factoryId);
        dest.writeString(this.factoryName);
        dest.writeString(this.invaDate);
        dest.writeString(this.barCode);
        dest.writeString(this.invId);
        dest.writeString(this.invCode);
        dest.writeString(this.isIndividual);
        dest.writeString(this.batchSn);
        dest.writeDouble(this.nowSockNm);
        dest.writeString(this.factoryCodeSn);
        dest.writeString(this.disinfectDate);
        dest.writeString(this.factoryCodePn);
        // The flag is stored as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.isShowMore ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.amount);
        dest.writeInt(this.isCom);
        dest.writeDouble(this.aleryAmount);
    }

    protected EquipInfo(Parcel in) {
        this.batchNo = in.readString();
        this.invBatchId = in.readString();
        this.invName = in.readString();
        this.price = in.readDouble();
        this.invSpec = in.readString();
        this.invModel = in.readString();
        this.unitName = in.readString();
        this.factoryId = in.readString();
        this.factoryName = in.readString();
        this.invaDate = in.readString();
        this.barCode = in.readString();
        this.invId = in.readString();
        this.invCode = in.readString();
        this.isIndividual = in.readString();
        this.batchSn = in.readString();
        this.nowSockNm = in.readDouble();
        this.factoryCodeSn = in.readString();
        this.disinfectDate = in.readString();
        this.factoryCodePn = in.readString();
        this.isShowMore = in.readByte() != 0;
        this.amount = in.readDouble();
        this.isCom = in.readInt();
        this.aleryAmount = in.readDouble();
    }

    public static final Creator<EquipInfo> CREATOR = new Creator<EquipInfo>() {
        @Override
        public EquipInfo createFromParcel(Parcel source) {
            return new EquipInfo(source);
        }

        @Override
        public EquipInfo[] newArray(int size) {
            return new EquipInfo[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Two rows count as equal when invId, invName and barCode all match; price, batch and
        // quantities are ignored.
        EquipInfo newInfo = (EquipInfo) obj;
        return this.invId.equals(newInfo.invId) && this.invName.equals(newInfo.invName) && this.barCode.equals(newInfo.barCode);
    }

    @Override
    public Object clone() {
        EquipInfo equipInfo = null;
        try {
            // Object.clone gives a field-by-field copy; every field is a primitive or a String, so
            // reassigning a field on the copy does not touch the original.
            equipInfo = (EquipInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return equipInfo;
    }

    /**
     * Allows one more unit only if the total still fits the stock after counting pending scans,
     * e.g. amount 2, aleryAmount 1, nowSockNm 4 gives 2+1+1=4 <= 4, true; with nowSockNm 3.5 it is
     * false.
     */
    public boolean isCanAdd() {
        return amount + 1.0 + aleryAmount <= nowSockNm;
    }

    /**
     * Leaves amount untouched when isCanAdd is false, so the stock limit is checked before
     * NumUtil.add changes the value.
     */
    public void addAmount() {
        if (isCanAdd()) {
            amount = NumUtil.add(amount);

        }
    }

    /**
     * Upper bound for amount: current stock minus what is already scanned but not added, computed
     * with NumUtil.sub.
     */
    public double getMaxAmount() {
        return NumUtil.sub(nowSockNm, aleryAmount);
    }

}
