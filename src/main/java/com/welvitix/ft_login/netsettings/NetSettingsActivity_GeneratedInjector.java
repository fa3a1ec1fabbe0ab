/*
 * Declares the one method through which a component injects dependencies into a
 * NetSettingsActivity.
 */
package com.welvitix.ft_login.netsettings;

public interface NetSettingsActivity_GeneratedInjector {
  void injectNetSettingsActivity(NetSettingsActivity netSettingsActivity);
}
