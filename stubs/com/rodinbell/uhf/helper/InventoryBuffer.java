package com.rodinbell.uhf.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Rodinbell handheld UHF gun's inventory list (com.rodinbell.uhf.helper.InventoryBuffer):
 * the tags read so far, in reading order.
 */
public class InventoryBuffer {

    public final List<InventoryTagMap> lsTagList = new ArrayList<>();

    public static class InventoryTagMap {
        public String strEPC;

        public InventoryTagMap(String strEPC) {
            this.strEPC = strEPC;
        }
    }
}
