/*
 * Holds one doctor's advice record for a patient together with its list of materials, and makes
 * both parcelable so the record can be passed between Android components. The constructor that
 * reads a parcel mirrors writeToParcel field for field, with the material list read last.
 */
package com.welvitix.hightrack.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PatientDetail implements Parcelable{
    public int adviceId;
    public String docAdviceId;
    public String docAdviceDate;
    public String patientId;
    public String patientName;
    public String patientSex;
    public String deptCode;
    public String doctorName;
    public int state;
    public List<PatientDetailMate> mateAdviceList;

    public PatientDetail() {}

    protected PatientDetail(Parcel in) {
        adviceId = in.readInt();
        docAdviceId = in.readString();
        docAdviceDate = in.readString();
        patientId = in.readString();
        patientName = in.readString();
        patientSex = in.readString();
        deptCode = in.readString();
        doctorName = in.readString();
        state = in.readInt();
        // A fresh list is needed because readList fills an existing list; the PatientDetailMate
        // class loader lets the parcelled entries be rebuilt as that type.
        mateAdviceList = new ArrayList<>();
        in.readList(mateAdviceList,PatientDetailMate.class.getClassLoader());
    }

    public static final Creator<PatientDetail> CREATOR = new Creator<PatientDetail>() {
        @Override
        public PatientDetail createFromParcel(Parcel in) {
            return new PatientDetail(in);
        }

        @Override
        public PatientDetail[] newArray(int size) {
            return new PatientDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(adviceId);
        dest.writeString(docAdviceId);
        dest.writeString(docAdviceDate);
        dest.writeString(patientId);
        dest.writeString(patientName);
        dest.writeString(patientSex);
        dest.writeString(deptCode);
        dest.writeString(doctorName);
        dest.writeInt(state);
        // Written last to match the read order; each entry is parcelled through its own
        // writeToParcel.
        dest.writeList(mateAdviceList);
    }
}
