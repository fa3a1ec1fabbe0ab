/*
 * Holds one inspection check item: its task and site, its equipment, the check result and
 * exception details, and upload bookkeeping. fastjson serializes it, and the fields marked
 * serialize=false are left out of the JSON. It also moves between Android components as a
 * Parcelable, and the Parcel constructor must read fields in exactly the order writeToParcel
 * writes them. getTaskDetailId derives its value from id rather than from the stored field, and
 * getSameEquipList lazily seeds a list with a copy of this item.
 */
package com.welvitix.inspect.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检项
 */

public class CheckItem implements Parcelable {

    /**
     * 任务id
     */
    private Long taskId;
    /**
     * 任务点id
     */
    private String siteId;
    /**
     * 巡检点设备id
     */
    private String equipCode;
    /**
     * 巡检点设备名称
     */
    private String equipName;

    private String deptName;
    /**
     * 巡检项
     */
    private String checkItemName;
    /**
     * 异常描述
     */
    private String failureDese;
    /**
     * 检查结果
     */
    private String checkResult;
    /**
     * 检查时间
     */
    private String checkTime;
    /**
     * 上传pda编号
     */
    private String uploadPdaNo;
    /**
     * 实际巡检人员
     */
    private String realCheckPsn;
    /**
     * 上传时间
     */
    private String uploadTime;
    /**
     * 备注
     */
    private String note;
    /**
     * id
     */
    @JSONField(serialize=false)
    private Long id;
    /**
     * 顺序
     */
    @JSONField(serialize=false)
    private Integer orderNum;

    /**
     * 具体位置
     */
    private String specificLocation;
    /**
     * 设备详情
     */
    private String equipSize;

    /**
     * 一物多检或多检
     */
    private boolean multiCheckList;

    /**
     * 扫码结果
     */
    private String barCode;
    /**
     * 标记检查项正常或者异常或者空
     * 0：未检查
     * 1（CHECK_CORRECT）：正常
     * 2（CHECK_INCORRECT）：异常
     */
    @JSONField(serialize=false)
    private int isCorrect;
    /**
     * Values for isCorrect; a new item starts at CHECK_DEFAULT because an int field defaults to 0.
     */
    public static int CHECK_DEFAULT = 0;
    public static int CHECK_CORRECT = 1;
    public static int CHECK_INCORRECT = 2;
    /**
     * 提交时判断该巡检项是否提交过
     * 0:未提交
     * 1:已提交
     */
    @JSONField(serialize=false)
    private int isUploaded;

    /**
     * 上传时使用，此巡检项从未开始
     */
    @JSONField(serialize=false)
    private String isUncheck;

    /**
     * 异常描述，漏检，上传时使用
     */
    private String failureDeseBack;

    public List<Integer> getReasonList() {
        return reasonList;
    }

    public void setReasonList(List<Integer> reasonList) {
        this.reasonList = reasonList;
    }

    /**
     * 异常原因ids
     */
    private List<Integer> reasonList;

    public String getReasonListStr() {
        return reasonListStr;
    }

    public void setReasonListStr(String reasonListStr) {
        this.reasonListStr = reasonListStr;
    }

    /**
     * 异常原因ids字符串
     */
    private String reasonListStr;

    public boolean isMultiCheckList() {
        return multiCheckList;
    }

    public void setMultiCheckList(boolean multiCheckList) {
        this.multiCheckList = multiCheckList;
    }

    /**
     * 相同设备的巡检项
     */
    @JSONField(serialize=false)
    private List<CheckItem> sameEquipList;

    /**
     * taskDetailId，提交后端时使用
     */
    private String taskDetailId;

    @JSONField(serialize=false)
    private String siteIdPlaceholderUnused;

    public String getFailureDeseBack() {
        return failureDeseBack;
    }

    public void setFailureDeseBack(String failureDeseBack) {
        this.failureDeseBack = failureDeseBack;
    }

