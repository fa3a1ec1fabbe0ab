/*
 * A generic id/name pair for name lists; the one-argument constructor leaves id null.
 */
package com.welvitix.base.framework.bean;

/**
 * 通用的名称列表
 */
public class ListNameBean {
  public String id;
  public String name;

  public ListNameBean() {
  }

  public ListNameBean(String name) {
    this.name = name;
  }

  public ListNameBean(String id, String name) {
    this.id = id;
    this.name = name;
  }
}
