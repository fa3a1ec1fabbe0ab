/*
 * One form field of a checklist record: value, linked visibility, display order and column layout.
 */
package com.welvitix.base.framework.bean

import java.io.Serializable

data class FindCheckListFormData(
//    字段别名
    val fieldKey: String,
//    字段名称
    val fieldName: String,
//    字段类型
    val fieldType: String,
//    对应的值
    val fieldValue: String,
//    是否显示（共用属性，当关联字段联动使用时需要这个字段）
    val isShow: Int,
//    该字段关联字段别名（当该字段存在关联字段的时需要联动显示时返回）
    val isShowFieldKey: String,
//    偏移量
    val offset: String,
//    页面显示顺序
    val showOrder: Int,
//    列占比
    val span: String

) : Serializable {
    /**
     * No-argument constructor sets every String to empty and both Ints to 0.
     */
    constructor() : this("", "", "", "", 0, "", "", 0, "")
}
