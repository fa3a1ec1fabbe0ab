package com.welvitix.lib_dynamic.model

/**
 * 模板引擎接口返回值
 * @property schemaInfo SchemaInfo? 跳转信息
 * @property componentList List<DynamicModel>? 组件列表
 * @property buttonList List<ButtonInfo>? 按钮列表
 * @property extra ExtraInfo? 额外配置信息 default 意思是页面需要底部按钮 start即开始流程，next 标识下一节点，revoke 撤回，return 退回上一节点，ignore 提交异常，没有底部按钮
 * @constructor
 */
data class DynamicResult(
    var schemaInfo: SchemaInfo? = SchemaInfo(),
    var componentList: MutableList<DynamicModel>? = null,
    var buttonList: MutableList<ButtonInfo>? = null,
    var extra: ExtraInfo? = null,
)
