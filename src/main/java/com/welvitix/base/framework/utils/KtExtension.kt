/*
 * Deep-copies an object by writing it to JSON with fastjson and parsing it back as its runtime
 * class.
 */
package com.welvitix.base.framework.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException

/**
 * 深拷贝 error时 返回null
 */
fun <T : Any> T.deepCopy(): T? = try {
    // Only state that survives the JSON round trip is carried into the copy.
    JSON.parseObject(JSON.toJSONString(this), this.javaClass)
} catch (e: JSONException) {
    e.printStackTrace()
    // A JSONException is printed and turned into a null result.
    null
}
