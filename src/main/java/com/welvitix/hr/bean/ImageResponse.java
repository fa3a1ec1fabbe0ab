/*
 * Holds a response's numeric status, its result and message strings, and a token.
 */
package com.welvitix.hr.bean;

public class ImageResponse {


    public int status;
    public String result;
    public String message;
    public String token;
}
