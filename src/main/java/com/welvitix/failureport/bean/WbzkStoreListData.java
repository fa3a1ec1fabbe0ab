/*
 * Holds a store list in its data field and has no Parcelable support.
 */
package com.welvitix.failureport.bean;

import java.util.List;

public class WbzkStoreListData {
    public List<WbzkStoreInfo> data;
}
