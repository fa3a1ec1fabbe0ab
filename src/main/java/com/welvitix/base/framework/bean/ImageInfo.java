package com.welvitix.base.framework.bean;

/**
 * An uploaded image as the server lists it under "imgs": file name and load path.
 */
public class ImageInfo {
    private String filename;
    private String path;

    public ImageInfo() {
    }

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
