/*
 * Plain holder with a numeric status and result, message and token strings.
 */
package com.welvitix.selfhelp.bean;

public class ImageResponse {
    public int status;
    public String result;
    public String message;
    public String token;
}
