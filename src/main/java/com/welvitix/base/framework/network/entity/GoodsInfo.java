/*
 * Goods line item for inspection and delivery, passed between Android components as a Parcelable
 * and read from or written to JSON with fastjson. Most fields carry @JSONField(serialize = false),
 * so serialized JSON keeps only checkId, detailId, deliveryId, deliveryNo, confirmAmount and
 * endAmount, while parsing can still fill every field. The Parcel constructor and writeToParcel
 * move all fields in one fixed order, and three getters derive a combined code and two quantity
 * figures from stored values.
 */
package com.welvitix.base.framework.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class GoodsInfo implements Parcelable {

    /**
     * These four ids and the two quantities confirmAmount and endAmount have no annotation, so
     * they are the only fields fastjson writes out.
     */
    public String checkId;//请检单号
    public String detailId;//订单明细ID
    public String deliveryId;//发货单ID
    public String deliveryNo;//发货单号
    /**
     * serialize = false only drops the field from output; a JSON key with this name is still read
     * into it when parsing.
     */
    @JSONField(serialize = false)
    public String invModel;//规格型号
    @JSONField(serialize = false)
    public String batchNo;//批次号
    @JSONField(serialize = false)
    public String sn;//物资序列号
    @JSONField(serialize = false)
    public String barCode;//条形码
    @JSONField(serialize = false)
    public String isPerBar;//是否为每单位物资条形码
    @JSONField(serialize = false)
    public String orderBid;//请检单rowID
    @JSONField(serialize = false)
    public String disinfectDate;//杀菌日期
    @JSONField(serialize = false)
    public String incoiceNo;//发票号
    /**
     * amount with the scanned count endAmount feeds getShouldCheckNum, and endAmount with
     * confirmAmount feeds getAllConfirmNum.
     */
    @JSONField(serialize = false)
    public float amount;//合同数量
    public float confirmAmount;//确认数量
    public float endAmount;//扫描数量
    @JSONField(serialize = false)
    public float qualifiedNum;
    @JSONField(serialize = false)
    public double price;//单价
    @JSONField(serialize = false)
    public double money;//金额
    @JSONField(serialize = false)
    public String invName;//物资名称
    @JSONField(serialize = false)
    public String invId;//物资ID
    @JSONField(serialize = false)
    public String factoryCodePn;//厂家的原料代码pn
    @JSONField(serialize = false)
    public String factoryCodeSn;//厂家条码sn
    @JSONField(serialize = false)
    public String invSpec;
    @JSONField(serialize = false)
    public String invaDate;//有效期
    @JSONField(serialize = false)
    public int state;
    @JSONField(serialize = false)
    public int sort;//排序

    /**
     * Empty constructor for building an instance field by field, leaving strings null and numbers
     * zero.
     */
    public GoodsInfo() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only shifts every later read and fills fields with wrong data.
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
     * Android uses this static CREATOR to rebuild instances from a Parcel; newArray only allocates
     * an array of nulls of the given size.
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

    /**
     * 获取由条码、厂家原料代码和厂家条码组成的条码
     */
    @JSONField(serialize = false)
    public String getBarPnSnCode() {
        // Joins the three codes with "#": for barCode "A1", factoryCodePn "P2" and factoryCodeSn
        // "S3" the result is "A1#P2#S3", and a null part is written as the text "null".
        return new StringBuffer()
                .append(barCode).append("#").append(factoryCodePn).append("#").append(factoryCodeSn)
                .toString();
    }

    /**
     * 应请检数量
     */
    @JSONField(serialize = false)
    public float getShouldCheckNum() {
        // Remaining quantity to inspect: amount 10 and endAmount 4 give 6; the result goes
        // negative when endAmount exceeds amount, and float arithmetic can leave small rounding
        // errors.
        return amount - endAmount;
    }

    /**
     * 获取全部确认的数量
     */
    @JSONField(serialize = false)
    public float getAllConfirmNum() {
        // Sum of scanned and confirmed quantities, for example endAmount 4 and confirmAmount 3
        // give 7.
        return endAmount + confirmAmount;
    }

    @Override
    public int describeContents() {
        // Zero reports that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must match the Parcel constructor's read in position and in type, float,
        // double, int or String.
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
}
