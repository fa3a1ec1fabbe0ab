/*
 * Holds the detail of one repair work order as a plain bean: planned times, status, the reporting
 * person and department, the failing equipment and its identifiers, the cost, and a nested list of
 * that equipment's earlier service records. Each field is reached only through a getter and setter
 * pair that stores or returns the value unchanged, with no checks, defaults or derived values. The
 * outer class and the nested EquipServiceHistoryEntity both implement Serializable, so an instance
 * and its history list can be serialized as one object graph, provided the list implementation is
 * itself serializable.
 */
package com.welvitix.quote.entity;

import java.io.Serializable;
import java.util.List;

public class WorkOrderDetailEntity implements Serializable {

	/**
	 * Times and dates in this class are kept as text and never parsed, so nothing here checks
	 * their format or that the planned end comes after the planned begin.
	 */
	private String planBeginTime;//计划开始时间
	private String planEndTime;//计划结束时间
	/**
	 * Int fields such as status, woHId, failureBillId and equipId read 0 until set, so 0 cannot be
	 * told apart from a value that was never supplied.
	 */
	private int status;//工单状态
	private String venName;//供应商名称
	private String equipCode;//设备编号
	/**
	 * camelCase and snake_case names are mixed, and the accessors follow each field's exact
	 * spelling, as in getBill_type, so renaming a field or accessor changes the property name that
	 * other code sees.
	 */
	private String bill_type;//工单类型
	private String size;//规格型号
	private String equiArchCode;//设备档案编号
	private String makeDate;//制单时间
	private int woHId;//工单HID
	/**
	 * telephone and workPhone are separate fields; setting one leaves the other unchanged.
	 */
	private String telephone;//报修人电话
	private String woCode;//工单编号
	private String failureDesc;//故障描述
	private String equipName;//设备名称
	private int failureBillId;//报修单ID
	private String model;//模型
	private String failure_reason_desc;// 无法修复原因描述
	private int equipId;//设备ID
	private String equipLocation;//设备位号
	/**
	 * The amount is kept as text, so any arithmetic or formatting is done by the caller after
	 * converting it.
	 */
	private String actual_total_cost;//工单金额
	private String findTime;//故障发现时间
	private String findDepartment;//报修部门
	private String findPsn;//报修人
	private String workPhone;//报修人电话
	private String note;//工单描述
	private List<EquipServiceHistoryEntity> equipServiceHistory;//设备维修历史
	private String wo_desc;// 备注
	private String unfix_reason;// 无法修复原因

	public String getWo_desc() {
		return wo_desc;
	}

	public void setWo_desc(String wo_desc) {
		this.wo_desc = wo_desc;
	}

	public String getUnfix_reason() {
		return unfix_reason;
	}

