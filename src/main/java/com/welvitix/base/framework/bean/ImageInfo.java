/*
 * Holds one uploaded image's metadata as strings, filled field by field through the no-argument
 * constructor and the setters.
 */
package com.welvitix.base.framework.bean;

/**
 * An uploaded image as the server lists it under "imgs": its id, file name, size and load path.
 */
public class ImageInfo {
    private String id;
    private String filename;
    /**
     * A string, not a number, so code that compares or adds up sizes must parse it first.
     */
    private String filesize;
    /**
     * Kept as given; nothing here checks whether it is relative or absolute.
     */
    private String path;

    public ImageInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
