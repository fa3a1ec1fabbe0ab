package com.welvitix.selfhelp.bean;

/**
 * One uploaded image as the server reports it: the local file name it came from and its server
 * path, whose text after the last "=" is the file id.
 */
public class ImageInfo {
    private String filename;
    private String path;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
