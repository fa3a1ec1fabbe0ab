/*
 * Holds one inspection task as a mutable bean that moves two ways: fastjson maps it to and from
 * JSON through its getters and setters, and Android's Parcel mechanism copies it between
 * components through writeToParcel, the protected Parcel constructor and CREATOR. The two paths
 * carry different fields. JSON output uses the key checkTaskHId for id and omits updateTimeStemp.
 * The parcel carries every field except updateTimeStemp and writes id last. No method validates or
 * derives a value; each field is stored exactly as given.
 */
package com.welvitix.inspect.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 任务
 */

public class MyTask implements Parcelable {

    /**
     * fastjson reads and writes this field under the JSON key checkTaskHId instead of id, so the
     * payload key and the Java name differ; as a boxed Long it stays null until set, and both
     * parcel paths let that null through via writeValue and readValue.
     */
    @JSONField(name = "checkTaskHId")
    private Long id;

    /**
     * 账户
     */
    private String account;

    /**
     * SHIFTCODE
     */
    private String classShift; //SHIFTCODE

    /**
     * LINECODE
     */
    private String lineCode; //LINECODE

    /**
     * CLASSTEAM
     */
    private String classTeam; //CLASSTEAM

    /**
     * SITESTOTAL
     */
    private Integer sitesTotal; //SITESTOTAL

    /**
     * taskName
     */
    private String taskName; //taskName

    /**
     * TASKCODE
     */
    private String taskCode; //TASKCODE

    /**
     * ROUNDSNUM
     */
    private Integer roundsNum; //ROUNDSNUM

    /**
     * POSTID
     */
    private Integer postId; //POSTID

    /**
     * Boxed like sitesTotal, roundsNum and postId, so it can be null when not provided, unlike the
     * primitive counts, state and isUploaded, which fall back to 0.
     */
    private Integer equipTotal; //EQUIPTOTAL

    /**
     * TASKDATE
     */
    private String taskDate; //TASKDATE

    /**
     * MODIFYPSN
     */
    private String modifyPsn; //MODIFYPSN

    /**
     * CHECKPSN
     */
    private String checkPsn; //CHECKPSN

    /**
     * CHECKITEMTOTAL
     */
    private String checkitemTotal; //CHECKITEMTOTAL

    /**
     * PLANBEGINTIME
     */
    private String planBeginTime; //PLANBEGINTIME

    /**
     * PLANENDTIME
     */
    private String planEndTime; //PLANENDTIME

    /**
     * REALBEGINTIME
     */
    private String realBeginTime; //REALBEGINTIME

    /**
     * REALENDTIME
     */
    private String realEndTime; //REALENDTIME

    /**
     * PROVISIONTIMECOST
     */
    private String provisionTimeCost; //PROVISIONTIMECOST

    /**
     * REALTIMECOST
     */
    private String realTimeCost; //REALTIMECOST

    /**
     * UNFIXQUIP
     */
    private String unFixquip; //UNFIXQUIP

    /**
     * UNPUBACKEQUIP
     */
    private String unPuBackEquip; //UNPUBACKEQUIP

    /**
     * SCRAPUNCHECK
     */
    private String scrapUncheck; //SCRAPUNCHECK

    /**
     * UNRECORDEQUIP
     */
    private String unRecordEquip; //UNRECORDEQUIP

    /**
     * NOTE
     */
    private String note; //NOTE

    /**
     * HeadSign
     */
    private String headSign; //HeadSign
    /**
     * 任务下的点的总数
     */
    private int counts;
    /**
     * 任务状态
     */
    private int state;
    /**
     * 是否完成上传
     */
    private int isUploaded;
    /**
     * 最新修改时间
     */
    @JSONField(serialize = false)
    private long updateTimeStemp;

    /**
     * Empty instance with every reference field null and every primitive 0, for callers that fill
     * the task through setters.
     */
    public MyTask() {
    }

    /**
     * Sets only id, leaving every other field null or 0.
     */
    public MyTask(Long id) {
        this.id = id;
    }

