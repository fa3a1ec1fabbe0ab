/*
 * Binding-variable ids, which DataBinderMapperImpl maps back to names.
 */
package com.welvitix.ft_login;

public class BR {
  public static final int _all = 0;

  public static final int itemData = 1;

  public static final int viewModel = 2;

  public static final int vm = 3;
}
