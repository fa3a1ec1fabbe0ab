/*
 * Plain data holder for a department: its id, name, image, a count, and the list of member
 * PersonalInfo objects; it is not Parcelable.
 */
package com.welvitix.hr.bean;

import java.util.List;

public class TeamInfo {
    public int number;
    public String deptImg;
    public String deptId;
    public String deptName;
    public List<PersonalInfo> personalInfos;
}
