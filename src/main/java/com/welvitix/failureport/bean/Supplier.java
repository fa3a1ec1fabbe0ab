/*
 * Plain holder of one outsourcing supplier: a numeric id, a code and a display name, each read and
 * written through its accessor.
 */
package com.welvitix.failureport.bean;

/**
 * 外委供应商（loadSupplierList 返回的列表项）
 */
public class Supplier {
    /**
     * A primitive int, so a supplier whose id was never set reads as 0, not null.
     */
    private int venId;
    private String venCode;
    private String venName;

    public int getVenId() {
        return venId;
    }

    public void setVenId(int venId) {
        this.venId = venId;
    }

    public String getVenCode() {
        return venCode;
    }

    public void setVenCode(String venCode) {
        this.venCode = venCode;
    }

    public String getVenName() {
        return venName;
    }

    public void setVenName(String venName) {
        this.venName = venName;
    }
}
