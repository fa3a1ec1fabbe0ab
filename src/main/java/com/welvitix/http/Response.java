/*
 * Generic envelope for the server's JSON replies, with result typed by T. Callers read its public
 * fields directly.
 */
package com.welvitix.http;

import java.io.Serializable;

/**
 * 服务端的统一返回：{"status":0,"message":"","result":...}，status为0表示成功；
 * 保存故障单时另带notification、engineerMobile
 */
public class Response<T> implements Serializable {

    public int status;
    public String message;
    public T result;
    /** 保存故障单时服务端给出的提示 */
    public String notification;
    /** 保存故障单时接单工程师的电话 */
    public String engineerMobile;
}
