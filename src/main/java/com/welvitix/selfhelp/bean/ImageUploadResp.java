/*
 * Holds an upload outcome: a success flag and an array of file strings.
 */
package com.welvitix.selfhelp.bean;

public class ImageUploadResp {
    public boolean success;
    public String[] files;


}
