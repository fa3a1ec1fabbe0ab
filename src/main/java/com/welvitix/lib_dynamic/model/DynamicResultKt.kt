/*
 * Top-level string constants shared across the package, each naming a popup or page variant.
 */
package com.welvitix.lib_dynamic.model

/**
 * 必填
 */
const val POPUP_WITH_NOTE = "PopUpWithNote"

const val PAGE_WITH_NOTE_SIGN = "PageWithNoteSign"

const val POPUP_WITH_CONFIRM = "PopUpConfirm"
