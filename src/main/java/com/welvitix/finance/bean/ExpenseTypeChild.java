/*
 * Describes one expense table with an id, a display name and an amount string.
 * ExpenseDetail.setDetailList reads its tableId and payMoney.
 */
package com.welvitix.finance.bean;

public class ExpenseTypeChild {
    private String tableId;
    private String subTable;
    public String tableName;
    public String subTableName;
    public String payMoney;
    public String moneyField;

    public String getTableId() {
        return tableId;
    }

    /**
     * tableId and subTable are two names for one value. Each setter writes both, so whichever is
     * set last wins.
     */
    public void setTableId(String tableId) {
        this.tableId = tableId;
        subTable = tableId;
    }

    public String getSubTable() {
        return subTable;
    }

    public void setSubTable(String subTable) {
        this.subTable = subTable;
        tableId = subTable;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Keeps tableName and subTableName equal, but both are also public fields, and assigning them
     * directly skips this mirroring.
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
        subTableName = tableName;
    }

    public String getSubTableName() {
        return subTableName;
    }

    public void setSubTableName(String subTableName) {
        this.subTableName = subTableName;
        tableName = subTableName;
    }
}
