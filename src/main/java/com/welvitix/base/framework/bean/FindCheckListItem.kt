/*
 * One checklist record: bill id, check state and its list of form fields.
 */
package com.welvitix.base.framework.bean

import java.io.Serializable

data class FindCheckListItem(
    val billId: String,
    val checkState: String,
    val formData: List<FindCheckListFormData>
) : Serializable
