/*
 * Serializable employee entry filled by getDeptEmpList, which leaves dcode and dname unset.
 * checked starts false.
 */
package com.welvitix.base.framework.bean;

import java.io.Serializable;

public class ChangeDeptEmpBean implements Serializable {
    public String dcode;
    public String dname;
    public String code;
    public String name;
    public String id;

    public boolean checked = false;
}
