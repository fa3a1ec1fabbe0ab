/*
 * Holds one stock item's details (item, supplier, maker, batch, store and box) plus the wanted
 * quantity amount, the stock on hand nowSockNm and aleryAmount, which is counted against that
 * stock. Instances travel between Android components as a Parcelable and can be copied with clone.
 * The quantity helpers compare amount + aleryAmount with nowSockNm, and addAmount caps amount at
 * nowSockNm minus aleryAmount when one more unit would go past the stock.
 */
package com.welvitix.highvaluerecycling.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.welvitix.highvaluerecycling.utils.NumUtil;

//所有设备数据
public class EquipInfo implements Parcelable, Cloneable {
    //物品信息
    public String barCode;//标签码
    public String invId;//物品id
    public String invCode;
    public String invName;//物品名称
    public String invSepc;
    public String invModel;
    public String unitName;
    public double price;
    public String venName;//供应商
    public String codeType;
    public String venId;
    public String factoryCode;//厂商code
    public String unitId;
    public String factoryName;//生成厂商名称
    public String invaDate;
    public String isIndividual;
    public String lockedState;
    public String invBatchId;

    //公司信息
    public String storeId;//物品所属公司id
    public String boxCode; //箱子code
    public int isCom;         //是否完整物资
    //生厂编号
    public String factoryCodeSn;
    public String factoryCodePn;
    //使用数量
    public double amount;//所须数量
    public String batchNo;//批次号
    public String batchSn;//批混合码

    public double nowSockNm;//當前庫存
    public double aleryAmount;

    /**
     * Left out of fastjson output, yet still written to and read from the Parcel below.
     */
    @JSONField(serialize = false)
    public String errorMessage;  // 此设备的提示错误消息

    public String factoryId;//生成厂商id
    public String disinfectDate;
    public boolean isShowMore;

    public EquipInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, not in declaration order; a
     * field added or moved in only one of the two methods misaligns every value read after it.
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
        // The boolean travels as one byte, and any nonzero byte reads back as true.
        isShowMore = in.readByte() != 0;
        amount = in.readDouble();
        isCom = in.readInt();
        lockedState = in.readString();
        aleryAmount = in.readDouble();
        errorMessage = in.readString();
        boxCode = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild single items and typed arrays, as MateListInfo does
     * with createTypedArrayList.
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

    @Override
    public boolean equals(Object obj) {
        // Two items are equal only when invId, invName and barCode all match; the argument must be
        // an EquipInfo, and this object's three fields must be non-null because equals is called
        // on them.
        return invId.equals(((EquipInfo) obj).invId) && invName.equals(((EquipInfo) obj).invName) && barCode.equals(((EquipInfo) obj).barCode);
    }

    @Override
    public Object clone() {
        EquipInfo theClone = null;
        try {
            theClone = (EquipInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return theClone;
    }

    /**
     * 再加一个后是否不超过库存
     */
    public boolean isCanAdd() {
        // Example: with nowSockNm 5 and aleryAmount 2, an amount of 2 gives 2+1+2=5, which is
        // allowed, but an amount of 3 gives 6 and returns false.
        return amount + 1 + aleryAmount <= nowSockNm;
    }

    public void addAmount() {
        if (isCanAdd()) {
            amount = NumUtil.add(amount);
        } else {//如果再增加就超过了都最大值,那就直接拓充到最大值
            // Example: with nowSockNm 5 and aleryAmount 2, amount becomes 3, the most that still
            // fits.
            amount = NumUtil.sub(nowSockNm, aleryAmount);
        }
    }

    /**
     * The most amount can reach, which is stock on hand minus aleryAmount; it is negative when
     * aleryAmount is already above nowSockNm.
     */
    public double getMaxAmount() {
        return NumUtil.sub(nowSockNm, aleryAmount);
    }

    @Override
    public int describeContents() {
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
        dest.writeByte((byte) (isShowMore ? 1 : 0));
        dest.writeDouble(amount);
        dest.writeInt(isCom);
        dest.writeString(lockedState);
        dest.writeDouble(aleryAmount);
        dest.writeString(errorMessage);
        dest.writeString(boxCode);
    }
}
