/*
 * Plain holder of one title and its value, shown as one pair among a cost item's details.
 */
package com.welvitix.finance.bean;

/**
 * One title/value line of a cost item's details.
 */
public class ExpenseCostDetail {

    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
