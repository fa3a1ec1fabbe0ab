/*
 * Int constants 0 to 3: _all, then itemData, viewModel and vm.
 */
package com.welvitix.app.integrate;

public class BR {
  public static final int _all = 0;

  public static final int itemData = 1;

  public static final int viewModel = 2;

  public static final int vm = 3;
}
