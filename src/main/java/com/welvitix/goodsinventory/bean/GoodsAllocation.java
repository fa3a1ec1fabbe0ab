/*
 * Public-field location holder with child locations; the non-static inner child class needs an
 * enclosing GoodsAllocation instance.
 */
package com.welvitix.goodsinventory.bean;

import java.util.List;

public class GoodsAllocation {
    public int storeLocationId;
    public String locationName;
    public String locationCode;
    public List<GoodsAllocationChild> childLocation;

    public class GoodsAllocationChild {
        public int storeLocationId;
        public String locationName;
        public String locationCode;
    }
}
