/*
 * Plain holder of a department's id and name, filled from the dictionary result and read back
 * through its getters and setters.
 */
package com.welvitix.failureport.bean;

/**
 * 维护部门（dbzqEquiCustom_CustomEquiCommDictBO_bo 返回的字典项），报修时可选
 */
public class MantDept {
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
