/*
 * Holds one bill list row as public fields and moves it between Android components through a
 * Parcel, writing and reading every field in one fixed order. randomBuild fills some of the fields
 * with random numbers and fixed text. generate calls randomBuild repeatedly to build a list of
 * rows. Fields that randomBuild does not set stay null.
 */
package com.welvitix.failureport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 外包管控单据列表项管理类
 * 新增：0
 * 下达：1
 * 已接收：2
 */
public class WbzkBillListItem implements Parcelable{

    public String id;
    public String compCode;//组织机构code
    public String compName;//所属组织机构
    public String deptName;//所属科室
    public String deptId;//所属科室id
    public String externalUnit;//外部单位id
    public String externalUnitName;
    public String internalDepart;//内部人员主管科室
    public String internalDepartName;//内部人员主管科室
    public String serviceEng;//服务工程师id
    public String equipId;//设备id
    public String equipCode;//设备编号
    public String equipName;//设备名称
    public String billCode;//单据编号
    public String billName;//单据名称
    public String beginTime;//开始时间
    public String endTime;//结束时间
    public int billType;//单据类型 0：新增、1：下达、2：已接收
    public String totalStandardRate;// 总进度
    public String countdownDays;// 剩余天数
    /************表单**************/
    public String size;//尺寸
    public String model;//规格型号
    public String labourCost;//劳务费用
    public String sparepartCost;//备件费用
    public String totalCost;

    /**
     * The Parcelable framework uses this static field to rebuild items: createFromParcel hands the
     * parcel to the protected constructor, and newArray makes typed arrays of the requested size.
     */
    public static final Creator<WbzkBillListItem> CREATOR = new Creator<WbzkBillListItem>() {
        @Override
        public WbzkBillListItem createFromParcel(Parcel in) {
            return new WbzkBillListItem(in);
        }

        @Override
        public WbzkBillListItem[] newArray(int size) {
            return new WbzkBillListItem[size];
        }
    };

    public WbzkBillListItem(){}
    /**
     * Reads fields in exactly the order writeToParcel writes them, all as strings except billType,
     * which uses readInt. Adding, removing or reordering a field on one side only shifts every
     * later read.
     */
    protected WbzkBillListItem(Parcel in) {
        id = in.readString();
        compCode = in.readString();
        compName = in.readString();
        deptName = in.readString();
        deptId = in.readString();
        externalUnit = in.readString();
        externalUnitName = in.readString();
        internalDepart = in.readString();
        internalDepartName = in.readString();
        serviceEng = in.readString();
        equipId = in.readString();
        equipCode = in.readString();
        equipName = in.readString();
        billCode = in.readString();
        billName = in.readString();
        beginTime = in.readString();
        endTime = in.readString();
        billType = in.readInt();
        totalStandardRate = in.readString();
        countdownDays = in.readString();
        size = in.readString();
        model = in.readString();
        labourCost = in.readString();
        sparepartCost = in.readString();
        totalCost = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(compCode);
        dest.writeString(compName);
        dest.writeString(deptName);
        dest.writeString(deptId);
        dest.writeString(externalUnit);
        dest.writeString(externalUnitName);
        dest.writeString(internalDepart);
        dest.writeString(internalDepartName);
        dest.writeString(serviceEng);
        dest.writeString(equipId);
        dest.writeString(equipCode);
        dest.writeString(equipName);
        dest.writeString(billCode);
        dest.writeString(billName);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeInt(billType);
        dest.writeString(totalStandardRate);
        dest.writeString(countdownDays);
        dest.writeString(size);
        dest.writeString(model);
        dest.writeString(labourCost);
        dest.writeString(sparepartCost);
        dest.writeString(totalCost);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
    /**
     * Math.random() lies in [0,1), so (int)(Math.random() * 1000) is 0 to 999 and id looks like
     * "742ID". beginTime and endTime are fixed. compCode, compName, deptId, externalUnit,
     * serviceEng and the cost fields are never set and stay null.
     */
    public static WbzkBillListItem randomBuild(){
        WbzkBillListItem item = new WbzkBillListItem();
        item.id = (int)(Math.random() * 1000) + "ID";
        item.deptName = (int)(Math.random() * 1000) + "-样例医疗中心";
        item.beginTime = "2019.02.01";
        item.endTime = "2019.10.31";
        item.equipCode = "SBTZ1000" + (int)(Math.random() * 1000);
        item.equipName = "手术台" + (int)(Math.random() * 1000);
        item.billCode = "DJJH2019" + (int)(Math.random() * 1000);
        item.billName = "总院急救室每季度包养" + (int)(Math.random() * 1000);
        // Casting a value in [0,3) to int gives only 0, 1 or 2, so every generated row takes one
        // of the three listed bill types.
        item.billType = (int)(Math.random() * 3);
        // The int plus 1 is added before concatenation with "", so a random value of 0.995 gives
        // 99 + 1 = "100"; the result ranges from "1" to "100".
        item.totalStandardRate = (int)(Math.random() * 100) + 1 +"";
        item.countdownDays = (int)(Math.random() * 100) + 1+"";
        return item;
    }
    /**
     * Each row comes from its own randomBuild call; a size of 0 or less skips the loop and returns
     * an empty list.
     */
    public static List<WbzkBillListItem> generate(int size){
        List<WbzkBillListItem> list = new ArrayList<>();
        for(int i = 0; i < size; i++){
            list.add(randomBuild());
        }
        return list;
    }
}
