/*
 * Wraps a list of DeptInfoBean in a public data field that its getter and setter also reach.
 */
package com.welvitix.failureport.bean;

import java.util.List;

public class TempDataBean<T> {
    public List<DeptInfoBean> data;

    public List<DeptInfoBean> getData() {
        return data;
    }

    public void setData(List<DeptInfoBean> data) {
        this.data = data;
    }
}
