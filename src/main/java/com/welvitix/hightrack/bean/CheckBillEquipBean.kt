/*
 * Carries one line item of a bill acceptance list: the item's identity, pricing, batch and
 * certificate data, and its accepted, rejected and pending amounts, all kept as strings. Two
 * client-side flags sit beside them. Implementing Parcelable lets an item travel between Android
 * components: writeToParcel flattens it, and CREATOR rebuilds it through the Parcel constructor.
 * LocalFilteable supplies the text that local filtering matches against.
 */
package com.welvitix.hightrack.bean

import android.os.Parcel
import android.os.Parcelable

import com.welvitix.base.framework.bean.LocalFilteable

/**
 * @role 单据验收清单明细
 */
data class CheckBillEquipBean(
    //单据的明细id (唯一)
    var detailId: String? = "",
    //设备id
    var invId: String? = "",
    //设备编码
    var invCode: String? = "",
    //设备名称
    var invName: String? = "",
    //规格
    var spec: String? = "",
    //型号
    var model: String? = "",
    //单位
    var unit: String? = "",
    //单价
    var price: String? = "",
    //总价
    var money: String? = "",

    //生产批号
    var batchNo: String? = "",
    //生产日期
    var invDate: String? = "",
    //消毒日期
    var disinfectDate: String? = "",
    //证书编号
    var certCode: String? = "",
    //条码
    var barCode: String? = "",
    //入单数量
    var acceptAmount: String? = "",
    //累计验收数量
    var totalCount: String? = "",
    //累计拒收数量
    var originCheckedCount: String? = "",
    //累计待验数量
    var canAcceptAmount: String? = "",

    //客户端标记字段
    var changed: Boolean = false,
    //自定义字段，是否正在验收
    var checking: Boolean = false
) : Parcelable, LocalFilteable {

    /**
     * Reads 18 strings and then two ints in the exact order writeToParcel writes them, so
     * reordering or adding a field on only one side shifts values into the wrong properties. Any
     * nonzero int becomes true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(detailId)
        parcel.writeString(invId)
        parcel.writeString(invCode)
        parcel.writeString(invName)
        parcel.writeString(spec)
        parcel.writeString(model)
        parcel.writeString(unit)
        parcel.writeString(price)
        parcel.writeString(money)
        parcel.writeString(batchNo)
        parcel.writeString(invDate)
        parcel.writeString(disinfectDate)
        parcel.writeString(certCode)
        parcel.writeString(barCode)
        parcel.writeString(acceptAmount)
        parcel.writeString(totalCount)
        parcel.writeString(originCheckedCount)
        parcel.writeString(canAcceptAmount)
        // Booleans are stored as 1 or 0 because the Parcel constructor reads them back with
        // readInt() != 0.
        parcel.writeInt(if (changed) 1 else 0)
        parcel.writeInt(if (checking) 1 else 0)
    }

    /**
     * Returning 0 declares that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the platform finds the creator that every Parcelable type
     * needs.
     */
    companion object CREATOR : Parcelable.Creator<CheckBillEquipBean> {
        override fun createFromParcel(parcel: Parcel): CheckBillEquipBean {
            return CheckBillEquipBean(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, for the caller to fill.
         */
        override fun newArray(size: Int): Array<CheckBillEquipBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Joins invCode and invName with no separator, so code "A01" and name "Gauze" give "A01Gauze".
     * A null part appears as the text "null".
     */
    override val filteString: String get() = invCode + invName


    /**
     * Only four fields are printed. The checkedCount label shows acceptAmount, and the totalCount
     * label shows canAcceptAmount.
     */
    override fun toString(): String {
        return "CheckBillEquipBean(invId=$invId, invCode=$invCode, checkedCount=$acceptAmount, totalCount=$canAcceptAmount)"
    }
}
