/*
 * Holds one expense bill line as six strings (date, message, price, traffic name, attachment id
 * and employee name) and passes it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor handle the fields in the same order, and CREATOR rebuilds objects from a
 * Parcel. The public no-argument constructor creates an empty bill to be filled through the
 * setters.
 */
package com.welvitix.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpenseBill implements Parcelable {
    String date;
    String message;
    String price;
    String trafficName;
    String attachId;
    String empName;

    /**
     * Must read in the order writeToParcel writes; because all six fields are strings, a swapped
     * pair would not raise an error but would put values in the wrong fields.
     */
    protected ExpenseBill(Parcel in) {
        date = in.readString();
        message = in.readString();
        price = in.readString();
        trafficName = in.readString();
        attachId = in.readString();
        empName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(message);
        dest.writeString(price);
        dest.writeString(trafficName);
        dest.writeString(attachId);
        dest.writeString(empName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    public static final Creator<ExpenseBill> CREATOR = new Creator<ExpenseBill>() {
        @Override
        public ExpenseBill createFromParcel(Parcel in) {
            return new ExpenseBill(in);
        }

        @Override
        public ExpenseBill[] newArray(int size) {
            // Creates an array of null slots of the requested size for the Parcelable framework to
            // fill.
            return new ExpenseBill[size];
        }
    };

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTrafficName() {
        return trafficName;
    }

    public void setTrafficName(String trafficName) {
        this.trafficName = trafficName;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public ExpenseBill() {
    }
}
