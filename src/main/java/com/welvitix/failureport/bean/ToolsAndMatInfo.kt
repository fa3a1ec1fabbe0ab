/*
 * Holds one tool or material line, whose planned count add() raises only below 999 and sub()
 * lowers only above 1.
 */
package com.welvitix.failureport.bean

import com.google.gson.annotations.SerializedName

data class ToolsAndMatInfo(
    var id: String?,//服务端Id

    var materielId: String? = "",//物品ID
    var mateCode: String? = "",//物料编码
    var mateName: String? = "",//物料名称
    var mateSize: String? = "",//物料规格
    var mateModel: String? = "",//物料型号
    var price: String? = "",//物料单价
    var materielIdType: String? = "",//物品类型，erp单据编号或erp物品编码
    var mateType: String? = "",//物品类型
    var isCost: String? = "",//是否计费
    var planNum: Int,
    var isChecked :Boolean,    //是否选中
    var srcBilltype:String? ="",//源单据类型
    var isDelete :String? ="0",//是否已删除
    var unitId : String? ="",// 使用单位 id
) {
    @SerializedName("isDelete")
    fun getIsDelete(): String? = isDelete

    @SerializedName("isCost")
    fun getIsCost(): String? = isCost

    /**
     * Returns whether the count changed: 998 becomes 999 and true, while 999 stays and false; sub
     * likewise refuses to go below 1.
     */
    fun add(): Boolean {
        if (planNum < 999) {
            planNum += 1
            return true
        }
        return false
    }

    fun sub(): Boolean {
        if (planNum > 1) {
            planNum -= 1
            return true
        }
        return false
    }
}
