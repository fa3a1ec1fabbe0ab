/*
 * Fixed integer ids for the binding names itemData, viewModel and vm, with _all as 0.
 */
package com.welvitix.hightrack;

public class BR {
  public static final int _all = 0;

  public static final int itemData = 1;

  public static final int viewModel = 2;

  public static final int vm = 3;
}
