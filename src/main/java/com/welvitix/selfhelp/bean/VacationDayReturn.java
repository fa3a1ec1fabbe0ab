/*
 * Wraps a list of VacationDay entries in rtnList, read and replaced through its accessors.
 */
package com.welvitix.selfhelp.bean;

import java.util.List;

public class VacationDayReturn {
    List<VacationDay> rtnList;

    public List<VacationDay> getRtnList() {
        return rtnList;
    }

    public void setRtnList(List<VacationDay> rtnList) {
        this.rtnList = rtnList;
    }
}
