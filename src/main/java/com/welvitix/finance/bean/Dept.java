package com.welvitix.finance.bean;

import java.io.Serializable;

/**
 * A managing department as ctrlReimb_CtrlReimbAppGetManaDeptBO_bo lists it.
 */
public class Dept implements Serializable {

    private String deptId;
    private String deptName;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
