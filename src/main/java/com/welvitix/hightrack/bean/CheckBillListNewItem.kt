/*
 * Holds one row of a check bill list as nine nullable strings and makes it Parcelable by hand, so
 * it can be passed in an Intent or Bundle; a Parcel is read back by position, so the write and
 * read orders must match.
 */
package com.welvitix.hightrack.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Description:
 * 配送细则
 */
data class CheckBillListNewItem(
    var checkId: String? = "",
    var deliveryCode: String? = "",
    var type: String? = "",
    var supplyComp: String? = "", //发货科室
    var responseStore: String? = "",
    var applyDept: String? = "",
    var deliveryDate: String? = "",//配送时间
    var checkedCount: String? = "",
    var totalCount: String? = ""
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order; adding or reordering a property means changing
     * createFromParcel too, or values land in the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(checkId)
        out.writeString(deliveryCode)
        out.writeString(type)
        out.writeString(supplyComp)
        out.writeString(responseStore)
        out.writeString(applyDept)
        out.writeString(deliveryDate)
        out.writeString(checkedCount)
        out.writeString(totalCount)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<CheckBillListNewItem> {
        /**
         * A null that was written is read back as null, not as the empty-string default.
         */
        override fun createFromParcel(parcel: Parcel) = CheckBillListNewItem(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<CheckBillListNewItem?> = arrayOfNulls(size)
    }
}
