/*
 * Groups a URL, a RequestParam, a method string, a request code and a text field value.
 */
package com.welvitix.hightrack.bean;

import com.welvitix.http.RequestParam;

public class CommonSelectionParam {
    public String url;
    public RequestParam params;
    public int requestCode;
    public String method;
    public String textField;
}
