/*
 * Parcelable holder for a rejection: message, note id and operation.
 */
package com.welvitix.contractapproval.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * All three fields are non-null, unlike the other beans.
 */
@Parcelize
data class ApproveActionRejectBean(var message: String, var rejectNoteId: String,
                                   var rejectOperation:String) : Parcelable
