/*
 * A serializable named group of menu items under a string key; each MenuItem in list is itself
 * Serializable.
 */
package com.welvitix.base.framework.bean;

import java.io.Serializable;
import java.util.List;

public class MenuGroup implements Serializable {
  private static final long serialVersionUID = 1L;
  public String groupName, key;
  public List<MenuItem> list;
}
