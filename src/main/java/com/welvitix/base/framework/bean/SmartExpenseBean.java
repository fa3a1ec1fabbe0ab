package com.welvitix.base.framework.bean;

/**
 * 智能报销首页
 */
public class SmartExpenseBean {

    /**待管理人员审核差旅单数量*/
    public int payoutCheckListCount;
}
