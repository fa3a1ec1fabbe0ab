/*
 * Callbacks an RFID screen implements for tag reads, status, messages and trigger presses.
 */
package com.welvitix.rfid

import com.zebra.rfid.api3.TagData

interface RfidUi {

    fun handleTagdata(param: Array<TagData>)
    fun setStatus(status: String, msg: String)

    fun showMsg(result: String)

    fun handleTriggerPress(b: Boolean)

}
