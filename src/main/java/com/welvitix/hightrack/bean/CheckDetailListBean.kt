/*
 * Wraps a delivery list that stays null when the response omits it.
 */
package com.welvitix.hightrack.bean

data class CheckDetailListBean(var deliveryList: MutableList<CheckBillEquipBean>? = null)
