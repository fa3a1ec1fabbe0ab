/*
 * A menu entry set up in one constructor call; its fields are public and not final, so any holder
 * can change them later.
 */
package com.welvitix.base.framework.bean;

/**
 * One entry of the module's main menu: the view id that tells entries apart, its name and icon.
 */
public class MainItem {

    public int id;
    public String name;
    public int icon;

    public MainItem(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }
}
