/*
 * Holds one delivery-check record, with its list of detail beans, and flattens it to a Parcel and
 * back by hand. writeToParcel emits the ten strings in declaration order, then the detail list.
 * CREATOR.createFromParcel reads the same sequence to rebuild the object. Both methods must stay
 * in exact step: adding, removing or reordering a field in one without the other shifts every
 * later read.
 */
package com.welvitix.base.framework.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CheckBillNew2Bean(
    var deliveryId: String? = "",           //记录id
    var venName: String? = "",              //供应商名
    var deliveryNo: String? = "",           //单号
    var deliveryType: String? = "",         //送货类型
    var deliveryDate: String? = "",         //送货日期
    var storeName: String? = "",            //库房名称
    var acceptAmt: String?,                 //验收数量
    var amt: String?,                       //总金额
    var state: String? = "",                //状态
    val attachFilesUrl: String?,            //附件
    var details: List<CheckBillNew2DetailBean>? = ArrayList(),  //明细
) : Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    // Nullable strings are written as is, so a null field reads back as null.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deliveryId)
        dest.writeString(venName)
        dest.writeString(deliveryNo)
        dest.writeString(deliveryType)
        dest.writeString(deliveryDate)
        dest.writeString(storeName)
        dest.writeString(acceptAmt)
        dest.writeString(amt)
        dest.writeString(state)
        dest.writeString(attachFilesUrl)

        // Flag 0 means a null list; flag 1 is followed by the count and then each element. For two
        // details the stream is 1, 2, detail, detail. An empty list writes 1, 0 and reads back as
        // an empty list, not null.
        if (details == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val listSize = details!!.size
            dest.writeInt(listSize)
            for (b in details!!) {
                // Each detail writes itself here but is read through its parcelize creator, so
                // those two must agree.
                b.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CheckBillNew2Bean> {
        override fun createFromParcel(parcel: Parcel): CheckBillNew2Bean {
            val deliveryId = parcel.readString()
            val venName = parcel.readString()
            val deliveryNo = parcel.readString()
            val deliveryType = parcel.readString()
            val deliveryDate = parcel.readString()
            val storeName = parcel.readString()
            val acceptAmt = parcel.readString()
            val amt = parcel.readString()
            val state = parcel.readString()
            val attachFilesUrl = parcel.readString()

            // Stays null when the flag is 0, overriding the constructor's empty-list default.
            var details: ArrayList<CheckBillNew2DetailBean>? = null
            val flag = parcel.readInt()
            if (flag != 0) {
                val listSize = parcel.readInt()
                details = ArrayList(listSize)
                for (i in 0 until listSize) {
                    val b = kotlinx.parcelize.parcelableCreator<CheckBillNew2DetailBean>().createFromParcel(parcel)
                    details.add(b)
                }
            }
            // Arguments are positional and must match the constructor's parameter order.
            return CheckBillNew2Bean(
                deliveryId, venName, deliveryNo, deliveryType,
                deliveryDate, storeName, acceptAmt, amt, state, attachFilesUrl, details
            )
        }

        override fun newArray(size: Int): Array<CheckBillNew2Bean?> {
            return arrayOfNulls(size)
        }
    }
}
