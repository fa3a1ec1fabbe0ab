/*
 * Holds certificate input data in public fields: contents, template and type identifiers, a
 * download address and child items.
 */
package com.welvitix.hr.bean;

import com.welvitix.base.framework.bean.ChangeableChildItemBean;

import java.util.ArrayList;

public class CertInputRes {

    public String contents;
    public long templateId;
    public String typeCode;
    public String typeName;
    public String tableId;
    public String downloadUrl;
    public ArrayList<ChangeableChildItemBean> item;
}
