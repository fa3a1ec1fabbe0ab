package com.welvitix.failureport.bean;

/**
 * 子流程时间：服务器把日期作为对象下发（HRP 平台用字符串 erpFlowTime）。
 * 客户端不读取其中的字段。
 */
public class FlowTime {
}
