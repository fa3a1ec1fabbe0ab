package com.welvitix.failureport.bean;

/**
 * 设备当前工作状态
 */
public class EquipWorkStateBean {
}
