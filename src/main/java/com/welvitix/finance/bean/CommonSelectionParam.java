package com.welvitix.finance.bean;

import com.welvitix.http.RequestParam;

/**
 * Public fields stay null, or 0 for requestCode, until the caller sets them.
 */
public class CommonSelectionParam {
    public String uiTitle;  // 界面 title
    public String url;      // 接口地址
    public String method;   // 接口名称
    public RequestParam params; // 请求参数
    public int requestCode;   // 请求码
    public String textField;  // 文本字段名
}
