/*
 * Public holder with a list of department strings plus deptName, serviceEng, serviceEngCode and
 * phone.
 */
package com.welvitix.failureport.bean;

import java.util.List;

public class ServiceEng {
    public List<String> deptList;
    public String deptName;
    public String serviceEng;
    public String serviceEngCode;
    public String phone;
}
