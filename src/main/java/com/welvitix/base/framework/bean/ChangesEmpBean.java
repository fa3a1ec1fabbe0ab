/*
 * Serializable employee record. getDeptEmpList copies its empCode, empName and empId into
 * ChangeDeptEmpBean.
 */
package com.welvitix.base.framework.bean;

import java.io.Serializable;

public class ChangesEmpBean implements Serializable {
    public  String phone;
    public  String empCode;
    public  String email;
    public  String empId;
    public  String empName;

}
