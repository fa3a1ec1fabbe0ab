/*
 * Holds one change record that pairs old and new requisitions and room names with the operator and
 * an operate_date Long.
 */
package com.welvitix.highvaluerecycling.bean

data class ChangeDetailItemBean(
    val advice_charge_id: String,
    val id: String,
    val new_requisitions: String,
    val new_requisitions_name: String,
    val new_room_name: String,
    val old_requisitions: String,
    val old_requisitions_name: String,
    val old_room_name: String,
    val operate_date: Long,
    val operater: String,
    val operater_name: String
)
