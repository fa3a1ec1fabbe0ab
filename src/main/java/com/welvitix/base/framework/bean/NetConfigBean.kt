/*
 * Holds one server endpoint setting. toShowString formats it for display, and writeToParcel and
 * CREATOR.createFromParcel must keep their fields in the same order.
 */
package com.welvitix.base.framework.bean

import android.os.Parcel
import android.os.Parcelable

data class NetConfigBean(
    var id: Long? = null,
    var loginType: String = "0",
    var schemaType: String = "0",
    var encryptConfig: Boolean = true,
    var ip: String = "",
    var port: String = "",
    var path: String = "",
    var name: String = "",
    var checked: Boolean = false
) : Parcelable {

    fun toShowString(): String {
        // schemaType "1" gives https; any other value, including the default "0", gives http.
        val tempName = if ("1" == schemaType)
            "https"
        else
            "http"
        val endStr = "$name  $tempName://$ip/$path"
        return if (!endStr.endsWith("/")) {
            "$endStr/"
        } else
            endStr
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // An int flag comes before id so that a null id survives the round trip.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id!!)
        }
        dest.writeString(loginType)
        dest.writeString(schemaType)
        dest.writeInt(if (encryptConfig) 1 else 0)
        dest.writeString(ip)
        dest.writeString(port)
        dest.writeString(path)
        dest.writeString(name)
        dest.writeInt(if (checked) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<NetConfigBean> {
        override fun createFromParcel(parcel: Parcel): NetConfigBean {
            // Reads follow the write order, and the !! calls assume no string was written as null.
            return NetConfigBean(
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<NetConfigBean?> {
            return arrayOfNulls(size)
        }
    }
}
