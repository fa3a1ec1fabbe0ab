/*
 * A serializable data holder for the full detail of one quote, and the payload type that
 * IQuoteService.loadQuoteDetail returns inside NetBase2Entity. Flat fields carry ids, stage state,
 * names and flags. The static nested classes group cost figures, work-order header data and
 * flow-history rows, and four lists hold history, flow, attachment and part entries. It has no
 * logic: every accessor reads or replaces a field unchanged, so parsing numeric strings, checking
 * flags and handling nulls all fall to callers.
 */
package com.welvitix.quote.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization covers every field, so each field type, including the nested classes and the
 * list element types, must be Serializable or writing fails with NotSerializableException. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing fields stops previously written instances from being read back.
 */
public class QuoteDetailEntity implements Serializable {
    /**
     * quoteHid	String	报价ID
     * equiName	String	设备名称
     * venName	String	供应商名称
     * quoteHead	String	报价单号
     * applyPsnName	String	申请人
     * applyDeptDate	String	申请部门部门
     * woHid	int	工单ID
     * state	INT	当前阶段状态
     * stateName	String	阶段状态名称
     * billType	String	单据类型
     * stateTime	String	当前阶段状态时间
     * historyList	List<HistoryItemEntity>	意见历史列表
     * flowList	List<FlowListEntity>	流程历史列表
     * attList	List<AttachedEntity>	附件列表
     * partList	List<PartEntity>	配件列表
     * costInfo	CostInfoEntity	成本信息
     * warranty	String	是否在保修期内(否/是)
     * startUpDate	String	启用日期
     * equiPrimMoney	int	原值
     * quoteAttach	String	报价附件
     * quoteHistory	String	报价历史
     * venPhone	String	联系电话
     * venEng	String	绑定技术人员
     * serviceEng	String	绑定客服工程师
     * isSave	String	是否是点击的保存按钮(0/1)
     * isSubmit	String	是否是点击的提交按钮(0/1)
     * isApprove	String	是否是点击的审批按钮(0/1)
     * isQuoteHistory	String	是否有报价历史意见
     * isHaveQuoteHistory	String	是否是点击的有报价历史意见(0/1)*/
    private String quoteHid;
    private String equiName;
    /**
     * The work-order id is an int here, while WoHInfoEntity.woHId below holds a work-order id as a
     * String, so comparing the two needs a conversion.
     */
    private int woHid;
    /**
     * Because state is a primitive, it stays 0 when never set, so a missing state cannot be told
     * apart from state 0. stateName is stored separately and is not derived from it.
     */
    private int state;
    private String serviceEng;
    private String stateName;
    private String billType;
    private String applyPsnName;
    private String applyDeptDate;
    private String stateTime;
    private String venPhone;
    private String venEng;
    /**
     * This flag and isSave, isSubmit and isApprove are strings such as "0" or "1", going by the
     * field list above. Test them with String.equals, not as booleans, and expect null when they
     * were never set.
     */
    private String isHaveQuoteHistory;
    private String isQuoteHistory;
    private String startUpDate;
    private String billCode;
    private String warranty;
    /**
     * The original value is stored as an int here, while WoHInfoEntity and QuoteItemEntity keep
     * equiPrimMoney as a String. An int holds whole numbers only, so code copying between these
     * classes must convert and decide what to do with decimals.
     */
    private int equiPrimMoney;
    /**
     * The nested cost breakdown stays null until set, so check it before reading any of its
     * figures.
     */
    private CostInfoEntity costInfo;
    /**
     * The work-order header sits in its own object, but startUpDate, warranty and equiPrimMoney
     * also exist as flat fields on this class, and nothing here keeps the two copies in step.
     */
    private WoHInfoEntity woHInfo;
    private String quoteAttach;
    private String quoteHistory;
    private String venName;
    private String quoteHead;
    private String isApprove;
    private String isSubmit;
    private String isSave;
    /**
     * The four lists are stored and returned by reference without copying. They stay null until
     * set, and any change a caller makes to a returned list changes this object.
     */
    private List<HistoryItemEntity> historyList;
    private List<FlowListEntity> flowList;
    private List<AttachedEntity> attList;
    private List<PartEntity> partList;

