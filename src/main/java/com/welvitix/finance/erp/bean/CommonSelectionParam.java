/*
 * Groups a request's url, method and params with a text field name, a UI title and a request code.
 */
package com.welvitix.finance.erp.bean;

import com.welvitix.http.RequestParam;

public class CommonSelectionParam {
    public String url;
    public String method;
    public String textField;
    public String uiTitle;
    public RequestParam params;
    public int requestCode;
}
