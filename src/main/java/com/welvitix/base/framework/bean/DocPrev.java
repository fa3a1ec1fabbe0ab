/*
 * Plain holder for one attachment, with a getter and setter for each field; being Serializable
 * lets it be put in an Intent or Bundle as an extra.
 */
package com.welvitix.base.framework.bean;

import java.io.Serializable;

/**
 * An attachment as the server lists it: id and fileInfo key the uploaded file, filePath is its address, fileName/suffix/fileType describe it. stateInClient is 1 for a file picked on the phone and not uploaded yet.
 */
public class DocPrev implements Serializable {
    private String id;
    private String fileInfo;
    private String fileName;
    private String filePath;
    private String suffix;
    private String fileType;
    /**
     * Defaults to 0 in a new object, so a file picked on the phone must be set to 1 explicitly.
     */
    private int stateInClient;

    /**
     * No-argument constructor, so an object can be created empty and filled through its setters.
     */
    public DocPrev() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(String fileInfo) {
        this.fileInfo = fileInfo;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getStateInClient() {
        return stateInClient;
    }

    public void setStateInClient(int stateInClient) {
        this.stateInClient = stateInClient;
    }
}
