/*
 * Hilt hook through which the component injects fields into a MainActivity.
 */
package com.welvitix.ft_bottomtabbar;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
