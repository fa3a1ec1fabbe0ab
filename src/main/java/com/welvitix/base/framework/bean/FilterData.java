/*
 * A plain holder for one filter chip, filled through its setters; nothing here checks its values,
 * so whoever builds the chip must keep message, code and type in step.
 */
package com.welvitix.base.framework.bean;

/**
 * One chip of the active list filter: the text shown, the code sent and the filter field it
 * comes from (keyWork, loanType, checkDate, checkState, checkProj).
 */
public class FilterData {

    private String message;
    private String code;
    /**
     * Holds one of the five field names listed above; no code here enforces that.
     */
    private String type;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
