/*
 * Carries a broader set of stock, purchase, batch and price values for one item as a plain
 * Serializable bean, with field storage and get/set pairs only and no logic or validation. Fields
 * are declared in several places, some after the accessors that use them, which makes no
 * difference in Java. There is no explicit constructor, so every value comes in through setters
 * after default construction.
 */
package com.welvitix.oes.bean;

import java.io.Serializable;

/**
 * Has no JSON annotations, so accessor-based mapping uses the accessor names as property names,
 * including the underscore forms pur_attribute, pass_num and proj_name.
 */
public class PickDetail2 implements Serializable {

    /**
     * Strings default to null and numeric fields to 0, so for the primitives an unset value cannot
     * be told apart from a real zero.
     */
    private String factoryCode;
    private String purcType;
    private String gys;
    private String pur_attribute;

    private String proj_name;
    private String factoryName;

    private int lsj;
    private int pass_num;
    private int noPassNum;
    private int lockedStockNum;
    private int justStockNum;
    private int inTimeStockNum;
    private int nowStockNum;

    /**
     * Same name and int type as PickDetail.pickedNum, but nothing in either class links the two.
     */
    private int pickedNum;
    private String invBatchId;

    private int storeState;
    /**
     * A boxed Long so it can be null, while PickDetail keeps invaDate as a String; the two values
     * cannot be assigned to each other directly.
     */
    private Long invaDate;

    private int taskAmount;

    public String getInvBatchId() {
        return invBatchId;
    }

    public void setInvBatchId(String invBatchId) {
        this.invBatchId = invBatchId;
    }

    public int getTaskAmount() {
        return taskAmount;
    }

    public void setTaskAmount(int taskAmount) {
        this.taskAmount = taskAmount;
    }

    public Long getInvaDate() {
        return invaDate;
    }

    public void setInvaDate(Long invaDate) {
        this.invaDate = invaDate;
    }

    /**
     * The batchSn accessors appear before its field declaration a few lines below, which has no
     * effect on behaviour.
     */
    public String getBatchSn() {
        return batchSn;
    }

    public void setBatchSn(String batchSn) {
        this.batchSn = batchSn;
    }

    private String batchSn;
    private int noOutAmount;
    private int checkAmount;
    private int totalCheckAmount;
    private int appAmount;

    private int storeId;
    private int deliveryFlag;
    /**
     * amount, planPrice and appPrice are doubles, so arithmetic on them carries binary
     * floating-point rounding, unlike the int count fields.
     */
    private double amount;
    private int isCom;
    private int applyBId;
    private int appMainId;
    private double planPrice;
    private double appPrice;
    private int venId;

    public int getPickedNum() {
        return pickedNum;
    }

    public void setPickedNum(int pickedNum) {
        this.pickedNum = pickedNum;
    }

    public void setFactoryCode(String factoryCode) {
        this.factoryCode = factoryCode;
    }

    public String getFactoryCode() {
        return factoryCode;
    }

    public void setGys(String gys) {
        this.gys = gys;
    }

    public String getGys() {
        return gys;
    }

    public void setLsj(int lsj) {
        this.lsj = lsj;
    }

    public int getLsj() {
        return lsj;
    }

    public void setInTimeStockNum(int inTimeStockNum) {
        this.inTimeStockNum = inTimeStockNum;
    }

    public int getInTimeStockNum() {
        return inTimeStockNum;
    }

    public void setNowStockNum(int nowStockNum) {
        this.nowStockNum = nowStockNum;
    }

    public int getNowStockNum() {
        return nowStockNum;
    }

    public void setPur_attribute(String pur_attribute) {
        this.pur_attribute = pur_attribute;
    }

    public String getPur_attribute() {
        return pur_attribute;
    }

    public void setIsCom(int isCom) {
        this.isCom = isCom;
    }

    public int getIsCom() {
        return isCom;
    }

    public void setAppAmount(int appAmount) {
        this.appAmount = appAmount;
    }

    public int getAppAmount() {
        return appAmount;
    }

    public void setNoOutAmount(int noOutAmount) {
        this.noOutAmount = noOutAmount;
    }

    public int getNoOutAmount() {
        return noOutAmount;
    }

    /**
     * invId, alias, unitId, invSepc, brandName, unitName, invName and invCode are all declared at
     * the bottom of the class and are used here before those declarations.
     */
    public void setInvId(int invId) {
        this.invId = invId;
    }

    public int getInvId() {
        return invId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setInvName(String invName) {
        this.invName = invName;
    }

    public String getInvName() {
        return invName;
    }

    public void setApplyBId(int applyBId) {
        this.applyBId = applyBId;
    }

    public int getApplyBId() {
        return applyBId;
    }

    public void setPlanPrice(double planPrice) {
        this.planPrice = planPrice;
    }

    public double getPlanPrice() {
        return planPrice;
    }

    /**
     * The accessor names follow the field name invSepc as it stands; renaming one without the
     * other breaks the pairing for bean-based tools.
     */
    public void setInvSepc(String invSepc) {
        this.invSepc = invSepc;
    }

    public String getInvSepc() {
        return invSepc;
    }

    public void setDeliveryFlag(int deliveryFlag) {
        this.deliveryFlag = deliveryFlag;
    }

    public int getDeliveryFlag() {
        return deliveryFlag;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setPass_num(int pass_num) {
        this.pass_num = pass_num;
    }

    public int getPass_num() {
        return pass_num;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setJustStockNum(int justStockNum) {
        this.justStockNum = justStockNum;
    }

    public int getJustStockNum() {
        return justStockNum;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setAppMainId(int appMainId) {
        this.appMainId = appMainId;
    }

    public int getAppMainId() {
        return appMainId;
    }

    public void setTotalCheckAmount(int totalCheckAmount) {
        this.totalCheckAmount = totalCheckAmount;
    }

    public int getTotalCheckAmount() {
        return totalCheckAmount;
    }

    public void setAppPrice(double appPrice) {
        this.appPrice = appPrice;
    }

    public double getAppPrice() {
        return appPrice;
    }

    public void setPurcType(String purcType) {
        this.purcType = purcType;
    }

    public String getPurcType() {
        return purcType;
    }

    public void setVenId(int venId) {
        this.venId = venId;
    }

    public int getVenId() {
        return venId;
    }

    public void setCheckAmount(int checkAmount) {
        this.checkAmount = checkAmount;
    }

    public int getCheckAmount() {
        return checkAmount;
    }

    public void setProj_name(String proj_name) {
        this.proj_name = proj_name;
    }

    public String getProj_name() {
        return proj_name;
    }

    public void setLockedStockNum(int lockedStockNum) {
        this.lockedStockNum = lockedStockNum;
    }

    public int getLockedStockNum() {
        return lockedStockNum;
    }

    public void setNoPassNum(int noPassNum) {
        this.noPassNum = noPassNum;
    }

    public int getNoPassNum() {
        return noPassNum;
    }

    public void setStoreState(int storeState) {
        this.storeState = storeState;
    }

    public int getStoreState() {
        return storeState;
    }

    public void setInvCode(String invCode) {
        this.invCode = invCode;
    }

    public String getInvCode() {
        return invCode;
    }

    /**
     * Declared last but used by setInvCode and getInvCode above.
     */
    private String invCode;
    private String alias;

    private int invId;

    private int unitId;

    private String invSepc;

    private String brandName;

    private String unitName;

    /**
     * Same name and String type as PickDetail.invName, with no link between the two classes.
     */
    private String invName;


}
