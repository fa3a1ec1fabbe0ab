/*
 * Plain holder for one workflow activity record; create_time and complete_time are separate fields
 * from the upper-case COMPLETE_TIME, and isLocal starts false.
 */
package com.welvitix.hr.bean;

public class WorkFlow {
    public String create_time;
    public String ACTIVITY_INS_ID;
    public String NAME;
    public String WORKITEM_INS_ID;
    public String COMPLETE_TIME;
    public String REMARK;
    public String complete_time;
    public String USER_ENTITY_NAME;
    public String PROC_INSTANCE_ID;

    public String type;
    public String filePath;
    public boolean isLocal=false;
}
