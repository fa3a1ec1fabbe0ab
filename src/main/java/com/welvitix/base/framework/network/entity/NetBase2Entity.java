/*
 * Generic envelope whose result type the caller chooses, plus paging counters.
 */
package com.welvitix.base.framework.network.entity;

/**
 * The server's reply envelope {"status":0,"message":"","result":...}: status 0 is success, any
 * other status comes with a message to show.
 */
public class NetBase2Entity<T> {
    private int status;
    private String message;
    private T result;
    /**
     * The three paging counters have getters but no setters. Only code that writes the fields
     * directly gives them values; otherwise they read as 0.
     */
    private int totalNum;
    private int currentPage;
    private int pageTotal;

    public int getTotalNum() {
        return totalNum;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
