/*
 * Defines shared string keys for passing contract data between screens, along with business-type
 * codes and detail-section titles. It also holds a map from approval action codes to display
 * labels. The map is filled on its first read and then returned as the same instance on every
 * later read.
 */
package com.welvitix.contractapproval

public class Constants {
    companion object {
        //合同业务类型
        val BUSS_TYPE_ALL = "all"   //全部业务
        val BUSS_TYPE_DRAFT = "draft"   //合同起草审批业务
        val BUSS_TYPE_SIGN = "sign" //合同会签审批业务
        val BUSS_TYPE_CHANGE = "change" //合同补充变更业务

        //tag
        const val TAG_CONTRACT_LIST_BEAN = "tag_contract_bean"
        const val TAG_CONTRACT_ATTACH_LIST = "TAG_CONTRACT_ATTACH_LIST"
        const val TAG_CONTRACT_IS_SELECT_APPROVER = "isSelectApprover"

        val DETAIL_TYPE_BIAODI = "标的信息"
        val DETAIL_TYPE_SHOUKUAN = "收款计划"

        val DETAIL_TYPE_SHOUKUAN_INFO = "服务信息（收款）"

        val DETAIL_TYPE_ZICHAN = "资产信息"
        val DETAIL_TYPE_FUWU = "服务信息"
        val DETAIL_TYPE_WEIBAO = "维保信息"
        val DETAIL_TYPE_BEIJIAN = "配件信息"

        val DETAIL_TYPE_FUKUAN = "付款计划"

        val DETAIL_TYPE_ZHENGWEN = "正文内容"


        /**
         * Backing store for actions. It stays empty until actions is first read.
         */
        private val approveActions: HashMap<String, String> = HashMap()

        // 审批动作编码到显示名称的映射，首次调用时填充
        val actions: HashMap<String, String> get() {
            // The fill check uses the size, so if a caller clears the returned map, the next read
            // fills it again. Callers get the live map, so any entries they add or remove stay in
            // place.
            if (approveActions.size == 0) {
                approveActions.put("8", "创建")
                approveActions.put("7", "驳回")
                approveActions.put("1", "执行")
                approveActions.put("9", "结束流程")
                approveActions.put("-1", "待处理")
                // Code "异常状态" maps to itself. A lookup such as actions["7"] returns "驳回".
                approveActions.put("异常状态", "异常状态")

            }
            return approveActions
        }
    }

}