    public String getIsHaveQuoteHistory() {
        return isHaveQuoteHistory;
    }

    public void setIsHaveQuoteHistory(String isHaveQuoteHistory) {
        this.isHaveQuoteHistory = isHaveQuoteHistory;
    }

    public String getIsSave() {
        return isSave;
    }

    public void setIsSave(String isSave) {
        this.isSave = isSave;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public String getIsApprove() {
        return isApprove;
    }

    public void setIsApprove(String isApprove) {
        this.isApprove = isApprove;
    }

    public String getEquiName() {
        return equiName;
    }

    public void setEquiName(String equiName) {
        this.equiName = equiName;
    }

    public String getVenPhone() {
        return venPhone;
    }

    public void setVenPhone(String venPhone) {
        this.venPhone = venPhone;
    }

    public String getServiceEng() {
        return serviceEng;
    }

    public void setServiceEng(String serviceEng) {
        this.serviceEng = serviceEng;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public CostInfoEntity getCostInfo() {
        return costInfo;
    }

    public void setCostInfo(CostInfoEntity costInfo) {
        this.costInfo = costInfo;
    }

    public String getQuoteHistory() {
        return quoteHistory;
    }

    public void setQuoteHistory(String quoteHistory) {
        this.quoteHistory = quoteHistory;
    }

    public String getApplyPsnName() {
        return applyPsnName;
    }

    public void setApplyPsnName(String applyPsnName) {
        this.applyPsnName = applyPsnName;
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

    public int getWoHid() {
        return woHid;
    }

    public void setWoHid(int woHid) {
        this.woHid = woHid;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getVenName() {
        return venName;
    }

    public void setVenName(String venName) {
        this.venName = venName;
    }

    public String getIsQuoteHistory() {
        return isQuoteHistory;
    }

    public void setIsQuoteHistory(String isQuoteHistory) {
        this.isQuoteHistory = isQuoteHistory;
    }

    public String getVenEng() {
        return venEng;
    }

    public void setVenEng(String venEng) {
        this.venEng = venEng;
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

    public String getStartUpDate() {
        return startUpDate;
    }

    public void setStartUpDate(String startUpDate) {
        this.startUpDate = startUpDate;
    }

    public String getQuoteHid() {
        return quoteHid;
    }

    public void setQuoteHid(String quoteHid) {
        this.quoteHid = quoteHid;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getQuoteAttach() {
        return quoteAttach;
    }

    public void setQuoteAttach(String quoteAttach) {
        this.quoteAttach = quoteAttach;
    }

    public WoHInfoEntity getWoHInfo() {
        return woHInfo;
    }

    public void setWoHInfo(WoHInfoEntity woHInfo) {
        this.woHInfo = woHInfo;
    }

    /**
     * Warranty is text (a yes/no word per the field list), not a boolean, so compare it as a
     * string.
     */
    public String getWarranty() {
        return warranty;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    public int getEquiPrimMoney() {
        return equiPrimMoney;
    }

    public void setEquiPrimMoney(int equiPrimMoney) {
        this.equiPrimMoney = equiPrimMoney;
    }

    public List<HistoryItemEntity> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<HistoryItemEntity> historyList) {
        this.historyList = historyList;
    }

    public List<FlowListEntity> getFlowList() {
        return flowList;
    }

    public void setFlowList(List<FlowListEntity> flowList) {
        this.flowList = flowList;
    }

    public List<AttachedEntity> getAttList() {
        return attList;
    }

    public void setAttList(List<AttachedEntity> attList) {
        this.attList = attList;
    }

    public List<PartEntity> getPartList() {
        return partList;
    }

    /**
     * The setter keeps the caller's list reference, so later edits the caller makes to that list
     * show through this object.
     */
    public void setPartList(List<PartEntity> partList) {
        this.partList = partList;
    }

    /**
     * Every cost figure, totalHours included, is a String. totalCost is stored as given rather
     * than summed from the parts, so it can differ from sparepartCost plus serviceCost plus
     * labourCost.
     */
    public static class CostInfoEntity implements Serializable {
        private String totalCost;
        private String sparepartCost;
        private String serviceCost;
        private String labourCost;
        private String totalHours;

        public String getTotalCost() {
            return totalCost;
        }

        public void setTotalCost(String totalCost) {
            this.totalCost = totalCost;
        }

        public String getSparepartCost() {
            return sparepartCost;
        }

        public void setSparepartCost(String sparepartCost) {
            this.sparepartCost = sparepartCost;
        }

        public String getServiceCost() {
            return serviceCost;
        }

        public void setServiceCost(String serviceCost) {
            this.serviceCost = serviceCost;
        }

        public String getLabourCost() {
            return labourCost;
        }

        public void setLabourCost(String labourCost) {
            this.labourCost = labourCost;
        }

        public String getTotalHours() {
            return totalHours;
        }

        public void setTotalHours(String totalHours) {
            this.totalHours = totalHours;
        }
    }

    /**
     * The work-order header for the quote. Every field is a String, including woHId and
     * equiPrimMoney, which the outer class holds as ints. The class is static, so an instance can
     * be created without an enclosing QuoteDetailEntity, which reflective deserializers need.
     */
    public static class WoHInfoEntity implements Serializable {
        //        findTime	String	创建时间
//        findCompCode	String	机构编码
//        findCompName	String	机构名称
//        findDeptName	String	部门名称
//        findDeptId	String	部门ID
//        equipName	String	设备名称
//        model	String	型号
//        startUpDate	String	启用日期
//        equiPrimMoney	String	设备价格
        private String findTime;
        private String findCompCode;
        private String findCompName;
        private String findDeptName;
        private String findDeptId;
        private String equipName;
        private String model;
        private String startUpDate;
        private String equiPrimMoney;
        private String woCode;
        private String woHId;
        private String warranty;

        public String getWarranty() {
            return warranty;
        }

        public void setWarranty(String warranty) {
            this.warranty = warranty;
        }

        public String getWoHId() {
            return woHId;
        }

        public void setWoHId(String woHId) {
            this.woHId = woHId;
        }

        public String getWoCode() {
            return woCode;
        }

        public void setWoCode(String woCode) {
            this.woCode = woCode;
        }

        public String getFindTime() {
            return findTime;
        }

        public void setFindTime(String findTime) {
            this.findTime = findTime;
        }

        public String getFindCompCode() {
            return findCompCode;
        }

        public void setFindCompCode(String findCompCode) {
            this.findCompCode = findCompCode;
        }

        public String getFindCompName() {
            return findCompName;
        }

        public void setFindCompName(String findCompName) {
            this.findCompName = findCompName;
        }

        public String getFindDeptName() {
            return findDeptName;
        }

        public void setFindDeptName(String findDeptName) {
            this.findDeptName = findDeptName;
        }

        public String getFindDeptId() {
            return findDeptId;
        }

        public void setFindDeptId(String findDeptId) {
            this.findDeptId = findDeptId;
        }

        public String getEquipName() {
            return equipName;
        }

        public void setEquipName(String equipName) {
            this.equipName = equipName;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getStartUpDate() {
            return startUpDate;
        }

        public void setStartUpDate(String startUpDate) {
            this.startUpDate = startUpDate;
        }

        public String getEquiPrimMoney() {
            return equiPrimMoney;
        }

        public void setEquiPrimMoney(String equiPrimMoney) {
            this.equiPrimMoney = equiPrimMoney;
        }
    }

    /**
     * One row of flowList, holding a time and a text as raw Strings. Nothing here sorts the rows,
     * so list order is whatever order was set.
     */
    public static class FlowListEntity implements Serializable {
        private String flowTime;
        private String flowContent;

        public String getFlowTime() {
            return flowTime;
        }

        public void setFlowTime(String flowTime) {
            this.flowTime = flowTime;
        }

        public String getFlowContent() {
            return flowContent;
        }

        public void setFlowContent(String flowContent) {
            this.flowContent = flowContent;
        }
    }

}
