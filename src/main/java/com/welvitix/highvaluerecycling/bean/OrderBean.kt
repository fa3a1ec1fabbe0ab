/*
 * Holds one order line's item, batch, lock, recovery and charge fields, plus a mutable isChecked
 * flag that defaults to false.
 */
package com.welvitix.highvaluerecycling.bean

data class OrderBean(
    val adviceChargeId: Int,
    val alias: String,
    val lockedState: String,
    val amount: String,
    val barId: String,
    val batchNo: String,
    val factoryCodePn: String,
    val invCode: String,
    val invId: String,
    val invName: String,
    val invSepc: String,
    val invaDate: Long,
    val isCharge: String,
    val isUsed: String,
    val message: String,
    val price: String,
    val requisitions: String,
    val requisitionsDate: Long,
    val roomName: String,
    val stateName: String,
    val unitName: String,
    val lockedMaker: String,
    val storeName: String,
    val recoveryMaker: String,
    val lockedDate: Long,
    val recoveryDate: Long,
    val venName: String,
    var isChecked:Boolean = false
) {

    /**
     * Two OrderBeans are equal when their barId strings match, whatever their other fields hold.
     * Otherwise the result falls back to Any.equals, which is reference identity, so distinct
     * objects with different barId values never compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is OrderBean) return false
        other as OrderBean
        if (barId == other.barId) return true
        return super.equals(other)
    }

}
