/*
 * Describes one location in a hierarchy linked through superId and level, shows locIndexName as
 * its display name, and travels through a Parcel field by field.
 */
package com.welvitix.failureport.bean

import android.os.Parcel
import android.os.Parcelable
import com.welvitix.base.framework.adapter.interfaces.ISimpleNameBean

data class EquipLocation(
    var locIndexId: Int = 0,
    var locIndexCode: String? = "",
    var locIndexName: String? = "",
    var spell: String? = "",
    var isLast: String? = "",
    var superId: Int = -1,
    var level: Int = 1
) : ISimpleNameBean, Parcelable {

    override fun getShowName() = locIndexName

    override fun describeContents() = 0

    /**
     * The write order must match the argument order in createFromParcel; changing one side alone
     * shifts every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(locIndexId)
            writeString(locIndexCode)
            writeString(locIndexName)
            writeString(spell)
            writeString(isLast)
            writeInt(superId)
            writeInt(level)
        }
    }

    class Creator : Parcelable.Creator<EquipLocation> {
        override fun createFromParcel(parcel: Parcel): EquipLocation {
            return parcel.run {
                EquipLocation(readInt(), readString(), readString(), readString(), readString(), readInt(), readInt())
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<EquipLocation>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EquipLocation> = Creator()
    }
}
