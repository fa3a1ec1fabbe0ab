/*
 * Assigns fixed integer ids to binding variable names, with 0 reserved for _all.
 */
package com.welvitix.quote;

public class BR {
  public static final int _all = 0;

  public static final int itemData = 1;

  public static final int viewModel = 2;

  public static final int vm = 3;
}
