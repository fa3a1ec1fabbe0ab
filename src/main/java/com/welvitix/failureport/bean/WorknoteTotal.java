/*
 * Holds the fault-report summary counts, all kept as strings, plus the per-engineer counts in
 * engInfo.
 */
package com.welvitix.failureport.bean;

public class WorknoteTotal { // 设备故障报修统计主界面
    public String equiFaultTotalCount;
    public String maintenancing; // 维修中
    public String waitingAllocation; // 待分配
    public String waitingClosing; // 待关闭
    public String waitingReceive; // 接单
    public String receiveOvertime; // 接单超期
    public String completeOvertime; // 完工超期
    public String equiTotalCount; // 设备总台帐数量
    public EngInfo[] engInfo; // 人员信息
    /**
     * Both warn flags use 1 to show and 0 to hide the matching overdue count.
     */
    public int isWarnReceive; // 1：显示超期接单 0：不显示
    public int isWarnComplete; //1 ：显示完工超期 0：不显示

    public static class EngInfo {
        public String endName;
        public String engAccount;
        public String engMaintenancing;
        public String engWaitingClose;
        public String engWaitingReceive;
    }
}
