/*
 * Certificate application input response: table and template identifiers, a type code and name,
 * content text, and a list of changeable child items.
 */
package com.welvitix.selfhelp.bean;

import com.welvitix.base.framework.bean.ChangeableChildItemBean;

import java.util.ArrayList;

/**
 * class desc:
 * 证明申请输入项，返回往移动端传送的信息实体类
 */

public class CertInputRes {
    public String tableId;
    public String contents;
    public String typeCode;
    public String typeName;
    public long templateId;


    public ArrayList<ChangeableChildItemBean> item;
}
