package com.welvitix.http;

/**
 * 一次请求的原始结果，由任务在工作线程填写后交给主线程处理
 */
public class ResponseResult {

    /** HTTP状态码为2xx */
    public boolean success;
    /** HTTP状态码或本地错误码（1005/1007/1008） */
    public int code;
    /** HTTP原因短语或错误信息 */
    public String message;
    /** 响应体文本 */
    public String result;
    /** 传输异常 */
    public Exception exception;
}
