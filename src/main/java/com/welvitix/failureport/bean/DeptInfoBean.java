/*
 * Serializable department record holding the id, code, name, spelling, level, parent id and full
 * path, plus a beanType marker.
 */
package com.welvitix.failureport.bean;

import java.io.Serializable;

/**
 * 部门管理实体
 */
public class DeptInfoBean implements Serializable {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_CLASS = 1;     //分类类型
    //部门ID
    public String deptId;
    //部门代码
    public String deptCode;
    //部门名称
    public String deptName;
    //部门拼写
    public String spell;
    //部门层级
    public String deptLevel;

    public String superId;
    public String isLast;
    //部门路径
    public String deptNameAll;


    /**
     * Defaults to 0, which equals TYPE_NORMAL; TYPE_CLASS marks a category entry.
     */
    public int beanType;

}
