/*
 * Declares the one method through which a component injects dependencies into a
 * NetConfigListActivity.
 */
package com.welvitix.ft_login.netconfiglist;

public interface NetConfigListActivity_GeneratedInjector {
  void injectNetConfigListActivity(NetConfigListActivity netConfigListActivity);
}
