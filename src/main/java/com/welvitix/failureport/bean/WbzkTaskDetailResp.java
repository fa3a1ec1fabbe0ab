/*
 * Holds a task detail response with its list of steps, and supports copying through clone so that
 * the copy gets its own step list. The nested MaintTaskStep is Parcelable, but the outer class is
 * not. generate builds numbered placeholder steps.
 */
package com.welvitix.failureport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单详情接口数据类
 * */
public class WbzkTaskDetailResp implements Cloneable {

    /**
     * Starts as an empty string, while the other String fields start as null.
     */
    public String note ="";
    public String maintainTaskHid;
    public List<MaintTaskStep> maintTaskStep;
    public String billCode;
    public String submitDate;
    public String account;
    //0未下达 ，1已下达 2已接受
    public int actionType;
    /***********************************************
     *  克隆时为步骤列表新建一个列表，
     *  避免与原对象共用同一个列表。
     ***********************************************
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field by reference or value, so string fields are shared, which
        // is harmless because strings are immutable.
        WbzkTaskDetailResp newBean = (WbzkTaskDetailResp) super.clone();

        if(maintTaskStep != null){
            // The new list holds the same MaintTaskStep objects. Adding or removing steps in the
            // copy leaves the original list untouched, but changing a step's fields shows in both.
            // If maintTaskStep is null, the copy keeps the null it got from super.clone.
            newBean.maintTaskStep = new ArrayList<>();
            newBean.maintTaskStep.addAll(maintTaskStep);
        }
        return newBean;
    }

    public static class MaintTaskStep implements Parcelable{
        /**
         * Strings default to "" except planHours, planCost and actualCost, which default to null,
         * so readers of these fields must handle both.
         */
        public String id = "";
        public String orderNote = "";
        public String itemTitle = "";
        public String stepDesc = "";
        public String stepResult = "";
        public String note = "";
        public String srcBilltype = "";
        public String planHours = null;
        public String planCost = null;
        public String actualCost = null;
        public int isDelete = 0;//1：删除  0：未删除

        public MaintTaskStep(){};
        /**
         * Reads in the same order writeToParcel writes: ten strings, then isDelete as an int.
         */
        protected MaintTaskStep(Parcel in) {
            id = in.readString();
            orderNote = in.readString();
            itemTitle = in.readString();
            stepDesc = in.readString();
            stepResult = in.readString();
            note = in.readString();
            srcBilltype = in.readString();
            planHours = in.readString();
            planCost = in.readString();
            actualCost = in.readString();
            isDelete = in.readInt();
        }

        public static final Creator<MaintTaskStep> CREATOR = new Creator<MaintTaskStep>() {
            @Override
            public MaintTaskStep createFromParcel(Parcel in) {
                return new MaintTaskStep(in);
            }

            @Override
            public MaintTaskStep[] newArray(int size) {
                return new MaintTaskStep[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(orderNote);
            dest.writeString(itemTitle);
            dest.writeString(stepDesc);
            dest.writeString(stepResult);
            dest.writeString(note);
            dest.writeString(srcBilltype);
            dest.writeString(planHours);
            dest.writeString(planCost);
            dest.writeString(actualCost);
            dest.writeInt(isDelete);
        }

    }

    /**
     * For size 4, orderNote runs from "1" to "4". srcBilltype is null at i = 0 and 3 (i % 3 == 0)
     * and "billfromweb" at i = 1 and 2. id keeps its default "". A size of 0 or less gives an
     * empty list.
     */
    public static  List<MaintTaskStep> generate(int size){

        List<MaintTaskStep> list = new ArrayList<>();

        for(int i = 0; i < size;i++){
            MaintTaskStep step = new MaintTaskStep();
            step.orderNote = (i + 1) + "";
            step.itemTitle = "过滤器更换";
            step.srcBilltype = (i % 3 == 0) ? null : "billfromweb";
            step.stepDesc = "将手伸进两侧的开口，然后同时将内侧的两个锁扣相向按下。按实际字数显示完整。可折行";
            list.add(step);
        }
        return list;
    }
}
