/*
 * A serializable bean for one entry in a quote's opinion history, holding the text, the author's
 * name and the time as plain strings. QuoteDetailEntity keeps a list of these in historyList.
 */
package com.welvitix.quote.entity;

import java.io.Serializable;

public class HistoryItemEntity implements Serializable {
    /**
     * historyContent	String	报价历史意见内容
     * historyPName	String	报价历史人员姓名
     * historyTime	String	报价历史意见时间*/
    private String historyContent;
    private String historyPName;
    /**
     * The time is kept as a raw string and nothing here parses or checks its format, so sorting or
     * date arithmetic must parse it first.
     */
    private String historyTime;

    public String getHistoryContent() {
        return historyContent;
    }

    public void setHistoryContent(String historyContent) {
        this.historyContent = historyContent;
    }

    public String getHistoryPName() {
        return historyPName;
    }

    public void setHistoryPName(String historyPName) {
        this.historyPName = historyPName;
    }

    public String getHistoryTime() {
        return historyTime;
    }

    public void setHistoryTime(String historyTime) {
        this.historyTime = historyTime;
    }
}
