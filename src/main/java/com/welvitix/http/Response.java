package com.welvitix.http;

import java.io.Serializable;

/**
 * 服务端的统一返回：{"status":0,"message":"","result":...}，status为0表示成功
 */
public class Response<T> implements Serializable {

    public int status;
    public String message;
    public T result;
}
