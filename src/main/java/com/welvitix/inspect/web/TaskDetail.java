package com.welvitix.inspect.web;

import com.welvitix.inspect.bean.CheckItem;
import com.welvitix.inspect.bean.TaskPoint;

/**
 * 任务详情(单个巡检点)
 *
 */
public class TaskDetail {

    /**
     * The Check task d id.
     */
    public int checkTaskDetailId;
    public int checkTaskHId;
    public int lineHId;
    public int lineDetailId;
    public int checkitemId;
    /**
     * The Check item name.
     */
    public String checkItemName;
    /**
     * The Order num.
     */
    public int orderNum;
    /**
     * The Note.
     */
    public String note;
    /**
     * The Sites id.
     */
    public String sitesId;
    /**
     * The Sites name.
     */
    public String sitesName;
    /**
     * The Check time.
     */
    public String checkTime;
    /**
     * The Check psn.
     */
    public String checkPsn;
    /**
     * The Modify psn.
     */
    public String modifyPsn;
    /**
     * The Modify time.
     */
    public String modifyTime;
    /**
     * The Equip name.
     */
    public String equipName;
    /**
     * The Equipment code.
     */
    public String equipCode;
    /**
     * The Is uncheck.
     */
    public String isUncheck;
    /**
     * The Failure dese.
     */
    public String failureDese;
    /**
     * The Failure bill id.
     */
    public Integer failureBillId;

    public int uploadState;
    /**
     * The Dept name.
     */
    public String deptName;

    public String checkResult;
    public String equiId;
    public String barCode;
    public String specificLocation;
    public String equipSize;
    public String uploadTime;
    public String uploadPdaNo;

    /**
     * Sets convertToTaskPoint task point
     *
     * @return the task point
     */
    public TaskPoint convertToTaskPoint (){
        // A detail id of 0 means there is no record, so null is returned and callers must check
        // for it.
        if (checkTaskDetailId == 0) {
            return null;
        }
        // Only the site id and name are copied. Type is always 0 here.
        TaskPoint point = new TaskPoint();
        point.setSiteId(sitesId);
        point.setPointName(sitesName);
        point.setType(0);
        return point;
    }

    /**
     * Sets convertToCheckItem check item
     *
     * @return the check item
     */
    public CheckItem convertToCheckItem (){
        // Same rule as convertToTaskPoint: an id of 0 returns null.
        if (checkTaskDetailId == 0) {
            return null;
        }
        CheckItem item = new CheckItem();

        // The int id is widened to long for CheckItem.
        item.setId((long) this.checkTaskDetailId);
        // A null site id becomes "", while the other string fields below are passed through and
        // may stay null.
        item.setSiteId(null == this.sitesId?"":this.sitesId);

        item.setCheckItemName(this.checkItemName);
        item.setCheckResult(this.checkResult);
        item.setEquipName(equipName);
        item.setEquipCode(equipCode);
        item.setIsUncheck(isUncheck);
        item.setNote(note);
        item.setOrderNum(orderNum);
        item.setUploadPdaNo(uploadPdaNo);

        item.setBarCode(barCode);
        item.setSpecificLocation(specificLocation);
        item.setEquipSize(equipSize);
        item.setDeptName(deptName);

        return item;
    }
}
