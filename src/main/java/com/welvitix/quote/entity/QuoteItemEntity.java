/*
 * A serializable row of the quote list: a flat bean with summary fields for one quote, its
 * supplier, equipment, department and work order, plus a local selection flag. It holds no logic,
 * and its accessors read and replace fields directly. Several names it shares with
 * QuoteDetailEntity have different types there, so code moving values between the two has to
 * convert them.
 */
package com.welvitix.quote.entity;

import java.io.Serializable;

/**
 * Every field is a String, an int or a boolean, so Java serialization needs no further
 * Serializable types. No serialVersionUID is declared, so changing the fields changes the derived
 * one.
 */
public class QuoteItemEntity implements Serializable {
    /**
     * quoteHid	String	报价主键ID
     * quoteHead	String	报价单号
     * stateTime	String	状态时间
     * venId	int	供应商ID
     * venName	String	供应商名称
     * equipId	int	设备ID
     * equipName	String	设备名称
     * equipCode	String	设备编码
     * state	int	流程状态
     * stateName	String	当前流程状态名称
     * invoiceState	String	发票状态(未开票/部分开票/已开票)
     * equiInDate	String	验收时间
     * maker	String	设备制造商
     * findDeptId	int	部门编码
     * findDeptName	String	部门名称
     * billType	String	单据类型
     * applyDeptDate	String	申请部门时间
     * applyPsnId	int	申请人ID
     * findCodeName	String	工单状态
     * woCode	String	工单编号
     * equiPrimMoney	String	设备价值
     * empName	String	员工名
     * findCompCode	String	机构(组织)编码
     * woBillType	String	工单标识
     * woId	int	工单主键
     * makeDate	String	维修装配事项的创建时间
     * model	String	型号
     * select	Boolean	默认为false */
    private String quoteHid;
    private String quoteHead;
    private String stateTime;
    /**
     * The int ids here (venId, equipId, findDeptId, applyPsnId, woId) stay 0 when not set, so 0
     * cannot be told apart from a missing id.
     */
    private int venId;
    private String stateName;
    private String woBillType;
    /**
     * state is an int here, as on QuoteDetailEntity, and stateName is kept as a separate field.
     * Nothing here ties the number to the name.
     */
    private int state;
    private String venName;
    private int equipId;
    private String equipName;
    private String equipCode;
    private String invoiceState;
    private String equiInDate;
    private String maker;
    /**
     * findDeptId is an int here, while QuoteDetailEntity.WoHInfoEntity keeps findDeptId as a
     * String.
     */
    private int findDeptId;
    private String findDeptName;
    private String billCode;
    private String billType;
    private String applyDeptDate;
    private int applyPsnId;
    private String findCodeName;
    private String woCode;
    /**
     * equiPrimMoney is a String here but an int on QuoteDetailEntity, so a value with decimals or
     * text fits here but not there.
     */
    private String equiPrimMoney;
    private String empName;
    private String findCompCode;
    private int woId;
    private String makeDate;
    private String model;
    /**
     * As a primitive boolean, select starts false on every new instance. Its accessor is isSelect
     * rather than getSelect, which follows the JavaBean rule for boolean properties that
     * bean-based mappers rely on.
     */
    private boolean select;
    /**
     * isSubmit, isApprove and isSave are strings rather than booleans, as on QuoteDetailEntity, so
     * test them by string comparison; they stay null when not set.
     */
    private String isSubmit;
    private String isApprove;
    private String isSave;
    private String serviceEng;
    /**
     * totalCost is a single total kept as text, while QuoteDetailEntity nests its cost figures in
     * CostInfoEntity. Nothing here derives this value from component costs.
     */
    private String totalCost;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getIsSave() {
        return isSave;
    }

    public void setIsSave(String isSave) {
        this.isSave = isSave;
    }

    public String getFindCodeName() {
        return findCodeName;
    }

    public void setFindCodeName(String findCodeName) {
        this.findCodeName = findCodeName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getEquipName() {
        return equipName;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getInvoiceState() {
        return invoiceState;
    }

    public void setInvoiceState(String invoiceState) {
        this.invoiceState = invoiceState;
    }

    public String getServiceEng() {
        return serviceEng;
    }

    public void setServiceEng(String serviceEng) {
        this.serviceEng = serviceEng;
    }

    public String getEquiInDate() {
        return equiInDate;
    }

    public void setEquiInDate(String equiInDate) {
        this.equiInDate = equiInDate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getWoBillType() {
        return woBillType;
    }

    public void setWoBillType(String woBillType) {
        this.woBillType = woBillType;
    }

    public String getWoCode() {
        return woCode;
    }

    public void setWoCode(String woCode) {
        this.woCode = woCode;
    }

    public String getIsApprove() {
        return isApprove;
    }

    public void setIsApprove(String isApprove) {
        this.isApprove = isApprove;
    }

    public int getEquipId() {
        return equipId;
    }

    public void setEquipId(int equipId) {
        this.equipId = equipId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getFindCompCode() {
        return findCompCode;
    }

    public void setFindCompCode(String findCompCode) {
        this.findCompCode = findCompCode;
    }

    public String getApplyDeptDate() {
        return applyDeptDate;
    }

    public void setApplyDeptDate(String applyDeptDate) {
        this.applyDeptDate = applyDeptDate;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getFindDeptName() {
        return findDeptName;
    }

    public void setFindDeptName(String findDeptName) {
        this.findDeptName = findDeptName;
    }

    public int getApplyPsnId() {
        return applyPsnId;
    }

    public void setApplyPsnId(int applyPsnId) {
        this.applyPsnId = applyPsnId;
    }

    public String getVenName() {
        return venName;
    }

    public void setVenName(String venName) {
        this.venName = venName;
    }

    public String getMaker() {
        return maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public String getEquipCode() {
        return equipCode;
    }

    public void setEquipCode(String equipCode) {
        this.equipCode = equipCode;
    }

    public String getQuoteHead() {
        return quoteHead;
    }

    public void setQuoteHead(String quoteHead) {
        this.quoteHead = quoteHead;
    }

    public String getStateTime() {
        return stateTime;
    }

    public void setStateTime(String stateTime) {
        this.stateTime = stateTime;
    }

    public int getVenId() {
        return venId;
    }

    public void setVenId(int venId) {
        this.venId = venId;
    }

    /**
     * quoteHid has the same name and String type as QuoteDetailEntity.quoteHid, so it passes
     * between the two without conversion.
     */
    public String getQuoteHid() {
        return quoteHid;
    }

    public void setQuoteHid(String quoteHid) {
        this.quoteHid = quoteHid;
    }

    public int getFindDeptId() {
        return findDeptId;
    }

    public void setFindDeptId(int findDeptId) {
        this.findDeptId = findDeptId;
    }

    public String getMakeDate() {
        return makeDate;
    }

    public void setMakeDate(String makeDate) {
        this.makeDate = makeDate;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getWoId() {
        return woId;
    }

    public void setWoId(int woId) {
        this.woId = woId;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public String getEquiPrimMoney() {
        return equiPrimMoney;
    }

    public void setEquiPrimMoney(String equiPrimMoney) {
        this.equiPrimMoney = equiPrimMoney;
    }
}
