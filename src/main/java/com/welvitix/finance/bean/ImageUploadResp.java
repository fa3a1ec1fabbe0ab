/*
 * Carries an upload success flag and an array of file strings.
 */
package com.welvitix.finance.bean;

public class ImageUploadResp {

    public boolean success;
    public String[] files;

}
