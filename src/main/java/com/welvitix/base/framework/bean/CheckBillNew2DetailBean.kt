/*
 * Describes one detail row of a check bill as strings: stock identity, batch, dates, price,
 * amounts and three factory codes. It implements Parcelable, so a row can travel through an Intent
 * or Bundle.
 */
package com.welvitix.base.framework.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcel code is generated from every constructor property; the four amount fields have no default
 * and must be passed, even as null.
 */
@Parcelize
data class CheckBillNew2DetailBean(
    /**
     * 该价格是否存在特殊情况
     */
    var changed: Boolean = false,
    var amount: String?,
    var acceptAmount: String?,
    var canAcceptAmount: String?,
    var curAcceptAmount: String?,
    val amtMoney: String,
    /**
     * 条码id
     */
    val barCode: String?,
    /**
     * 批次号
     */
    val batchNo: String,
    /**
     * 产品注册证号
     */
    val certCode: String,
    /**
     * 询比价影响单子id
     */
    val detailId: String,
    /**
     * 消杀日期
     */
    val disinfectDate: String,
    /**
     * 存货编码
     */
    val invCode: String,
    /**
     * 存货主键
     */
    val invId: String,
    /**
     * 存货型号
     */
    val invModel: String,
    /**
     * 存货名称
     */
    val invName: String,
    /**
     * 存货规格
     */
    val invSepc: String,
    /**
     * 生产日期
     */
    val invaDate: String,
    /**
     * 报价
     */
    val price: String,
    /**
     * 注册证生产厂家
     */
    var factoryCodePn: String? = "",
    /**
     * 包装厂
     */
    var factoryCodePnPackage: String? = "",
    /**
     * 销售厂
     */
    var factoryCodePnSale: String? = "",
    val unitId: String
) : Parcelable
