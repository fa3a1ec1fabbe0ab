/*
 * Response envelope: status, message, token, notification and two payloads of type T.
 */
package com.welvitix.materialrecycling.bean;

public class ResponseMate<T> {
    public int status;
    public String message;
    public String token;
    public String notification;
    public T adviceInfo;
    public T mateAdviceInfo;
}
