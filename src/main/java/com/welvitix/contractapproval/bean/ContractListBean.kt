/*
 * Carries one contract-list row, plus the total row count, as an Android Parcelable so it can be
 * passed between components. writeToParcel writes the fields in constructor order and
 * CREATOR.createFromParcel reads them back by position in that same order, so both lists must
 * change together when a field is added, removed or moved.
 */
package com.welvitix.contractapproval.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 合同列表页面的bean类
 */
data class ContractListBean(

    //总条数
    var totalNum:Int,
    //合同代码
    var contractCode:String?,
    //合同id
    var contractId:String?,
    //合同名称
    var contractName:String?,
    //合同类型id
    var contractTypeId:String?,
    //合同类型名称
    var contractTypeName:String?,
    //部门名称
    var deptName:String?,
    //供应商名称
    var venName:String?,
    //合同日期
    var contractDate:String?,
    //业务类型
    var bussType:String?,
    //合同组
    var contractGroup:String?,
    //审批状态
    var approveStatus:String?
) : Parcelable {

    /**
     * Writes totalNum as an int first, then the eleven nullable strings in declaration order;
     * writeString accepts null, so an absent value comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalNum)
        parcel.writeString(contractCode)
        parcel.writeString(contractId)
        parcel.writeString(contractName)
        parcel.writeString(contractTypeId)
        parcel.writeString(contractTypeName)
        parcel.writeString(deptName)
        parcel.writeString(venName)
        parcel.writeString(contractDate)
        parcel.writeString(bussType)
        parcel.writeString(contractGroup)
        parcel.writeString(approveStatus)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContractListBean> {
        /**
         * Reads by position only: readInt must come first and each readString fills the next
         * constructor parameter, so one out-of-order read shifts every later field without any
         * error.
         */
        override fun createFromParcel(parcel: Parcel): ContractListBean {
            return ContractListBean(
                parcel.readInt(),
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
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ContractListBean?> {
            return arrayOfNulls(size)
        }
    }


}
