/*
 * One material line item: inventory, vendor, factory, batch, stock and barcode fields, plus the
 * quantity chosen for it. It is passed between Android components as a Parcelable and can be
 * copied with clone. The chosen quantity is amount, and isCanAdd, addAmount and getMaxAmount keep
 * it at or below nowSockNm minus aleryAmount. MateListInfo keys its list by barCode and reads
 * isIndividual when it merges items.
 */
package com.welvitix.materialrecycling.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.welvitix.materialrecycling.utils.NumUtil;

/**
 * 材料列表返回
 */
public class EquipInfo implements Parcelable,Cloneable{
    /**
     * Parcelable requires this creator to rebuild instances and typed arrays; MateListInfo passes
     * it to createTypedArrayList.
     */
    public static final Creator<EquipInfo> CREATOR = new Creator<EquipInfo>() {
        @Override
        public EquipInfo createFromParcel(Parcel in) {
            return new EquipInfo(in);
        }

        @Override
        public EquipInfo[] newArray(int size) {
            return new EquipInfo[size];
        }
    };
    /**
     * 物资编码
     */
    public String invCode;
    /**
     * 规格
     */
    public String invSepc;
    /**
     * 供应商名字
     */
    public String venName;
    public String codeType;
    /**
     * 供应商ID
     */
    public String venId;
    /**
     * 厂家简码
     */
    public String factoryCode;
    public String storeId;
    /**
     * 单位ID
     */
    public String unitId;
    public String batchNo;
    public String invBatchId;
    /**
     * 物资名称
     */
    public String invName;

    /**
     * Unit price is kept as a double, so arithmetic on it is floating point.
     */
    public double price;
    /**
     * 型号
     */
    public String invModel;
    /**
     * 单位名称
     */
    public String unitName;
    /**
     * 厂家ID
     */
    public String factoryId;
    /**
     * 厂家名称
     */
    public String factoryName;
    public String invaDate;
    /**
     * MateListInfo uses this value as the key of its barcode-to-position map, so items with equal
     * barcodes merge into one line there.
     */
    public String barCode;
    public String invId;

    /**
     * 是否单独存货
     */
    public String isIndividual;
    //sn PN
    public String batchSn;
    public String factoryCodePn;//PN
    public String factoryCodeSn;//SN

    /**
     * 当前库存数
     */
    public double nowSockNm;
    /**
     * 消毒日期
     */
    public String disinfectDate;
    /**
     * 当前选中数量
     */
    public double amount;
    /**
     * 材料单位是否为箱
     */
    public int isCom;

    /**
     * 储位编码
     */
    public String boxCode;
    /**
     * 锁定状态
     */
    public String lockedState;
    /**
     * 已占用数量 计入可添加的上限
     */
    public double aleryAmount;

    /**
     * 展开更多
     */
    public boolean isShowMore;

    /**
     * 由于需要支持添加多个同存货cinv项
     * 故使用条码判断是否为同一项.
     */
    @Override
    public boolean equals(Object obj) {
        // All three of invId, invName and barCode must match, so two items of the same inventory
        // with different barcodes are not equal.
        return invId.equals(((EquipInfo) obj).invId)
                &&invName.equals(((EquipInfo) obj).invName)
                &&barCode.equals(((EquipInfo) obj).barCode);
    }

    /**
     * Left out of fastjson serialization but still written to and read from the Parcel.
     */
    @JSONField(serialize=false)
    public String errorMessage;

    public EquipInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel has no field
     * names. A field added to one method must be added at the same position in the other.
     */
    protected EquipInfo(Parcel in) {
        invCode = in.readString();
        invSepc = in.readString();
        venName = in.readString();
        codeType = in.readString();
        venId = in.readString();
        factoryCode = in.readString();
        storeId = in.readString();
        unitId = in.readString();
        batchNo = in.readString();
        invBatchId = in.readString();
        invName = in.readString();
        price = in.readDouble();
        invModel = in.readString();
        unitName = in.readString();
        factoryId = in.readString();
        factoryName = in.readString();
        invaDate = in.readString();
        barCode = in.readString();
        invId = in.readString();
        isIndividual = in.readString();
        batchSn = in.readString();
        nowSockNm = in.readDouble();
        factoryCodeSn = in.readString();
        disinfectDate = in.readString();
        factoryCodePn = in.readString();
        // The boolean travels as one byte, where non-zero means true.
        isShowMore = in.readByte() != 0;
        amount = in.readDouble();
        isCom = in.readInt();
        lockedState = in.readString();
        aleryAmount = in.readDouble();
        errorMessage = in.readString();
        boxCode = in.readString();
    }
    @Override
    public Object clone() {
        EquipInfo o = null;
        try {
            // The class implements Cloneable, so Object.clone makes a field-by-field copy. Every
            // field is a String or a primitive, so setting a field on the copy leaves the original
            // unchanged.
            o = (EquipInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invCode);
        dest.writeString(invSepc);
        dest.writeString(venName);
        dest.writeString(codeType);
        dest.writeString(venId);
        dest.writeString(factoryCode);
        dest.writeString(storeId);
        dest.writeString(unitId);
        dest.writeString(batchNo);
        dest.writeString(invBatchId);
        dest.writeString(invName);
        dest.writeDouble(price);
        dest.writeString(invModel);
        dest.writeString(unitName);
        dest.writeString(factoryId);
        dest.writeString(factoryName);
        dest.writeString(invaDate);
        dest.writeString(barCode);
        dest.writeString(invId);
        dest.writeString(isIndividual);
        dest.writeString(batchSn);
        dest.writeDouble(nowSockNm);
        dest.writeString(factoryCodeSn);
        dest.writeString(disinfectDate);
        dest.writeString(factoryCodePn);
        // Written as 1 or 0 so that the constructor can test the byte with != 0.
        dest.writeByte((byte) (isShowMore ? 1 : 0));
        dest.writeDouble(amount);
        dest.writeInt(isCom);
        dest.writeString(lockedState);
        dest.writeDouble(aleryAmount);
        dest.writeString(errorMessage);
        dest.writeString(boxCode);
    }


    public boolean isCanAdd(){
        // Tests whether one more unit still fits within stock less the already-occupied quantity.
        // For example, with nowSockNm 5 and aleryAmount 2, amount 2 gives 2+1+2=5, which is not
        // over 5, so the result is true. Amount 3 gives 6, so the result is false.
        if (amount+1+aleryAmount>nowSockNm){
            return false;
        }else {
            return true;
        }
    }
    public void addAmount(){
        if (!isCanAdd()){
            // When no further unit fits, amount is clamped to the ceiling (5-2=3 in the example
            // above) instead of being left where it was.
            amount= NumUtil.sub(nowSockNm,aleryAmount);
        }else {
            amount= NumUtil.add(amount);
        }
    }
    public double getMaxAmount(){
        // Uses the same formula as the clamp in addAmount, so the UI ceiling and the clamp agree.
        return NumUtil.sub(nowSockNm,aleryAmount);
    }
}
