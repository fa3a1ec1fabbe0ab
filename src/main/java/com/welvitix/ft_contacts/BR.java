/*
 * Integer ids for data-binding variable names; DataBinderMapperImpl maps them back to strings.
 */
package com.welvitix.ft_contacts;

public class BR {
  public static final int _all = 0;

  public static final int itemData = 1;

  public static final int viewModel = 2;

  public static final int vm = 3;
}
