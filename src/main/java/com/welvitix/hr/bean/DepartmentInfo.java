/*
 * Holds a department's sub-teams as TeamInfo entries and its members as PersonalInfo entries.
 */
package com.welvitix.hr.bean;

import java.util.List;

public class DepartmentInfo {

    public List<TeamInfo> depts;

    public List<PersonalInfo> members;
}
