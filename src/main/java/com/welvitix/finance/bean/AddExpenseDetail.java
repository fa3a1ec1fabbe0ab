/*
 * Holds one expense-reimbursement detail record as plain mutable state: an id, a JSON string
 * payload, the linked table and its display name, a total amount kept as text, the owning bill id
 * and an attachment id. Objects are built empty, from an id alone, or from every field at once.
 * After that they are read and changed only through the getters and setters, and no field is
 * checked or converted.
 */
package com.welvitix.finance.bean;

/**
 * @comment 费用报销明细
 */
public class AddExpenseDetail {

    private Long id;
    /**
     * Kept as an unparsed string, and nothing here reads or validates its content.
     */
    private String dataJson;
    /**
     * 关联表
     */
    private String subTable;
    /**
     * 关联表名称
     */
    private String subTableName;
    /**
     * 总金额
     */
    private String money;
    /**
     * Primitive, so an object made by either short constructor reports 0 rather than null until
     * setBillId is called.
     */
    private int billId;
    private String _attach_id;

    public AddExpenseDetail() {
    }

    public AddExpenseDetail(Long id) {
        this.id = id;
    }

    /**
     * Three neighbouring String parameters share a type, so argument order matters; the last one,
     * attachId, is stored in the _attach_id field.
     */
    public AddExpenseDetail(Long id, String dataJson, String subTable, String subTableName, String money, int billId, String attachId) {
        this.id = id;
        this.dataJson = dataJson;
        this.subTable = subTable;
        this.subTableName = subTableName;
        this.money = money;
        this.billId = billId;
        this._attach_id = attachId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public String getSubTable() {
        return subTable;
    }

    public void setSubTable(String subTable) {
        this.subTable = subTable;
    }

    public String getSubTableName() {
        return subTableName;
    }

    public void setSubTableName(String subTableName) {
        this.subTableName = subTableName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getBillId() {
        return billId;
    }

    public void setBillId(int billId) {
        this.billId = billId;
    }

    /**
     * The accessor names keep the field's underscore spelling rather than the attachId name the
     * constructor uses.
     */
    public String get_attach_id() {
        return _attach_id;
    }

    public void set_attach_id(String attachId) {
        this._attach_id = attachId;
    }
}
