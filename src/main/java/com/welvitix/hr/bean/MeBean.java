/*
 * Holds a person's name, phone, department, unit, email and image path as public fields.
 */
package com.welvitix.hr.bean;

/**
 *
 * Description: 个人信息实体对象
 *
 */
public class MeBean {

	public String realName;
	public String phone;
	public String deptName;
	public String unit;
	public String email;
	public String imagePath;



}
