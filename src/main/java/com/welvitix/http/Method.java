/*
 * The HTTP verbs a request can be sent with.
 */
package com.welvitix.http;

/**
 * 请求方式
 */
public enum Method {
    GET, POST, PUT, DELETE, PATCH
}
