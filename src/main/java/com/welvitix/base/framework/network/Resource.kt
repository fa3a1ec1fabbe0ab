/*
 * Wraps a request result as a Status plus optional data and message, with factories that set the
 * status.
 */
package com.welvitix.base.framework.network

class Resource<T>(val status: Status, val data: T?, val message: String?) {
    companion object {

        fun <T> success(data: T, msg: String? = null): Resource<T> {
            return Resource(Status.SUCCESS, data, msg)
        }

        fun <T> error(msg: String?, data: T?): Resource<T> {
            return Resource(Status.ERROR, data, msg)
        }

        /**
         * Returns Resource<T?>, so data may be left out.
         */
        fun <T> loading(msg: String?, data: T? = null): Resource<T?> {
            return Resource(Status.LOADING, data, msg)
        }
    }
}
