/*
 * A Parcelable record for one store: a nullable numeric id, a display name, a string id, a code
 * and an integer flag that the field comment describes as marking a warehouse. writeToParcel and
 * the protected Parcel constructor form a pair that must stay in the same field order, and CREATOR
 * is what Android uses to rebuild instances, and arrays of them, from a Parcel.
 */
package com.welvitix.assetsinventory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SysStore implements Parcelable {

    /**
     * Kept as a nullable Long rather than a long, so null has to survive parceling; that is why it
     * is written with writeValue and not writeLong.
     */
    private Long id;
    /**
     * 店铺名称
     */
    private String storeName;
    private String storeId;
    private String storeCode;
    /**
     * 是否为仓库
     */
    private int whFlag;

    public SysStore() {
    }

    public SysStore(Long id) {
        this.id = id;
    }

    public SysStore(Long id, String storeName, String storeId, String storeCode, int whFlag) {
        this.id = id;
        this.storeName = storeName;
        this.storeId = storeId;
        this.storeCode = storeCode;
        this.whFlag = whFlag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public int getWhFlag() {
        return whFlag;
    }

    public void setWhFlag(int whFlag) {
        this.whFlag = whFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the value, so a null id is written and read back as
        // null. The five writes here must stay in the same order as the five reads in the Parcel
        // constructor.
        dest.writeValue(this.id);
        dest.writeString(this.storeName);
        dest.writeString(this.storeId);
        dest.writeString(this.storeCode);
        dest.writeInt(this.whFlag);
    }

    protected SysStore(Parcel in) {
        // Reads fields strictly in the order writeToParcel wrote them; swapping any two reads
        // would shift every later field, for example putting storeId into storeName.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.storeName = in.readString();
        this.storeId = in.readString();
        this.storeCode = in.readString();
        this.whFlag = in.readInt();
    }

    /**
     * Android looks this field up by its exact name and type when unparceling, so it has to stay
     * public, static and named CREATOR.
     */
    public static final Creator<SysStore> CREATOR = new Creator<SysStore>() {
        @Override
        public SysStore createFromParcel(Parcel source) {
            return new SysStore(source);
        }

        @Override
        public SysStore[] newArray(int size) {
            return new SysStore[size];
        }
    };
}
