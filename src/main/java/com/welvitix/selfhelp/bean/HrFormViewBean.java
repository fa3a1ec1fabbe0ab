/*
 * Holds a form for display as three public lists: its tables with their fields, Workflow entries
 * and DocPrev attachments.
 */
package com.welvitix.selfhelp.bean;

import com.welvitix.base.framework.bean.DocPrev;
import com.welvitix.base.framework.bean.Workflow;

import java.util.ArrayList;

public class HrFormViewBean {

   public ArrayList<HrFormMainItemBean> item;
   public ArrayList<Workflow> workFlow;
   public ArrayList<DocPrev> attachList;

}
