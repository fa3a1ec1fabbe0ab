/*
 * Holds one approval record's fields, each a nullable string.
 */
package com.welvitix.contractapproval.bean

/**
 * Unlike the other beans, this one is not Parcelable.
 */
data class ContractFlowBean(var approveCreate:String?,var approveComplete:String?,var approveUser:String?,
                            var approveAction:String?, var approveName:String?,var approveInfo:String?,
                            var approvePicUrl:String?)
