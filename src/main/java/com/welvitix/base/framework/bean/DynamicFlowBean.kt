package com.welvitix.base.framework.bean

/**
 * Every field is nullable and mutable, so any part of an approval record may be missing or changed
 * after it is built.
 */
data class DynamicFlowBean(
    var approveCreate: String?,//审批创建时间
    var approveComplete: String?,//审批完成时间
    var approveUser: String?,//审批人
    var approveAction: String?,//审批动作
    var approveActionName: String?,//审批动作名称
    var approveName: String?,//审批节点名称
    var approveInfo: String?,//审批意见
    var approvePicUrl:String?//审批意见图片链接
)
