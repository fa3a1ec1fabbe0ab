package com.welvitix.base.framework.utils

/**
 * 权限key
 */
object PermissionKeys {
    /**
     * 资产盘点
     */
    const val KEY_ASSETS_INVENTORY = "120201"
    /**
     * 新建核对单
     */
    const val KEY_CHECKBILL_NEW = "110202"
    /**
     * 新建核对单
     */
    const val KEY_CHECKBILL_NEW2 = "110203"
    /**
     * 我的申请
     */
    const val KEY_MY_APPLY = "130101"
    /**
     * 我的审批
     */
    const val KEY_MY_APPROVE = "130104"
    /**
     * 用车使用确认权限
     */
    const val KEY_USE_CAR_CHECK = "170102"
}
