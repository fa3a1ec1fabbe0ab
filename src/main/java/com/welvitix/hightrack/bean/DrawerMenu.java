package com.welvitix.hightrack.bean;

/**
 * One row of the side drawer: a name and its value.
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
}
