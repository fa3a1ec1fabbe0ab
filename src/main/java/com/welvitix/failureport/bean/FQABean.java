/*
 * Parcelable FAQ entry holding a problem title and solution, plus the equipment and failure
 * context it belongs to. title is a separate display field: WorknoteFQATagAdapter.addItem fills it
 * from problemTitle and shows it on a tag. Parcel reading and writing cover all nine fields in the
 * same order.
 */
package com.welvitix.failureport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FQABean implements Parcelable {
    public String problemTitle;
    public String problemSolution;
    public String equiName;
    public String equiBrand;
    public String modelSize;
    public String deptName;
    public String equiCode;
    public String failureDesc;
    public String title;

    @Override
    public String toString() {
        // Puts the title and the solution on two lines; under Java string concatenation a null
        // field appears as the text "null".
        return problemTitle+"\n"+problemSolution;
    }

    public FQABean(Parcel in) {
        problemTitle = in.readString();
        problemSolution = in.readString();
        equiName = in.readString();
        equiBrand = in.readString();
        modelSize = in.readString();
        deptName = in.readString();
        equiCode = in.readString();
        failureDesc = in.readString();
        title = in.readString();
    }

    public static final Creator<FQABean> CREATOR = new Creator<FQABean>() {
        @Override
        public FQABean createFromParcel(Parcel in) {
            return new FQABean(in);
        }

        @Override
        public FQABean[] newArray(int size) {
            return new FQABean[size];
        }
    };

    public FQABean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(problemTitle);
        dest.writeString(problemSolution);
        dest.writeString(equiName);
        dest.writeString(equiBrand);
        dest.writeString(modelSize);
        dest.writeString(deptName);
        dest.writeString(equiCode);
        dest.writeString(failureDesc);
        dest.writeString(title);
    }
}
