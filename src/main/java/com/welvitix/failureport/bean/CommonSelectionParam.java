package com.welvitix.failureport.bean;

import com.welvitix.http.RequestParam;

/**
 * 通用选择框参数
 */
public class CommonSelectionParam {
    /**
     * 查询接口参数
     */
    public RequestParam params;
    /**
     * 请求服务地址
     */
    public String url;
    /**
     * 请求方法
     */
    public String method;
    /**
     * 标题
     */
    public String uiTitle;
    /**
     * 文本显示字段
     */
    public String textField;
    /**
     * 请求码
     */
    public int requestCode;
}
