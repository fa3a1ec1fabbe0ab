/*
 * A plain holder in which every field is nullable text with a null default. A row that lacks a
 * value simply leaves that field null. One class serves all the detail lists, so a screen reads
 * only the fields its own list fills. Amounts, prices, money and dates are kept as strings: a
 * screen can show them exactly as sent, but any sum, comparison or date formatting needs a
 * conversion first, and that conversion has to cope with null or empty text.
 */
package com.welvitix.contractapproval.bean

/**
 * One row of a contract's detail lists (pay plan, receipts, sales, subject matter, assets,
 * service, maintenance, parts), as the contractDetail*QueryBO and contractPayPlanQueryBO
 * operations return them. Each list fills the fields it has; the others stay null.
 */
class ContractDetailCommon {
    var budgNo: String? = null
    var compName: String? = null
    var applyDeptName: String? = null
    var itemName: String? = null
    var itemSpec: String? = null
    var itemModel: String? = null
    var contractAmount: String? = null
    var contractPrice: String? = null
    var contractMoney: String? = null
    var manufacturer: String? = null
    var recCompCode: String? = null
    var recDeptName: String? = null
    var sendDate: String? = null
    var sysExt4: String? = null
    var sysExt7: String? = null
    var unitName: String? = null
    var detailNote: String? = null
    var timesUnit: String? = null
    var keepRepairTimes: String? = null
    var paymentCode: String? = null
    var venName: String? = null
    var fundSourceName: String? = null
    var payTypeName: String? = null
    var promiseScale: String? = null
    var paymentDate: String? = null
    var payMoney: String? = null
    var venAccount: String? = null
    var lastDate: String? = null
    var payCode: String? = null
    var promiseSummary: String? = null
    var partsName: String? = null
    var partsSpec: String? = null
    var partsModel: String? = null
    var partsAmount: String? = null
    var partsPrice: String? = null
    var partsMoney: String? = null
    var partsFactory: String? = null
}
