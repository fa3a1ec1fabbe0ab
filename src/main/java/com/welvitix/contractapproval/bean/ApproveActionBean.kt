/*
 * Parcelable holder for one approval action and its details.
 */
package com.welvitix.contractapproval.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * picBase64 and code default to empty strings when omitted.
 */
@Parcelize
data class ApproveActionBean(var approveAction: String?, var approveInfo: String?,var handInfo: String?,
                             var picBase64:String? = "",var code:String? = "") : Parcelable
