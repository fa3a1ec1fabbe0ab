/*
 * Plain Serializable holder for one quote attachment's name, size, type, server path and bill
 * type. It has a getter and setter per field and no logic of its own. Being Serializable, it can
 * be passed whole in an Intent or Bundle.
 */
package com.welvitix.quote.entity;

import java.io.Serializable;

/**
 * One attachment of a quote (attList of QuoteDetailEntity). billType tells quote attachments
 * ("equiQuote") from the supplier's; fileType "1" is a PDF, anything else an image; fileSize is in
 * bytes and filePath is the server path the file is loaded by.
 */
public class AttachedEntity implements Serializable {
    private String fileName;
    /**
     * An int, so it holds sizes only up to Integer.MAX_VALUE bytes.
     */
    private int fileSize;
    /**
     * Kept as text, so the PDF test compares against the string "1", not the number 1.
     */
    private String fileType;
    private String filePath;
    private String billType;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }
}