    /**
     * Takes one argument per field in declaration order and copies each unchanged, with no null
     * checks; because many neighbouring parameters are Strings, swapping two arguments still
     * compiles and silently stores values in the wrong fields.
     */
    public MyTask(Long id, String account, String classShift, String lineCode, String classTeam,
                  Integer sitesTotal, String taskName, String taskCode, Integer roundsNum,
                  Integer postId, Integer equipTotal, String taskDate, String modifyPsn, String checkPsn,
                  String checkitemTotal, String planBeginTime, String planEndTime, String realBeginTime,
                  String realEndTime, String provisionTimeCost, String realTimeCost, String unFixquip,
                  String unPuBackEquip, String scrapUncheck, String unRecordEquip, String note,
                  String headSign, int counts, int state, int isUploaded, long updateTimeStemp) {
        this.id = id;
        this.account = account;
        this.classShift = classShift;
        this.lineCode = lineCode;
        this.classTeam = classTeam;
        this.sitesTotal = sitesTotal;
        this.taskName = taskName;
        this.taskCode = taskCode;
        this.roundsNum = roundsNum;
        this.postId = postId;
        this.equipTotal = equipTotal;
        this.taskDate = taskDate;
        this.modifyPsn = modifyPsn;
        this.checkPsn = checkPsn;
        this.checkitemTotal = checkitemTotal;
        this.planBeginTime = planBeginTime;
        this.planEndTime = planEndTime;
        this.realBeginTime = realBeginTime;
        this.realEndTime = realEndTime;
        this.provisionTimeCost = provisionTimeCost;
        this.realTimeCost = realTimeCost;
        this.unFixquip = unFixquip;
        this.unPuBackEquip = unPuBackEquip;
        this.scrapUncheck = scrapUncheck;
        this.unRecordEquip = unRecordEquip;
        this.note = note;
        this.headSign = headSign;
        this.counts = counts;
        this.state = state;
        this.isUploaded = isUploaded;
        this.updateTimeStemp = updateTimeStemp;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getClassShift() {
        return classShift;
    }

    public void setClassShift(String classShift) {
        this.classShift = classShift;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getClassTeam() {
        return classTeam;
    }

    public void setClassTeam(String classTeam) {
        this.classTeam = classTeam;
    }

    public Integer getSitesTotal() {
        return sitesTotal;
    }

    public void setSitesTotal(Integer sitesTotal) {
        this.sitesTotal = sitesTotal;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public Integer getRoundsNum() {
        return roundsNum;
    }

    public void setRoundsNum(Integer roundsNum) {
        this.roundsNum = roundsNum;
    }

    public Integer getPostId() {
        return postId;
    }

    public void setPostId(Integer postId) {
        this.postId = postId;
    }

    public Integer getEquipTotal() {
        return equipTotal;
    }

    public void setEquipTotal(Integer equipTotal) {
        this.equipTotal = equipTotal;
    }

    public String getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }

    public String getModifyPsn() {
        return modifyPsn;
    }

    public void setModifyPsn(String modifyPsn) {
        this.modifyPsn = modifyPsn;
    }

    public String getCheckPsn() {
        return checkPsn;
    }

    public void setCheckPsn(String checkPsn) {
        this.checkPsn = checkPsn;
    }

    /**
     * Returned as a String although the other totals are Integer; a caller needing a number must
     * parse it and handle null or non-numeric text itself.
     */
    public String getCheckitemTotal() {
        return checkitemTotal;
    }

    public void setCheckitemTotal(String checkitemTotal) {
        this.checkitemTotal = checkitemTotal;
    }

    /**
     * Times and durations are kept as raw strings with no format enforced here, so any comparison
     * or arithmetic depends on whatever text the source supplied.
     */
    public String getPlanBeginTime() {
        return planBeginTime;
    }

    public void setPlanBeginTime(String planBeginTime) {
        this.planBeginTime = planBeginTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getRealBeginTime() {
        return realBeginTime;
    }

    public void setRealBeginTime(String realBeginTime) {
        this.realBeginTime = realBeginTime;
    }

    public String getRealEndTime() {
        return realEndTime;
    }

    public void setRealEndTime(String realEndTime) {
        this.realEndTime = realEndTime;
    }

    public String getProvisionTimeCost() {
        return provisionTimeCost;
    }

    public void setProvisionTimeCost(String provisionTimeCost) {
        this.provisionTimeCost = provisionTimeCost;
    }

    public String getRealTimeCost() {
        return realTimeCost;
    }

    public void setRealTimeCost(String realTimeCost) {
        this.realTimeCost = realTimeCost;
    }

    public String getUnFixquip() {
        return unFixquip;
    }

    public void setUnFixquip(String unFixquip) {
        this.unFixquip = unFixquip;
    }

    public String getUnPuBackEquip() {
        return unPuBackEquip;
    }

    public void setUnPuBackEquip(String unPuBackEquip) {
        this.unPuBackEquip = unPuBackEquip;
    }

    public String getScrapUncheck() {
        return scrapUncheck;
    }

    public void setScrapUncheck(String scrapUncheck) {
        this.scrapUncheck = scrapUncheck;
    }

    public String getUnRecordEquip() {
        return unRecordEquip;
    }

    public void setUnRecordEquip(String unRecordEquip) {
        this.unRecordEquip = unRecordEquip;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getHeadSign() {
        return headSign;
    }

    public void setHeadSign(String headSign) {
        this.headSign = headSign;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    /**
     * Raw int with no range check anywhere in this class.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Stored as an int rather than a boolean; this class attaches no meaning to particular values.
     */
    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    /**
     * JSON output omits this value and the parcel does not carry it, so a task rebuilt from a
     * Parcel reads 0 here.
     */
    public long getUpdateTimeStemp() {
        return updateTimeStemp;
    }

    public void setUpdateTimeStemp(long updateTimeStemp) {
        this.updateTimeStemp = updateTimeStemp;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors, only strings, boxed numbers and
     * ints.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed sequence that the Parcel constructor must read back in exactly the
     * same order with matching calls. Adding, removing or reordering a line on one side only
     * shifts every later field. Strings go through writeString and boxed numbers through
     * writeValue, and both accept null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        dest.writeString(this.classShift);
        dest.writeString(this.lineCode);
        dest.writeString(this.classTeam);
        // writeValue records a type tag before the number, so a null sitesTotal comes back as
        // null, whereas writeInt would throw while unboxing a null Integer.
        dest.writeValue(this.sitesTotal);
        dest.writeString(this.taskName);
        dest.writeString(this.taskCode);
        dest.writeValue(this.roundsNum);
        dest.writeValue(this.postId);
        dest.writeValue(this.equipTotal);
        dest.writeString(this.taskDate);
        dest.writeString(this.modifyPsn);
        dest.writeString(this.checkPsn);
        dest.writeString(this.checkitemTotal);
        dest.writeString(this.planBeginTime);
        dest.writeString(this.planEndTime);
        dest.writeString(this.realBeginTime);
        dest.writeString(this.realEndTime);
        dest.writeString(this.provisionTimeCost);
        dest.writeString(this.realTimeCost);
        dest.writeString(this.unFixquip);
        dest.writeString(this.unPuBackEquip);
        dest.writeString(this.scrapUncheck);
        dest.writeString(this.unRecordEquip);
        dest.writeString(this.note);
        dest.writeString(this.headSign);
        dest.writeInt(this.counts);
        dest.writeInt(this.state);
        dest.writeInt(this.isUploaded);
        // id is written last, so the constructor must read it last; a task with a null id arrives
        // with a null id.
        dest.writeValue(this.id);
    }

    /**
     * Rebuilds a task from a parcel produced by writeToParcel and is protected so instances come
     * through CREATOR; updateTimeStemp is not read and stays 0.
     */
    protected MyTask(Parcel in) {
        this.account = in.readString();
        this.classShift = in.readString();
        this.lineCode = in.readString();
        this.classTeam = in.readString();
        // readValue returns Object, and this cast succeeds only because the matching slot was
        // written by writeValue with an Integer or null.
        this.sitesTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.taskName = in.readString();
        this.taskCode = in.readString();
        this.roundsNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.postId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.equipTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.taskDate = in.readString();
        this.modifyPsn = in.readString();
        this.checkPsn = in.readString();
        this.checkitemTotal = in.readString();
        this.planBeginTime = in.readString();
        this.planEndTime = in.readString();
        this.realBeginTime = in.readString();
        this.realEndTime = in.readString();
        this.provisionTimeCost = in.readString();
        this.realTimeCost = in.readString();
        this.unFixquip = in.readString();
        this.unPuBackEquip = in.readString();
        this.scrapUncheck = in.readString();
        this.unRecordEquip = in.readString();
        this.note = in.readString();
        this.headSign = in.readString();
        this.counts = in.readInt();
        this.state = in.readInt();
        this.isUploaded = in.readInt();
        this.id = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android looks up this public static field named CREATOR when unparceling a MyTask, for
     * example from an Intent extra or a Bundle, so renaming it or making it non-static breaks
     * reading.
     */
    public static final Parcelable.Creator<MyTask> CREATOR = new Parcelable.Creator<MyTask>() {
        @Override
        public MyTask createFromParcel(Parcel source) {
            return new MyTask(source);
        }

        @Override
        public MyTask[] newArray(int size) {
            // Returns an array of the requested length filled with nulls, which the framework uses
            // when reading MyTask arrays.
            return new MyTask[size];
        }
    };
}
