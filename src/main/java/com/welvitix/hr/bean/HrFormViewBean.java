/*
 * Holds a form view's tables as HrFormMainItemBean entries, along with its WorkFlow entries and
 * DocPrev attachments.
 */
package com.welvitix.hr.bean;

import com.welvitix.base.framework.bean.DocPrev;

import java.util.ArrayList;

public class HrFormViewBean {
	public ArrayList<HrFormMainItemBean> item;
	public ArrayList<WorkFlow> workFlow;
	public ArrayList<DocPrev> attachList;
}
