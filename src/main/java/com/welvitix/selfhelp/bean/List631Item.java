/*
 * Groups a list of Emolument.SubEmolument entries under one name.
 */
package com.welvitix.selfhelp.bean;

import java.util.List;

public class List631Item {
    public String name;
    public List<Emolument.SubEmolument> list;
}
