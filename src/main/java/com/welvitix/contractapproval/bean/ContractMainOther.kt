/*
 * Holds fourteen string values for a contract, each defaulting to "0", and flattens them into an
 * Android Parcel. Values are matched by position, so writeToParcel and createFromParcel must list
 * the fields in the same order. The first twelve fields are nullable and the last two are
 * non-null, which is why the reader handles the last two reads differently.
 */
package com.welvitix.contractapproval.bean

import android.os.Parcel
import android.os.Parcelable

data class ContractMainOther (
        //详细条款D
        var contractDetailD :String? = "0",
        //详细条款E
        var contractDetailE :String? = "0",
        //详细条款S
        var contractDetailS :String? = "0",
        //详细条款M
        var contractDetailM :String? = "0",
        //承诺书
        var contractPromise :String? = "0",
        //PART
        var contractPart :String? = "0",
        //PDF
        var contractPdf :String? = "0",
        //合同正本及其他附件
        var contractAttach :String? = "0",
        //承办部门接收承诺书
        var contractRecPromise :String? = "0",
        //承办部门接收详细条款S
        var contractRecDetailS :String? = "0",
        //点击拒绝
        var reject :String? = "0",
        //到岗拒绝
        var rejectArrived :String? = "0",
        //改派
        var reassignmentable :String= "0",
        //撤回
        var contractWithdraw :String= "0"
)  : Parcelable {

    /**
     * Writes all fourteen values in declaration order; the first twelve may be null, while the
     * last two never are because their type is non-null String.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contractDetailD)
        parcel.writeString(contractDetailE)
        parcel.writeString(contractDetailS)
        parcel.writeString(contractDetailM)
        parcel.writeString(contractPromise)
        parcel.writeString(contractPart)
        parcel.writeString(contractPdf)
        parcel.writeString(contractAttach)
        parcel.writeString(contractRecPromise)
        parcel.writeString(contractRecDetailS)
        parcel.writeString(reject)
        parcel.writeString(rejectArrived)
        parcel.writeString(reassignmentable)
        parcel.writeString(contractWithdraw)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContractMainOther> {
        /**
         * Every argument is passed explicitly, so the "0" defaults never apply on this path: a
         * null written for any of the first twelve fields is read back as null, not "0".
         */
        override fun createFromParcel(parcel: Parcel): ContractMainOther {
            return ContractMainOther(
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
                parcel.readString()!!,
                parcel.readString()!!)
        }

        /**
         * Supplies a null-filled array of the requested size for Parcel's array-reading helpers.
         */
        override fun newArray(size: Int): Array<ContractMainOther?> {
            return arrayOfNulls(size)
        }
    }


}
