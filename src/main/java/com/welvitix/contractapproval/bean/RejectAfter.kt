/*
 * An id-label pair whose toString returns the label, which an ArrayAdapter shows as the row text.
 */
package com.welvitix.contractapproval.bean

/**
 * Where a rejected contract goes once it is submitted again: "1" back to this step, "2" through
 * the whole flow again. The spinner shows its name; its id goes back as rejectOperation.
 */
data class RejectAfter(var id: String, var name: String) {
    override fun toString(): String = name
}
