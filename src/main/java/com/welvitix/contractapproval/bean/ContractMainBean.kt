package com.welvitix.contractapproval.bean

import android.os.Parcelable
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.parcelize.Parcelize

/**
 * Main information of a contract (pactPayment_openService_contractMainQueryBO_bo), with the
 * flags of the further sections ("1" shows one) and the attachments, which ContractMainController
 * copies in from the response's "other" and "attachList" blocks. Every value may be missing, so
 * all default to null. The is* flags are named so in the JSON too.
 *
 * The order of the parameters is fixed by the positional call in DynamicContractDetailActivity:
 * sixty values first, then modelId, three more, then the section flags and the attachments.
 */
@Parcelize
data class ContractMainBean(
    var contractId: String? = null,
    var contractCode: String? = null,
    var contractName: String? = null,
    var contractTypeId: String? = null,
    var contractTypeName: String? = null,
    var bussType: String? = null,
    var deptId: String? = null,
    var deptName: String? = null,
    var signDate: String? = null,
    var startDate: String? = null,
    var endDate: String? = null,
    var venId: String? = null,
    var venName: String? = null,
    var contractGroup: String? = null,
    var mainPayMainId: String? = null,
    var mainPayMainName: String? = null,
    var contractOriginalNo: String? = null,
    var tradeTypeId: String? = null,
    var tradeType: String? = null,
    var firstManId: String? = null,
    var firstMan: String? = null,
    var firstRepresent: String? = null,
    var firstRepresentTel: String? = null,
    var signMoney: String? = null,
    @set:JSONField(name = "isPayPlan") var isPayPlan: String? = null,
    @set:JSONField(name = "isEducation") var isEducation: String? = null,
    var prjId: String? = null,
    var prjName: String? = null,
    var budgetMoney: String? = null,
    var secondManId: String? = null,
    var secondMan: String? = null,
    var secondPhone: String? = null,
    var secondRepresent: String? = null,
    var secondRepresentTel: String? = null,
    @set:JSONField(name = "isTrade") var isTrade: String? = null,
    var tradeVenId: String? = null,
    var tradeVenName: String? = null,
    var tradeManager: String? = null,
    var tradeTelphone: String? = null,
    var acctId: String? = null,
    var bankName: String? = null,
    var bankCode: String? = null,
    var managerId: String? = null,
    var manager: String? = null,
    var buyTypeId: String? = null,
    var buyType: String? = null,
    var organTypeId: String? = null,
    var organType: String? = null,
    @set:JSONField(name = "isBid") var isBid: String? = null,
    var bidTypeId: String? = null,
    var bidType: String? = null,
    var bidCode: String? = null,
    var depositTypeId: String? = null,
    var depositType: String? = null,
    var depositMoney: String? = null,
    var depositGetDate: String? = null,
    var depositReturnDate: String? = null,
    var contractAddress: String? = null,
    var serviceDetail: String? = null,
    var contractDetail: String? = null,
    var modelId: String? = null,
    var modelName: String? = null,
    var approveStatus: String? = null,
    var contractDate: String? = null,
    var contractRecPromise: String? = null,
    var contractRecDetailS: String? = null,
    var contractDetailD: String? = null,
    var contractDetailE: String? = null,
    var contractDetailS: String? = null,
    var contractDetailM: String? = null,
    var contractPromise: String? = null,
    var contractPart: String? = null,
    var contractPdf: String? = null,
    var contractAttach: String? = null,
    var attachList: ArrayList<MoreAttachBean>? = null
) : Parcelable
