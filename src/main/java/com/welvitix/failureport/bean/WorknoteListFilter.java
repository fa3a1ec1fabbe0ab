/*
 * Holds the list search criteria; reset sets the text fields to null and both flags to -1, which
 * is outside their 0/1 values.
 */
package com.welvitix.failureport.bean;

public class WorknoteListFilter {
    public String keyWord;
    public String order;
    public String startTime;
    public String endTime;
    public int isOver; // 0 未完成 1 已完成
    public int overType; //0 关闭，1未关闭

    public void reset() {
        keyWord = null;
        order = null;
        startTime = null;
        endTime = null;
        isOver = -1;
        overType = -1;
    }
}
