/*
 * Holds the response listing the next approvers. approverList arrives as ChangesEmpBean entries,
 * getDeptEmpList converts them into ChangeDeptEmpBean entries, and getDeptEmpListString serialises
 * such a list to a JSON array with Gson.
 */
package com.welvitix.base.framework.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批下一审批人
 */
public class ApproveSelectNextPersonResp {
    public NextPersonObject isNextPersonObject;
    public List<ChangesEmpBean> approverList;

    //将选择的下一责任人列表转为json字符串
    public static String getDeptEmpListString(List<ChangeDeptEmpBean> deptEmps) {
        return new Gson().toJson(deptEmps);
    }

    /**
     * Builds a new list on each call by copying empCode, empName and empId into code, name and id.
     * A null approverList yields an empty list. In each result, dcode and dname stay null and
     * checked stays false.
     */
    public List<ChangeDeptEmpBean> getDeptEmpList() {
        List<ChangeDeptEmpBean> dbDeptEmps = new ArrayList<>();
        if (approverList != null) {
            for (int i = 0; i < approverList.size(); i++) {
                ChangesEmpBean changesEmpBean = approverList.get(i);
                ChangeDeptEmpBean dbDeptEmp = new ChangeDeptEmpBean();
                dbDeptEmp.code = changesEmpBean.empCode;
                dbDeptEmp.name = changesEmpBean.empName;
                dbDeptEmp.id = changesEmpBean.empId;
                dbDeptEmps.add(dbDeptEmp);
            }
        }
        return dbDeptEmps;
    }

}
