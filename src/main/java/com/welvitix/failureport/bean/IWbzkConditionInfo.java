/*
 * Parcelable contract exposing id, code, name, superCode and isLast as Strings, plus an int from
 * getLeave.
 */
package com.welvitix.failureport.bean;

import android.os.Parcelable;

// 条件信息 bean 接口类
public interface IWbzkConditionInfo extends Parcelable {
    public String getId();
    public String getCode();
    public String getName();
    public String getSuperCode();
    public String getIsLast();
    public int getLeave();
}
