/*
 * Holds a department list in its data field and has no Parcelable support.
 */
package com.welvitix.failureport.bean;

import java.util.List;

public class WbzkDeptListData {
    public List<WbzkDeptInfo> data;
}
