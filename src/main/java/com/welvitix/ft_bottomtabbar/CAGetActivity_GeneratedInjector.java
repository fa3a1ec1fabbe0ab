/*
 * Hilt hook through which the component injects fields into a CAGetActivity.
 */
package com.welvitix.ft_bottomtabbar;

public interface CAGetActivity_GeneratedInjector {
  void injectCAGetActivity(CAGetActivity cAGetActivity);
}
