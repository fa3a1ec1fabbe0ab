/*
 * Generic response wrapper: status, messages, token and two payload fields that share the type T.
 */
package com.welvitix.mateconfirm.bean;

public class ResponseMate<T> {
    public int status;
    public String message;
    public String notification;
    public String token;
    public T adviceInfo;
    public T mateAdviceInfo;
}
