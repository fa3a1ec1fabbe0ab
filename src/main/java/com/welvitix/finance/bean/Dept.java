/*
 * Serializable, so it can travel in a Bundle or Intent; it carries only the department name.
 */
package com.welvitix.finance.bean;

import java.io.Serializable;

/**
 * A managing department as ctrlReimb_CtrlReimbAppGetManaDeptBO_bo lists it.
 */
public class Dept implements Serializable {

    private String deptName;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
