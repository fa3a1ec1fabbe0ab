/*
 * Holds the header fields of a patient advice record, without a material list or parcel support.
 */
package com.welvitix.hightrack.bean;

public class PatientItem {
    public int adviceId;
    public String docAdviceId;
    public String docAdviceDate;
    public String patientId;
    public String patientName;
    public String patientSex;
    public String deptCode;
    public String doctorName;
    public int state;
}
