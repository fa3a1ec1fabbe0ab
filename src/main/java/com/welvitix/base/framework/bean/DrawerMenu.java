/*
 * Holds one label and value pair: the name is fixed at construction, while setValue changes the
 * shown value in place.
 */
package com.welvitix.base.framework.bean;

/**
 * One row of the drawer menu: a label and its current value.
 */
public class DrawerMenu {
    private String name;
    private String value;

    public DrawerMenu(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * The only mutator, so a row can be updated without rebuilding it.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
