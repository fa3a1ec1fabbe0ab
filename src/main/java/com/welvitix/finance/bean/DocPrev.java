/*
 * Serializable holder for one bill attachment. It keeps the server key, the file location and a
 * client-side state flag, each read and written through its accessor.
 */
package com.welvitix.finance.bean;

import java.io.Serializable;

/**
 * An attachment of a bill as the server lists it under docPrev: fileInfo is the server's
 * "id_size" key of an uploaded file, filePath its address. stateInClient is 1 for a file picked
 * on the phone and not uploaded yet.
 */
public class DocPrev implements Serializable {

    private String fileInfo;
    private String filePath;
    /**
     * Defaults to 0 when unset, which is anything but the pending-upload value 1.
     */
    private int stateInClient;

    public String getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(String fileInfo) {
        this.fileInfo = fileInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getStateInClient() {
        return stateInClient;
    }

    public void setStateInClient(int stateInClient) {
        this.stateInClient = stateInClient;
    }
}
