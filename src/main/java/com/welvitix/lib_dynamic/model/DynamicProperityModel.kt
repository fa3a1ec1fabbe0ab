/*
 * Holds the mutable, defaulted settings for one dynamic UI element: input-box options, a grid
 * layout whose items nest further DynamicModel entries, and card header, content, footer, action
 * and style parts, so callers pass only the values they need.
 */
package com.welvitix.lib_dynamic.model

import android.graphics.Color

/**
 * The minLines default is read from isSingleline once, at construction. Passing isSingleline =
 * true gives 1, otherwise 3, and changing isSingleline later leaves minLines as it was. Also,
 * disabled defaults to true, and each instance builds its own card-part objects.
 */
data class DynamicProperityModel(// 输入框
    var bindField: String? = "",
    var maxLength: Int = 200,
    var type: String? = "Input", var label: String? = "", var border: String? = "",
    var editable: String? = "", var error: String? = "", var clear: String? = "",
    var autoFocus: String? = "", var focus: String? = "", var isSingleline: Boolean = false, var value: String? = "",
    var required: Boolean = false, var disabled: Boolean = true, var isDisplay: Boolean = true,

    // 栅格布局
    var direction: String = "column",
    var whitespace: String = "m",
    var items: MutableList<DynamicModel>? = null,

    var background: String = "ffffff",
    var defaultRows: Int = 1,
    var minLines: Int = if (isSingleline) 1 else 3,
    var showCounter: Boolean? = true,
    var displayText: List<String>? = null,
    var header: DynamicCardHeader? = DynamicCardHeader(),
    var content: DynamicCardContent? = DynamicCardContent(),
    var footer: DynamicCardFooter? = DynamicCardFooter(),
    var action: DynamicCardAction? = DynamicCardAction(),
    var cardStyle: DynamicCardStyle? = DynamicCardStyle(),

    var dataFieldKey: String? = "",
    var maxLines: Int = 1,
    var backgroundColor: Int = Color.WHITE,
    var lowerCompoId: String? = "",
    var upperCompoId: String? = "",
    var code: String? = "",
    var underline: Boolean = true
)
