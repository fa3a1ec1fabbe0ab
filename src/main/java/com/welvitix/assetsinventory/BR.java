/*
 * Integer ids for the four binding variables, matching the names in the mapper's lookup table.
 */
package com.welvitix.assetsinventory;

public class BR {
  public static final int _all = 0;

  public static final int itemData = 1;

  public static final int viewModel = 2;

  public static final int vm = 3;
}
