/*
 * Lists the states the Resource factories assign: success, error, loading.
 */
package com.welvitix.base.framework.network

/**
 * 请求状态
 */
enum class Status {

    SUCCESS,
    ERROR,

    LOADING,

}
