/*
 * Holds one parts line with identifiers, inventory details, planned quantity, price, note and
 * factory, and travels between Android components as a Parcelable. Many fields are marked
 * serialize=false so fastjson leaves them out when writing JSON, while getNote carries its own
 * name annotation. setReferencePrice turns a missing price into "0.0", but the Parcel constructor
 * and direct field writes bypass that substitution.
 */
package com.welvitix.failureport.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class PartsInfo implements Parcelable {

    /**
     * Marked serialize=false, so fastjson leaves it out of written JSON; the same holds for every
     * other field with this mark.
     */
    @JSONField(serialize = false)
    public int woMaterielId;

    /**
     * Has no serialize=false mark, unlike woMaterielId, so fastjson includes it.
     */
    public int materielId;
    @JSONField(serialize = false)
    public String invCode;
    @JSONField(serialize = false)
    public String invName;

    @JSONField(serialize = false)
    public String invSepc;
    @JSONField(serialize = false)
    public String invModel;
    public String planNum;
    @JSONField(serialize = false)
    public String unintName;

    /**
     * Starts as "0.0", so a new part reports that price until it is set.
     */
    public String referencePrice = "0.0";
    @JSONField(serialize = false)
    public String money;

    /**
     * Returns "" in place of a null or empty note, so callers never get null from it.
     */
    @JSONField(name = "note")
    public String getNote() {
        return TextUtils.isEmpty(note) ? "" : note;
    }
    @JSONField(serialize = false)
    public String note;

    public int getWoMaterielId() {
        return woMaterielId;
    }
    public void setWoMaterielId(int woMaterielId) {
        this.woMaterielId = woMaterielId;
    }
    public int getMaterielId() {
        return materielId;
    }
    public void setMaterielId(int materielId) {
        this.materielId = materielId;
    }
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
    public String getInvSepc() {
        return invSepc;
    }
    public void setInvSepc(String invSepc) {
        this.invSepc = invSepc;
    }
    public String getInvModel() {
        return invModel;
    }
    public void setInvModel(String invModel) {
        this.invModel = invModel;
    }
    public String getPlanNum() {
        return planNum;
    }
    public void setPlanNum(String planNum) {
        this.planNum = planNum;
    }
    public String getUnintName() {
        return unintName;
    }
    public void setUnintName(String unintName) {
        this.unintName = unintName;
    }
    public String getReferencePrice() {
        return referencePrice;
    }
    public void setReferencePrice(String referencePrice) {
        // Null, empty and the literal text "null" all become "0.0": setReferencePrice("null")
        // stores "0.0", while "12.5" is kept as it is. No numeric check is made, so any other text
        // is stored unchanged.
        if ("null".equals(referencePrice) || TextUtils.isEmpty(referencePrice)) {
            referencePrice = "0.0";
        }
        this.referencePrice = referencePrice;
    }
    public String getMoney() {
        return money;
    }
    public void setMoney(String money) {
        this.money = money;
    }
    public void setNote(String note) {
        this.note = note;
    }
    public String getFactoryName() {
        return factoryName;
    }


    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }
    public String getProcessType() {
        return processType;
    }
    public void setProcessType(String processType) {
        this.processType = processType;
    }
    /**
     * Declared after the accessors that use it, and marked serialize=false like the inventory
     * fields.
     */
    @JSONField(serialize = false)
    public String factoryName;

    /**
     * processType and venName have no serialize=false mark; venName has no accessor and is set
     * directly.
     */
    public String processType;
    public String venName;

    public PartsInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads two ints and then twelve strings in the order writeToParcel writes them.
     * referencePrice is assigned here without the setter's "0.0" substitution, so a null price
     * comes back null.
     */
    protected PartsInfo(Parcel in) {
        woMaterielId = in.readInt();
        materielId = in.readInt();
        invCode = in.readString();
        invName = in.readString();
        invSepc = in.readString();
        invModel = in.readString();
        planNum = in.readString();
        unintName = in.readString();
        referencePrice = in.readString();
        money = in.readString();
        note = in.readString();
        factoryName = in.readString();
        processType = in.readString();
        venName = in.readString();
    }
    /**
     * Writes the fields in the same order the Parcel constructor reads them; a new field must be
     * added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(woMaterielId);
        dest.writeInt(materielId);
        dest.writeString(invCode);
        dest.writeString(invName);
        dest.writeString(invSepc);
        dest.writeString(invModel);
        dest.writeString(planNum);
        dest.writeString(unintName);
        dest.writeString(referencePrice);
        dest.writeString(money);
        dest.writeString(note);
        dest.writeString(factoryName);
        dest.writeString(processType);
        dest.writeString(venName);
    }

    public static final Creator<PartsInfo> CREATOR = new Creator<PartsInfo>() {
        @Override
        public PartsInfo createFromParcel(Parcel parcel) {
            return new PartsInfo(parcel);
        }

        @Override
        public PartsInfo[] newArray(int i) {
            return new PartsInfo[i];
        }
    };

}