    public String getSpecificLocation() {
        return specificLocation;
    }

    public void setSpecificLocation(String specificLocation) {
        this.specificLocation = specificLocation;
    }

    public String getEquipSize() {
        return equipSize;
    }

    public void setEquipSize(String equipSize) {
        this.equipSize = equipSize;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getEquipCode() {
        return equipCode;
    }

    public void setEquipCode(String equipCode) {
        this.equipCode = equipCode;
    }

    public String getEquipName() {
        return equipName;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public String getCheckItemName() {
        return checkItemName;
    }

    public void setCheckItemName(String checkItemName) {
        this.checkItemName = checkItemName;
    }

    public String getFailureDese() {
        return failureDese;
    }

    public void setFailureDese(String failureDese) {
        this.failureDese = failureDese;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getUploadPdaNo() {
        return uploadPdaNo;
    }

    public void setUploadPdaNo(String uploadPdaNo) {
        this.uploadPdaNo = uploadPdaNo;
    }

    public String getRealCheckPsn() {
        return realCheckPsn;
    }

    public void setRealCheckPsn(String realCheckPsn) {
        this.realCheckPsn = realCheckPsn;
    }

    public String getIsUncheck() {
        return isUncheck;
    }

    public void setIsUncheck(String isUncheck) {
        this.isUncheck = isUncheck;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }

    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    /**
     * Ignores the stored taskDetailId and derives the value from id, so an item with id 42 yields
     * "42" and one with a null id yields "0".
     */
    public String getTaskDetailId() {
        return String.valueOf(id == null? 0L : id);
    }

    /**
     * Built on first access with a single copy of this item, so it is never null or empty when
     * read here. The copy is a snapshot, and later changes to this item's fields do not reach it.
     */
    public List<CheckItem> getSameEquipList() {
        if (sameEquipList == null) {
            sameEquipList = new ArrayList<>();
            sameEquipList.add(new CheckItem(this));
        }
        return sameEquipList;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * Leaves every field at its default: isCorrect and isUploaded at 0, multiCheckList false,
     * object fields null.
     */
    public CheckItem() {
    }

    /**
     * Copies the scalar fields one by one. multiCheckList, reasonList, reasonListStr,
     * failureDeseBack and sameEquipList stay at their defaults, so the copy builds its own
     * sameEquipList when first asked.
     */
    public CheckItem(CheckItem checkItem) {
        this.id = checkItem.id;
        this.taskId = checkItem.taskId;
        this.siteId = checkItem.siteId;
        this.equipCode = checkItem.equipCode;
        this.equipName = checkItem.equipName;
        this.checkItemName = checkItem.checkItemName;
        this.failureDese = checkItem.failureDese;
        this.checkResult = checkItem.checkResult;
        this.checkTime = checkItem.checkTime;
        this.uploadPdaNo = checkItem.uploadPdaNo;
        this.realCheckPsn = checkItem.realCheckPsn;
        this.isUncheck = checkItem.isUncheck;
        this.uploadTime = checkItem.uploadTime;
        this.note = checkItem.note;
        this.orderNum = checkItem.orderNum;
        this.barCode = checkItem.barCode;
        this.isCorrect = checkItem.isCorrect;
        this.isUploaded = checkItem.isUploaded;

        this.taskDetailId = checkItem.taskDetailId;
        this.specificLocation = checkItem.specificLocation;
        this.equipSize = checkItem.equipSize;
        this.deptName = checkItem.deptName;
    }

    /**
     * Sets only id, so getTaskDetailId already works while every other field stays at its default.
     */
    public CheckItem(Long id) {
        this.id = id;
    }

    /**
     * taskDetailId, reasonList, multiCheckList, failureDeseBack and sameEquipList are not
     * parameters and stay at their defaults.
     */
    public CheckItem(Long id, Long taskId, String siteId, String equipCode, String equipName, String checkItemName, String failureDese, String checkResult, String checkTime, String uploadPdaNo, String realCheckPsn, String isUncheck, String uploadTime, String note, Integer orderNum, String barCode, int isCorrect, int isUploaded, String specificLocation, String equipSize, String deptName, String reasonListStr) {
        this.id = id;
        this.taskId = taskId;
        this.siteId = siteId;
        this.equipCode = equipCode;
        this.equipName = equipName;
        this.checkItemName = checkItemName;
        this.failureDese = failureDese;
        this.checkResult = checkResult;
        this.checkTime = checkTime;
        this.uploadPdaNo = uploadPdaNo;
        this.realCheckPsn = realCheckPsn;
        this.isUncheck = isUncheck;
        this.uploadTime = uploadTime;
        this.note = note;
        this.orderNum = orderNum;
        this.barCode = barCode;
        this.isCorrect = isCorrect;
        this.isUploaded = isUploaded;

        this.specificLocation = specificLocation;
        this.equipSize = equipSize;
        this.deptName = deptName;
        this.reasonListStr = reasonListStr;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Any change to one side must be mirrored in
     * the other, or every later field is read out of place. Fields absent from both, such as
     * multiCheckList, reasonListStr and failureDeseBack, come back with their defaults.
     */
    protected CheckItem(Parcel in) {
        equipCode = in.readString();
        equipName = in.readString();
        checkItemName = in.readString();
        failureDese = in.readString();
        checkResult = in.readString();
        checkTime = in.readString();
        uploadPdaNo = in.readString();
        realCheckPsn = in.readString();
        uploadTime = in.readString();
        note = in.readString();
        barCode = in.readString();
        // A flag byte of 0 means the boxed value was null; otherwise the value follows it. The
        // same pattern is used for taskId and orderNum.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        if (in.readByte() == 0) {
            taskId = null;
        } else {
            taskId = in.readLong();
        }
        siteId = in.readString();
        if (in.readByte() == 0) {
            orderNum = null;
        } else {
            orderNum = in.readInt();
        }
        isCorrect = in.readInt();
        isUploaded = in.readInt();
        isUncheck = in.readString();
        taskDetailId = in.readString();
        specificLocation = in.readString();
        equipSize = in.readString();
        deptName = in.readString();

        // readList fills an existing list, so one must be present
        reasonList = new ArrayList<>();
        in.readList(reasonList, Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor relies on, from equipCode
        // through deptName and then reasonList.
        dest.writeString(equipCode);
        dest.writeString(equipName);
        dest.writeString(checkItemName);
        dest.writeString(failureDese);
        dest.writeString(checkResult);
        dest.writeString(checkTime);
        dest.writeString(uploadPdaNo);
        dest.writeString(realCheckPsn);
        dest.writeString(uploadTime);
        dest.writeString(note);
        dest.writeString(barCode);
        // Parcel has no null for primitive values, so each nullable Long or Integer is preceded by
        // a 0/1 flag byte that the reader checks first.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        if (taskId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(taskId);
        }
        dest.writeString(siteId);
        if (orderNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(orderNum);
        }
        dest.writeInt(isCorrect);
        dest.writeInt(isUploaded);
        dest.writeString(isUncheck);
        dest.writeString(taskDetailId);
        dest.writeString(specificLocation);
        dest.writeString(equipSize);
        dest.writeString(deptName);

        // Written last to match the reader, which rebuilds it into a new ArrayList.
        dest.writeList(reasonList);
    }

    /**
     * Android looks up this static field by name to rebuild CheckItem objects and arrays from a
     * Parcel.
     */
    public static final Creator<CheckItem> CREATOR = new Creator<CheckItem>() {
        @Override
        public CheckItem createFromParcel(Parcel in) {
            return new CheckItem(in);
        }

        @Override
        public CheckItem[] newArray(int size) {
            return new CheckItem[size];
        }
    };
}
