/*
 * Generic reply holder whose adviceInfo and mateAdviceInfo share type T.
 */
package com.welvitix.highvaluerecycling.bean;

public class ResponseMate<T> {
    public int status;
    public String message;
    public T adviceInfo;
    public String token;
    public T mateAdviceInfo;
    public String notification;
}
