/*
 * Wraps a response: result stays null until set, alongside status, message and token.
 */
package com.welvitix.base.framework.bean

class Resp<T> {
    var result: T? = null
    var status = 0
    var message = ""
    var token = ""
}
