/*
 * An id-label pair with empty-text defaults, so it can be built without arguments. toString
 * returns the label for list rows.
 */
package com.welvitix.contractapproval.bean

/**
 * A reason a contract can be rejected for, as approveRejectNoteBO lists it. The spinner shows its
 * name; its id goes back to the server as rejectNoteId.
 */
data class RejectPoint(var id: String = "", var name: String = "") {
    override fun toString(): String = name
}
