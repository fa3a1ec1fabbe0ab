/*
 * Groups the settings for a selection request: text field, method, URL, RequestParam parameters,
 * screen title and request code.
 */
package com.welvitix.hr.bean;

import com.welvitix.http.RequestParam;

public class CommonSelectionParam {
    public String textField;
    public String method;

    /**
     * 页面标题
     */
    public String uiTitle;
    public String url;
    public RequestParam params;
    public int requestCode;
}
