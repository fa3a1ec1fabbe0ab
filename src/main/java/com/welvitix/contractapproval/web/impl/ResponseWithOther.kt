/*
 * Extends the shared Response with an extra contract object and a nullable attachment list, which
 * is an empty list when the constructor gets no list.
 */
package com.welvitix.contractapproval.web.impl

import com.welvitix.contractapproval.bean.ContractMainOther
import com.welvitix.contractapproval.bean.MoreAttachBean
import com.welvitix.http.Response

class ResponseWithOther<T> : Response<T>{
    constructor(other: ContractMainOther,attachList: ArrayList<MoreAttachBean>? =ArrayList()){
        this.other = other
        this.attachList = attachList
    }
    var other: ContractMainOther
    var attachList: ArrayList<MoreAttachBean>?
}
