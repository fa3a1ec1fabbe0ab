/*
 * Holds a category name and id, with an isChecked selection flag that starts false.
 */
package com.welvitix.selfhelp.bean;

public class RuleCategory {
    public String categoryName;
    public String categoryId;

    public boolean isChecked = false;
}
