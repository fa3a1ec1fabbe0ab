/*
 * Holds the name, type, path and PDF conversion fields of one attachment, and lets Android pass it
 * between components as a Parcelable by writing and reading its five strings in one fixed order.
 */
package com.welvitix.contractapproval.bean

import android.os.Parcel
import android.os.Parcelable

data class MoreAttachBean (
    var fileName: String? = "",
    var fileType: String? = "",
    var filePath: String? = "",
    var toPdf: String? = "",
    var pdfPath: String? = ""
) : Parcelable{

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(fileType)
        parcel.writeString(filePath)
        parcel.writeString(toPdf)
        parcel.writeString(pdfPath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MoreAttachBean> {
        override fun createFromParcel(parcel: android.os.Parcel): MoreAttachBean {
            // Reads the strings back in the order writeToParcel wrote them, so changing either
            // order on its own would put values in the wrong fields.
            return MoreAttachBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MoreAttachBean?> {
            return arrayOfNulls(size)
        }
    }
}
