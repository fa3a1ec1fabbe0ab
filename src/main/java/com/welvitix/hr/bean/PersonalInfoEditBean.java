/*
 * Describes a personal-data table: its names, id fields, card type, edit/delete/add flags
 * (defaults 1, 0, 1), verification flags and rows of PersonalInfoRow.
 */
package com.welvitix.hr.bean;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoEditBean {

    public String tableId;
    public String tableName;
    public String idField;
    public String pidField;
    public int cardType;
    public int editFlag = 1;
    public int delFlag = 0;
    public int addFlag = 1;
    public int isVerify;
    public int isVerifyData;

    public List<ArrayList<PersonalInfoRow>> stores;
}
