/*
 * Carries a record with employee, department, company, event, workflow, state and date fields
 * behind private fields with getters and setters, and makes it a Parcelable. writeToParcel and the
 * Parcel constructor share one positional layout of thirteen strings and two ints. The fields must
 * be written and read in the same order, and a new field needs a matching write and read at the
 * same position.
 */
package com.welvitix.hr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HrFormAppBean implements Parcelable {
	private String cDeptCodeCn;

	private String eventName;

	private String cCompCodeCn;

	private int empId;

	private String state;

	private String dealDate;

	private int empIdEx;

	private String empCode;

	private String applyDate;

	private String workFlow;

	private String empName;

	private String idCode;

	private String eventCode;

	private String fromCode;

	private String apDate;

	/**
	 * No file descriptors or other special objects are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes fields in the order the Parcel constructor reads them. empId and empIdEx go out as
	 * ints at the fourth and seventh positions, so changing either field's type means changing
	 * both the write and the read.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(cDeptCodeCn);
		dest.writeString(eventName);
		dest.writeString(cCompCodeCn);
		dest.writeInt(empId);
		dest.writeString(state);
		dest.writeString(dealDate);
		dest.writeInt(empIdEx);
		dest.writeString(empCode);
		dest.writeString(applyDate);
		dest.writeString(workFlow);
		dest.writeString(empName);
		dest.writeString(idCode);
		dest.writeString(eventCode);
		dest.writeString(fromCode);
		dest.writeString(apDate);

	}

	public void setCDeptCodeCn(String cDeptCodeCn) {
		this.cDeptCodeCn = cDeptCodeCn;
	}

	public String getCDeptCodeCn() {
		return this.cDeptCodeCn;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventName() {
		return this.eventName;
	}

	public void setCCompCodeCn(String cCompCodeCn) {
		this.cCompCodeCn = cCompCodeCn;
	}

	public String getCCompCodeCn() {
		return this.cCompCodeCn;
	}

	public void setEmpId(int empId) {
		this.empId = empId;
	}

	public int getEmpId() {
		return this.empId;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return this.state;
	}

	public void setDealDate(String dealDate) {
		this.dealDate = dealDate;
	}

	public String getDealDate() {
		return this.dealDate;
	}

	public void setEmpIdEx(int empIdEx) {
		this.empIdEx = empIdEx;
	}

	public int getEmpIdEx() {
		return this.empIdEx;
	}

	public void setEmpCode(String empCode) {
		this.empCode = empCode;
	}

	public String getEmpCode() {
		return this.empCode;
	}

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}

	public String getApplyDate() {
		return this.applyDate;
	}

	public void setWorkFlow(String workFlow) {
		this.workFlow = workFlow;
	}

	public String getWorkFlow() {
		return this.workFlow;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getEmpName() {
		return this.empName;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}

	public String getIdCode() {
		return this.idCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public String getEventCode() {
		return this.eventCode;
	}

	public void setFromCode(String fromCode) {
		this.fromCode = fromCode;
	}

	public String getFromCode() {
		return this.fromCode;
	}

	public void setApDate(String apDate) {
		this.apDate = apDate;
	}

	public String getApDate() {
		return this.apDate;
	}

	/**
	 * Reads back the layout from writeToParcel by position. Reading a string where an int was
	 * written, for example by swapping the empId and state reads, would corrupt empId and every
	 * field after it.
	 */
	protected HrFormAppBean(Parcel in) {
		cDeptCodeCn = in.readString();
		eventName = in.readString();
		cCompCodeCn = in.readString();
		empId = in.readInt();
		state = in.readString();
		dealDate = in.readString();
		empIdEx = in.readInt();
		empCode = in.readString();
		applyDate = in.readString();
		workFlow = in.readString();
		empName = in.readString();
		idCode = in.readString();
		eventCode = in.readString();
		fromCode = in.readString();
		apDate = in.readString();
	}
	/**
	 * Framework entry point that rebuilds HrFormAppBean instances and arrays from a Parcel through
	 * the protected constructor.
	 */
	public static final Creator<HrFormAppBean> CREATOR = new Creator<HrFormAppBean>() {
		@Override
		public HrFormAppBean createFromParcel(Parcel source) {
			return new HrFormAppBean(source);
		}

		@Override
		public HrFormAppBean[] newArray(int size) {
			return new HrFormAppBean[size];
		}
	};
	/**
	 * Builds an empty instance: the ints start at 0 and the strings at null until the setters fill
	 * them.
	 */
	public HrFormAppBean() {

	}
}
