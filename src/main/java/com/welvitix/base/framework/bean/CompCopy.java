/*
 * Pairs a compName and compCode with a list of CopyBean entries, each a copyName and copyCode.
 * Parcel transfer writes and reads only the two strings, in the same order, so copys is null on
 * any instance rebuilt from a parcel.
 */
package com.welvitix.base.framework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CompCopy implements Parcelable {

    String compName;
    String compCode;
    List<CopyBean> copys;

    public CompCopy(){

    }

    /**
     * Public, and reads compName then compCode to match writeToParcel. No list data is read.
     */
    public CompCopy(Parcel in) {
        compName = in.readString();
        compCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(compName);
        dest.writeString(compCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public List<CopyBean> getCopys() {
        return copys;
    }

    public void setCopys(List<CopyBean> copys) {
        this.copys = copys;
    }

    /**
     * Plain holder of a name and code. Unlike CompCopy, it has no Parcelable support.
     */
    public static class CopyBean {

        String copyName;
        String copyCode;

        public String getCopyName() {
            return copyName;
        }

        public void setCopyName(String copyName) {
            this.copyName = copyName;
        }

        public String getCopyCode() {
            return copyCode;
        }

        public void setCopyCode(String copyCode) {
            this.copyCode = copyCode;
        }
    }

    public static final Creator<CompCopy> CREATOR = new Creator<CompCopy>() {
        @Override
        public CompCopy createFromParcel(Parcel in) {
            return new CompCopy(in);
        }

        @Override
        public CompCopy[] newArray(int size) {
            return new CompCopy[size];
        }
    };
}
