/*
 * A serializable bean for one spare-part line of a quote, reached through
 * QuoteDetailEntity.partList. It only stores values and does no arithmetic.
 */
package com.welvitix.quote.entity;

import java.io.Serializable;

public class PartEntity implements Serializable {
    /**
     * materielName	String	配件名称
     * model	String	型号规格
     * materielUnit	String	配件单位
     * materielNum	String	配件数量
     * materielMoney	String	配件单价*/
    private String materielName;
    private String model;
    private String materielUnit;
    /**
     * Quantity and unit price are Strings, not numbers, so a line total needs both parsed first.
     * Either may be null or hold text that is not numeric, and Integer.parseInt or
     * Double.parseDouble would then throw.
     */
    private String materielNum;
    private String materielMoney;

    public String getMaterielName() {
        return materielName;
    }

    public void setMaterielName(String materielName) {
        this.materielName = materielName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMaterielUnit() {
        return materielUnit;
    }

    public void setMaterielUnit(String materielUnit) {
        this.materielUnit = materielUnit;
    }

    public String getMaterielNum() {
        return materielNum;
    }

    public void setMaterielNum(String materielNum) {
        this.materielNum = materielNum;
    }

    public String getMaterielMoney() {
        return materielMoney;
    }

    public void setMaterielMoney(String materielMoney) {
        this.materielMoney = materielMoney;
    }
}
