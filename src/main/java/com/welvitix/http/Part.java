/*
 * A single key paired with either a text value or a file. RequestParam keeps text parts and file
 * parts in separate lists and reads them back through the getters.
 */
package com.welvitix.http;

import java.io.Serializable;

/**
 * 一个请求参数：普通参数只有key、value，文件参数带fileWrapper
 */
public class Part implements Serializable {

    private String key;
    private String value;
    private FileWrapper fileWrapper;

    /**
     * A text part leaves fileWrapper null.
     */
    public Part(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * A file part leaves value null, and setValue is not meant to fill it.
     */
    public Part(String key, FileWrapper fileWrapper) {
        this.key = key;
        this.fileWrapper = fileWrapper;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public FileWrapper getFileWrapper() {
        return fileWrapper;
    }

    @Override
    public String toString() {
        // For file parts the file name is shown instead of the value, for example "avatar=me.jpg".
        return key + "=" + (fileWrapper != null ? fileWrapper.fileName : value);
    }
}
