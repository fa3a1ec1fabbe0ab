/*
 * Plain holder that groups one title item with a list of child items of the same type. Both fields
 * start null, and the getter hands back the stored list itself, so changes made through it show up
 * in this object.
 */
package com.welvitix.assetsinventory.model;

import java.util.ArrayList;

public class ArrayChooseAssetsModel {
    ItemChooseAssetsModel clazzTitle;
    ArrayList<ItemChooseAssetsModel> childItemList;


    public ItemChooseAssetsModel getClazzTitle() {
        return clazzTitle;
    }

    public void setClazzTitle(ItemChooseAssetsModel clazzTitle) {
        this.clazzTitle = clazzTitle;
    }

    public ArrayList<ItemChooseAssetsModel> getChildItemList() {
        return childItemList;
    }

    public void setChildItemList(ArrayList<ItemChooseAssetsModel> childItemList) {
        this.childItemList = childItemList;
    }
}
