/*
 * Carries one repair work order's details and moves them between Android components as a
 * Parcelable. The details run from the equipment and failure report through assignment, timing,
 * costs and acceptance. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, so the two lists must change together. Only the fields written there survive a
 * round trip; the rest, such as brand, workPhone, deptId and failureBillId, come back as null or
 * 0. getPictures chooses between failure photos and file info using the platform type of the
 * current login.
 */
package com.welvitix.failureport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;

import java.util.List;

/**
 * 工单详情
 */
public class WorknoteDetail implements Parcelable {
    public long woHId;
    public String equipId; //-------------------设备id
    public String equipCode;
    public String equipName;
    public String manufacturer;
    public String model;
    public String size;
    public String failureDesc; //-------------------报修内容
    public String[] failurePic; //-------------------故障照片
    public String[] failureVideo;// 视频
    public String[] fileInfo;// 文件信息
    public String equiArchNo;// 档案
    public String failureAud;//-------------------语音

    public String findPsn; //------------------- 报修人
    public String findTime; //-------------------报修时间
    public String findDepartment; //-------------------报修部门

    public String telephone;
    public String equipLocation; //------------------位置

    /**
     * A detail that never had its status set keeps the default 0, which matches none of these
     * codes.
     */
    public int status; //-------------------工单状态 报修(型) 1 | 接单(型)2  | 办理(型) 3 | 召回(型) 4
    public String takeWoDate; //-------------------要求完成时间
    public String orderTime;  //------------------- 工单号
    public String actualEndTime; //--------------------实际完成时间
    public String actualBeginTime; //--------------------实际开始时间
    public String closeTime; //--------------------工单关闭时间

    public String operateTime; //--------------------处理时间
    public String[] woPic; //-------照片
    public String wo_desc; //-----多处理内容
    public String woCode;
    public String deptId;
    public String ven;//  "0",
    public String venName;
    public String saveCosts;
    //	 "残余价值",
    public String isSendRepair;//  "N",
    public long failureBillId;
    public String confirmUser;
    public String confirm_account;
    public String confirm_user;
    public String note;

    public String[] ysPic; //验收图片
    public String failure_reason_desc;// 故障原因
    public String unfix_reason;// 不能被修复
    public List<FQABean> problemTitle;// 问题分类
    public String actual_total_cost;// 承修费用
    public List<Engineer> assisAccount;// 协助人

    public String bill_type; //单据类型
    public String freezeState;//  "N",
    public String maintenanceHead; //设备维修组长
    public String planBeginTime;
    public String planEndTime;

    public String brand;
    public String equipSn;// 标识
    public String serviceMode;
    public String serviceModeName;// 服务方式
    public String repairType;
    public String failureLevel;//  "3",
    public String failureLevelName;//  "一般",
    public String branchCode;
    public String branchCodeName;
    public String repairTypeName;//  "维修"
    public String workPhone;// 现场电话

    /**
     * Leaves every field null or 0; all fields are public and are filled by direct assignment.
     */
    public WorknoteDetail() {

    }

    /**
     * Fills only the reported fields, so woHId and status stay 0 and the other fields stay null;
     * the two arrays are stored as passed, not copied.
     */
    public WorknoteDetail(String equipName, String failureDesc, String[] failurePic, String[] woPic, String findPsn, String findTime, String findDepartment, String telephone, String equipCode, String manufacturer, String model) {
        this.equipName = equipName;
        this.failureDesc = failureDesc;
        this.failurePic = failurePic;
        this.findPsn = findPsn;
        this.findTime = findTime;
        this.findDepartment = findDepartment;
        this.telephone = telephone;
        this.equipCode = equipCode;
        this.manufacturer = manufacturer;
        this.model = model;
        this.woPic = woPic;
    }

