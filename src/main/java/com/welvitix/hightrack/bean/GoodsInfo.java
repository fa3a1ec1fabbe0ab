/*
 * Represents one delivered goods line used when checking a delivery, and moves it in two ways.
 * Fastjson writes only the six unannotated fields (checkId, detailId, deliveryId, deliveryNo,
 * confirmAmount, endAmount). The Parcelable path copies every field, so a full line can pass
 * between Android components. The derived getters compute outstanding and cumulative quantities
 * from amount, endAmount and confirmAmount, and are also kept out of JSON.
 */
package com.welvitix.hightrack.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class GoodsInfo implements Parcelable{
    public String checkId;
    public String detailId;
    public String deliveryId;
    public String deliveryNo;
    /*若为空，则说明后台未匹配耗材，需手动添加*/
    @JSONField(serialize = false)
    public String invId;//耗材id
    @JSONField(serialize = false)
    public String invName;//耗材名称
    @JSONField(serialize = false)
    public String invModel;//型号
    @JSONField(serialize = false)
    public String invSpec;//规格
    @JSONField(serialize = false)
    public String batchNo;//批次
    @JSONField(serialize = false)
    public String sn;//SN
    @JSONField(serialize = false)
    public String barCode;//IPN factoryCodePn
    @JSONField(serialize = false)
    public String factoryCodePn;//PPN
    @JSONField(serialize = false)
    public String factoryCodeSn;//PSN
    @JSONField(serialize = false)
    public String isPerBar;
    @JSONField(serialize = false)
    public String orderBid;
    @JSONField(serialize = false)
    public String disinfectDate;//消毒灭菌时间（消毒包需要扫iso以后填入该字段）
    @JSONField(serialize = false)
    public String incoiceNo;
    @JSONField(serialize = false)
    public float amount;//数量
    @JSONField(serialize = false)
    public double price;//单价
    @JSONField(serialize = false)
    public double money;//总金额
    @JSONField(serialize = false)
    public float qualifiedNum;
    @JSONField(serialize = false)
    public String invaDate;//有效期
    public float confirmAmount;//本次确认数量
    public float endAmount;//历史累计已确认数量

    /**
     * Quantity still to check is amount minus endAmount: amount 10 and endAmount 4 give 6, and the
     * result goes negative if endAmount exceeds amount.
     */
    @JSONField(serialize = false)
    public float getShouldCheckNum() {//应验数量
        return amount - endAmount;
    }

    /**
     * With confirmAmount 3 and endAmount 4 this returns 7; the values are floats, so fractional
     * quantities add directly.
     */
    @JSONField(serialize = false)
    public float getAllConfirmNum() {//累计确认数量=本次确认数量+历史累计已确认数量
        return confirmAmount + endAmount;
    }

    /**
     * Joins barCode, factoryCodePn and factoryCodeSn with '#', so A, B, C give A#B#C; a null part
     * is appended as the text null, so a missing PN yields A#null#C.
     */
    @JSONField(serialize = false)
    public String getBarPnSnCode() {//获取扫描条码的拼接
        return new StringBuffer().append(barCode).append("#").append(factoryCodePn).append("#").append(factoryCodeSn).toString() ;
    }

    /**
     * These two are fields even though they sit among the methods; both are excluded from JSON yet
     * still written to the parcel.
     */
    @JSONField(serialize = false)
    public int state;//若为0，则该项列表不显示；为1则显示
    @JSONField(serialize = false)
    public int sort;//排序

    public GoodsInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no names,
     * so adding, removing or reordering a field on one side without the other shifts every later
     * value.
     */
    protected GoodsInfo(Parcel in) {
        checkId = in.readString();
        detailId = in.readString();
        deliveryId = in.readString();
        deliveryNo = in.readString();
        invModel = in.readString();
        batchNo = in.readString();
        sn = in.readString();
        barCode = in.readString();
        isPerBar = in.readString();
        orderBid = in.readString();
        disinfectDate = in.readString();
        incoiceNo = in.readString();
        amount = in.readFloat();
        confirmAmount = in.readFloat();
        endAmount = in.readFloat();
        qualifiedNum = in.readFloat();
        price = in.readDouble();
        money = in.readDouble();
        invName = in.readString();
        invId = in.readString();
        factoryCodePn = in.readString();
        factoryCodeSn = in.readString();
        invSpec = in.readString();
        invaDate = in.readString();
        state = in.readInt();
        sort = in.readInt();
    }

    /**
     * Writes all 26 fields, including those hidden from JSON, so a parcelled copy keeps its
     * display state and sort order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkId);
        dest.writeString(detailId);
        dest.writeString(deliveryId);
        dest.writeString(deliveryNo);
        dest.writeString(invModel);
        dest.writeString(batchNo);
        dest.writeString(sn);
        dest.writeString(barCode);
        dest.writeString(isPerBar);
        dest.writeString(orderBid);
        dest.writeString(disinfectDate);
        dest.writeString(incoiceNo);
        dest.writeFloat(amount);
        dest.writeFloat(confirmAmount);
        dest.writeFloat(endAmount);
        dest.writeFloat(qualifiedNum);
        dest.writeDouble(price);
        dest.writeDouble(money);
        dest.writeString(invName);
        dest.writeString(invId);
        dest.writeString(factoryCodePn);
        dest.writeString(factoryCodeSn);
        dest.writeString(invSpec);
        dest.writeString(invaDate);
        dest.writeInt(state);
        dest.writeInt(sort);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Required by Parcelable to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<GoodsInfo> CREATOR = new Creator<GoodsInfo>() {
        @Override
        public GoodsInfo createFromParcel(Parcel in) {
            return new GoodsInfo(in);
        }

        @Override
        public GoodsInfo[] newArray(int size) {
            return new GoodsInfo[size];
        }
    };
}
