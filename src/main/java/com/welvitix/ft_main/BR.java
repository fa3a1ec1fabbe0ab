/*
 * Integer ids, 0 to 3, for data-binding variable names.
 */
package com.welvitix.ft_main;

public class BR {
  public static final int _all = 0;

  public static final int itemData = 1;

  public static final int viewModel = 2;

  public static final int vm = 3;
}