    /**
     * Reads in write order, not declaration order: the five string arrays follow failureDesc, and
     * failureAud comes after ysPic. Reading one value out of step would shift every later value
     * into the wrong field.
     */
    protected WorknoteDetail(Parcel in) {
        woHId = in.readLong();
        equipId = in.readString();
        equipCode = in.readString();
        equipName = in.readString();
        manufacturer = in.readString();
        model = in.readString();
        size = in.readString();
        failureDesc = in.readString();
        // createStringArray returns null when a null array was written, so a null failurePic comes
        // back as null.
        failurePic = in.createStringArray();
        failureVideo = in.createStringArray();
        fileInfo = in.createStringArray();
        woPic = in.createStringArray();
        ysPic = in.createStringArray();
        failureAud = in.readString();
        findPsn = in.readString();
        findTime = in.readString();
        findDepartment = in.readString();
        telephone = in.readString();
        equipLocation = in.readString();
        status = in.readInt();
        takeWoDate = in.readString();
        orderTime = in.readString();
        actualEndTime = in.readString();
        actualBeginTime = in.readString();
        closeTime = in.readString();
        operateTime = in.readString();
        equiArchNo = in.readString();
        wo_desc = in.readString();
        ven = in.readString();
        venName = in.readString();
        actual_total_cost = in.readString();
        note = in.readString();
        failure_reason_desc = in.readString();
        unfix_reason = in.readString();
        // Needs Engineer.CREATOR to rebuild each element; a null list written by writeTypedList
        // comes back as null.
        assisAccount = in.createTypedArrayList(Engineer.CREATOR);
        bill_type = in.readString();
        freezeState = in.readString();
        maintenanceHead = in.readString();
        planBeginTime = in.readString();
        planEndTime = in.readString();
        woCode = in.readString();
        // problemTitle sits between woCode and repairType in the stream, and FQABean.CREATOR
        // rebuilds each entry.
        problemTitle = in.createTypedArrayList(FQABean.CREATOR);
        repairType = in.readString();
        isSendRepair = in.readString();
        confirm_user = in.readString();
        confirm_account = in.readString();
        confirmUser = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<WorknoteDetail> CREATOR = new Creator<WorknoteDetail>() {
        @Override
        public WorknoteDetail createFromParcel(Parcel in) {
            return new WorknoteDetail(in);
        }

        @Override
        public WorknoteDetail[] newArray(int size) {
            return new WorknoteDetail[size];
        }
    };

    /**
     * 0 means the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(woHId);
        dest.writeString(equipId);
        dest.writeString(equipCode);
        dest.writeString(equipName);
        dest.writeString(manufacturer);
        dest.writeString(model);
        dest.writeString(size);
        dest.writeString(failureDesc);
        dest.writeStringArray(failurePic);
        dest.writeStringArray(failureVideo);
        dest.writeStringArray(fileInfo);
        dest.writeStringArray(woPic);
        dest.writeStringArray(ysPic);
        dest.writeString(failureAud);
        dest.writeString(findPsn);
        dest.writeString(findTime);
        dest.writeString(findDepartment);
        dest.writeString(telephone);
        dest.writeString(equipLocation);
        // status is the only int in the stream, so it must be read back with readInt at this same
        // position.
        dest.writeInt(status);
        dest.writeString(takeWoDate);
        dest.writeString(orderTime);
        dest.writeString(actualEndTime);
        dest.writeString(actualBeginTime);
        dest.writeString(closeTime);
        dest.writeString(operateTime);
        dest.writeString(equiArchNo);
        dest.writeString(wo_desc);
        dest.writeString(ven);
        dest.writeString(venName);
        dest.writeString(actual_total_cost);
        dest.writeString(note);
        dest.writeString(failure_reason_desc);
        dest.writeString(unfix_reason);
        dest.writeTypedList(assisAccount);
        dest.writeString(bill_type);
        dest.writeString(freezeState);
        dest.writeString(maintenanceHead);
        dest.writeString(planBeginTime);
        dest.writeString(planEndTime);
        dest.writeString(woCode);
        dest.writeTypedList(problemTitle);
        dest.writeString(repairType);
        dest.writeString(isSendRepair);
        dest.writeString(confirm_user);
        dest.writeString(confirm_account);
        dest.writeString(confirmUser);
    }

    /**
     * Looks up the current login on every call: platform type 1 gives failurePic, and any other
     * type gives fileInfo. Either result may be null. For example, a detail built by the
     * 11-argument constructor returns null on a non-1 platform, because that constructor never
     * sets fileInfo.
     */
    public String[] getPictures() { // 平台类型为1时取故障照片，否则取文件信息
        if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1) {
            return failurePic;
        }
        return fileInfo;
    }

    public String[] getFailureVideo() {
        return failureVideo;
    }
}
