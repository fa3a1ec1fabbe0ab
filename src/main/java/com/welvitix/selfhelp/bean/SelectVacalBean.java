/*
 * Holds one leave application record, with every value kept as a String, including periods and
 * amount. Public fields are paired with getters and setters, and the begin and end accessors keep
 * the field's lower-case first letter (getbPeriod, geteDate). The object passes through a Parcel.
 * The eleven strings are read in the same order they are written, which is not the order the
 * fields are declared in.
 */
package com.welvitix.selfhelp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectVacalBean implements Parcelable {
    public  String accYear;
    public  String applyCode;
    public  String applyDate;
    public  String applyId;
    public  String bDate ;
    public String bPeriod;
    public  String eDate;
    public String ePeriod;
    /**
     * Accessor names keep the lower-case b or e of the field, as in getbPeriod and setbPeriod.
     */
    public String getbPeriod() {
        return bPeriod;
    }

    public void setbPeriod(String bPeriod) {
        this.bPeriod = bPeriod;
    }

    public String getePeriod() {
        return ePeriod;
    }

    public void setePeriod(String ePeriod) {
        this.ePeriod = ePeriod;
    }


    public String getAccYear() {
        return accYear;
    }

    public void setAccYear(String accYear) {
        this.accYear = accYear;
    }

    public String getApplyCode() {
        return applyCode;
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getbDate() {
        return bDate;
    }

    public void setbDate(String bDate) {
        this.bDate = bDate;
    }

    public String geteDate() {
        return eDate;
    }

    public void seteDate(String eDate) {
        this.eDate = eDate;
    }


    public String getVacationAmount() {
        return vacationAmount;
    }

    public void setVacationAmount(String vacationAmount) {
        this.vacationAmount = vacationAmount;
    }

    public String getVacationReportType() {
        return vacationReportType;
    }

    public void setVacationReportType(String vacationReportType) {
        this.vacationReportType = vacationReportType;
    }

    public String getVacationName() {
        return vacationName;
    }

    public void setVacationName(String vacationName) {
        this.vacationName = vacationName;
    }

    /**
     * Declared after their accessors; in the Parcel, vacationName comes before vacationReportType.
     */
    public String vacationAmount;
    public  String vacationReportType;
    public String vacationName;

    public SelectVacalBean()
    {

    }
    /**
     * Order: accYear, applyCode, applyDate, applyId, bDate, bPeriod, eDate, ePeriod,
     * vacationAmount, vacationName, vacationReportType. This matches writeToParcel; since every
     * value is a String, a mismatch would not fail but would silently swap values between fields.
     */
    protected SelectVacalBean(Parcel in) {
        accYear=in.readString();
        applyCode=in.readString();
        applyDate=in.readString();
        applyId=in.readString();
        bDate=in.readString();

        bPeriod=in.readString();
        eDate=in.readString();
        ePeriod=in.readString();
        vacationAmount=in.readString();
        vacationName=in.readString();
        vacationReportType=in.readString();
    }



    public static final Creator<SelectVacalBean> CREATOR = new Creator<SelectVacalBean>() {
        @Override
        public SelectVacalBean createFromParcel(Parcel in) {
            return new SelectVacalBean(in);
        }

        @Override
        public SelectVacalBean[] newArray(int size) {
            return new SelectVacalBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must keep the same order as the Parcel constructor, including vacationName before
     * vacationReportType.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accYear);
        dest.writeString(applyCode);
        dest.writeString(applyDate);
        dest.writeString(applyId);
        dest.writeString(bDate);
        dest.writeString(bPeriod);
        dest.writeString(eDate);
        dest.writeString(ePeriod);
        dest.writeString(vacationAmount);
        dest.writeString(vacationName);
        dest.writeString(vacationReportType);
    }
}