	public void setUnfix_reason(String unfix_reason) {
		this.unfix_reason = unfix_reason;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public int getFailureBillId() {
		return failureBillId;
	}

	public void setFailureBillId(int failureBillId) {
		this.failureBillId = failureBillId;
	}

	public String getEquipName() {
		return equipName;
	}

	public void setEquipName(String equipName) {
		this.equipName = equipName;
	}

	public String getFailureDesc() {
		return failureDesc;
	}

	public void setFailureDesc(String failureDesc) {
		this.failureDesc = failureDesc;
	}

	public String getWoCode() {
		return woCode;
	}

	public void setWoCode(String woCode) {
		this.woCode = woCode;
	}

	public String getFailure_reason_desc() {
		return failure_reason_desc;
	}

	public void setFailure_reason_desc(String failure_reason_desc) {
		this.failure_reason_desc = failure_reason_desc;
	}

	public int getEquipId() {
		return equipId;
	}

	public void setEquipId(int equipId) {
		this.equipId = equipId;
	}

	public String getEquipLocation() {
		return equipLocation;
	}

	public void setEquipLocation(String equipLocation) {
		this.equipLocation = equipLocation;
	}

	public String getActual_total_cost() {
		return actual_total_cost;
	}

	public void setActual_total_cost(String actual_total_cost) {
		this.actual_total_cost = actual_total_cost;
	}

	public String getFindTime() {
		return findTime;
	}

	public void setFindTime(String findTime) {
		this.findTime = findTime;
	}

	public String getPlanBeginTime() {
		return planBeginTime;
	}

	public void setPlanBeginTime(String planBeginTime) {
		this.planBeginTime = planBeginTime;
	}

	public String getFindDepartment() {
		return findDepartment;
	}

	public void setFindDepartment(String findDepartment) {
		this.findDepartment = findDepartment;
	}

	public String getWorkPhone() {
		return workPhone;
	}

	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getFindPsn() {
		return findPsn;
	}

	public void setFindPsn(String findPsn) {
		this.findPsn = findPsn;
	}

	public String getPlanEndTime() {
		return planEndTime;
	}

	public void setPlanEndTime(String planEndTime) {
		this.planEndTime = planEndTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getVenName() {
		return venName;
	}

	public void setVenName(String venName) {
		this.venName = venName;
	}

	public String getEquipCode() {
		return equipCode;
	}

	public void setEquipCode(String equipCode) {
		this.equipCode = equipCode;
	}

	public String getBill_type() {
		return bill_type;
	}

	public void setBill_type(String bill_type) {
		this.bill_type = bill_type;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getEquiArchCode() {
		return equiArchCode;
	}

	public void setEquiArchCode(String equiArchCode) {
		this.equiArchCode = equiArchCode;
	}

	public String getMakeDate() {
		return makeDate;
	}

	public void setMakeDate(String makeDate) {
		this.makeDate = makeDate;
	}

	public int getWoHId() {
		return woHId;
	}

	public void setWoHId(int woHId) {
		this.woHId = woHId;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/**
	 * Returns the stored list reference itself, so changes a caller makes to it are seen by this
	 * entity; it is null until setEquipServiceHistory is called.
	 */
	public List<EquipServiceHistoryEntity> getEquipServiceHistory() {
		return equipServiceHistory;
	}

	public void setEquipServiceHistory(List<EquipServiceHistoryEntity> equipServiceHistory) {
		this.equipServiceHistory = equipServiceHistory;
	}

	/**
	 * One earlier service record of the equipment. It is a static nested class, so it needs no
	 * outer instance and can be created or serialized alone.
	 */
	public static class EquipServiceHistoryEntity implements Serializable {

		private String actualTotalCost;
		private String compName;
		private String equipCode;
		private int equipId;
		private String equipName;
		private String failureDesc;
		private String findDepartment;
		private String findPsn;
		private String findTime;
		private String serviceEng;
		/**
		 * serviceEng and serviceEngCn are set independently, and nothing here keeps the two in
		 * step.
		 */
		private String serviceEngCn;
		private String venName;
		private String woCode;
		private int woHId;
		/**
		 * status and statusDesc are separate fields; nothing here derives one from the other or
		 * keeps them consistent.
		 */
		private int status;
		/**
		 * compCode and compName are likewise independent values.
		 */
		private String compCode;
		private String statusDesc;
		private String actualEndTime;

		public String getFailureDesc() {
			return failureDesc;
		}

		public void setFailureDesc(String failureDesc) {
			this.failureDesc = failureDesc;
		}

		public String getEquipName() {
			return equipName;
		}

		public void setEquipName(String equipName) {
			this.equipName = equipName;
		}

		public String getVenName() {
			return venName;
		}

		public void setVenName(String venName) {
			this.venName = venName;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getCompName() {
			return compName;
		}

		public void setCompName(String compName) {
			this.compName = compName;
		}

		public String getServiceEng() {
			return serviceEng;
		}

		public void setServiceEng(String serviceEng) {
			this.serviceEng = serviceEng;
		}

		public String getWoCode() {
			return woCode;
		}

		public void setWoCode(String woCode) {
			this.woCode = woCode;
		}

		public String getEquipCode() {
			return equipCode;
		}

		public void setEquipCode(String equipCode) {
			this.equipCode = equipCode;
		}

		public int getEquipId() {
			return equipId;
		}

		public void setEquipId(int equipId) {
			this.equipId = equipId;
		}

		public String getFindTime() {
			return findTime;
		}

		public void setFindTime(String findTime) {
			this.findTime = findTime;
		}

		public int getWoHId() {
			return woHId;
		}

		public void setWoHId(int woHId) {
			this.woHId = woHId;
		}

		public String getFindDepartment() {
			return findDepartment;
		}

		public void setFindDepartment(String findDepartment) {
			this.findDepartment = findDepartment;
		}

		public String getActualEndTime() {
			return actualEndTime;
		}

		public void setActualEndTime(String actualEndTime) {
			this.actualEndTime = actualEndTime;
		}

		public String getServiceEngCn() {
			return serviceEngCn;
		}

		public void setServiceEngCn(String serviceEngCn) {
			this.serviceEngCn = serviceEngCn;
		}

		public String getCompCode() {
			return compCode;
		}

		public void setCompCode(String compCode) {
			this.compCode = compCode;
		}

		public String getActualTotalCost() {
			return actualTotalCost;
		}

		public void setActualTotalCost(String actualTotalCost) {
			this.actualTotalCost = actualTotalCost;
		}

		public String getStatusDesc() {
			return statusDesc;
		}

		public void setStatusDesc(String statusDesc) {
			this.statusDesc = statusDesc;
		}

		public String getFindPsn() {
			return findPsn;
		}

		public void setFindPsn(String findPsn) {
			this.findPsn = findPsn;
		}
	}
}
