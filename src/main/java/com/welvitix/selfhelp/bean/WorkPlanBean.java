/*
 * Describes one day of a work plan: its date, a record status, whether attendance rules apply, and
 * lists of leave periods (Tand), schedules (SchedulBean holding SchedulDetail items) and clock-in
 * records. All fields are public and mutable, and the nested classes are plain data holders.
 */
package com.welvitix.selfhelp.bean;

import java.util.ArrayList;

public class WorkPlanBean {
    public String date;
    public static final int STATUS_NORMAL = 0;//正常
    public static final int STATUS_UNUSUAL = 1;
    public int recordStatus = 2;//2是没有记录
    public static final int RELATED = 0; //考勤制度相关
    /**
     * Starts at -1, which matches no constant declared here, so an unset value differs from
     * RELATED (0).
     */
    public int isRelated = -1;
    public ArrayList<Tand> tandv;
    public ArrayList<SchedulBean> scheduling;
    public ArrayList<ClockInRecord> records;

    public static class Tand {
        public float amount;
        public String name;
        public String bDate;
        public String bPeriod;
        public String ePeriod;
        public String eDate;
    }

    public static class SchedulBean {
        public String schedulingN;
        public String schedulingC;
        public int itemType;
        public ArrayList<SchedulDetail> detail;
    }

    public static class SchedulDetail {
        public int code;
        public String scheduling;//排班班次
        public String description;
        public int schedulingCode;
        public long schedulingTime;//排班时间
        public String attTime;//打卡时间
        public String attendance;//考情类别
        /**
         * Both statuses start at -1 until a value is assigned.
         */
        public int attStatus = -1;
        public int reissueStatus = -1;
        public String attStatusText;//考勤异常描述
    }
}
