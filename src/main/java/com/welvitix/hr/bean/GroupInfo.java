/*
 * Describes a group by id, name, image and number, plus its PersonalInfo members.
 */
package com.welvitix.hr.bean;

import java.util.List;

public class GroupInfo {

    public String groupId;

    public String empImg;

    public String groupName;

    public String number;

    public List<PersonalInfo> members;

}
