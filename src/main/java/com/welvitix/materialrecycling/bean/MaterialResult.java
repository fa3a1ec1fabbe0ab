package com.welvitix.materialrecycling.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 这个类作为当前模块与外界通信的数据对象。区别于接口返回数据。
 *
 */
public class MaterialResult {
	
	/**
	 * Unlike EquipInfo, invBatchId and invId are ints here.
	 */
	public String invCode; // 物资编码
	public String invSpec; // 规格
	/**
	 * 供应商名称
	 */
	public String venName;
	/**
	 * 供应商ID
	 */
	public String venId;
	
	/**
	 * 单价
	 */
	public double price;
	/**
	 * 仓库ID
	 */
	public String storeId;
	/**
	 * 单位ID
	 */
	public String unitId;
	/**
	 * 批号
	 */
	public String batchNo;
	/**
	 * 存货批次ID
	 */
	public 	int invBatchId;
	/**
	 * 物资名称
	 */
	public String invName;
	/**
	 * 厂家简码
	 */
	public String factoryCode;
	/**
	 * 厂家名称
	 */
	public String factoryName;
	/**
	 * 存货ID
	 */
	public int invId;
	public String invaDate;
	/**
	 * 备注
	 */
	public String comments;
	
	public String barCode; // 条形码.
	public String message; // 消息

	/**
	 * 仓位
	 */
	public String storeCode;
	/**
	 * 箱子编码
	 */
	public String boxCode;
	/**
	 * 操作人账户
	 */
	public String account;

	public String unitName ; // 单位名称

	public double amount ;//操作数量 入库/出库 数量

	public String compCode;// 项目部编码

	public String copyCode;

	public String empCode;// 账号

	public String invModel;// 型号

	public String batchSn;// Sn
	public String factoryCodePn; // 厂家简码PN
	public String factoryCodeSn; // 厂家简码SN

	/**
	 * 是否确认为报损材料
	 */
	public boolean isConfirmed = false;
	
	public MaterialResult() {
	}

	/**
	 * Excluded from JSON. Joins barCode, factoryCodePn and factoryCodeSn with "#". StringBuffer
	 * writes a null field as "null", so A1, P2 and null give "A1#P2#null".
	 */
	@JSONField(serialize=false)
	public String getCode() {
		return new StringBuffer().append(barCode).append("#").append(factoryCodePn).append("#").append(factoryCodeSn).toString();
	}
}
