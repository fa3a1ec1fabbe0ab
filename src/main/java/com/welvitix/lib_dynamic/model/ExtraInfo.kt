package com.welvitix.lib_dynamic.model

/**
 * 额外配置信息
 * @property method String? default 意思是页面需要底部按钮 start即开始流程，next 标识下一节点，revoke 撤回，return 退回上一节点，ignore 提交异常，没有底部按钮
 * @property showFlow String? Y 表示需要显示流程和意见，N 不需要显示
 * @property showSearchBar String? Y 标识需要搜索按钮
 * @property urlMode String? default 标识使用url参数格式，header表示 header_code使用
 * @constructor
 */
data class ExtraInfo(
    var method: String? = "",
    var showFlow: String? = "",
    var showSearchBar: String? = "",
    var urlMode: String? = "",
)
