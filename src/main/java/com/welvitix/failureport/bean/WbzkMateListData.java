/*
 * Holds a mate-type list in its data field and has no Parcelable support.
 */
package com.welvitix.failureport.bean;

import java.util.List;

public class WbzkMateListData {
    public List<WbzkMateInfo> data;
}
