/*
 * Declares one method that takes a ConfigMockMenusActivity so its dependencies can be injected.
 */
package com.welvitix.ft_hospital;

public interface ConfigMockMenusActivity_GeneratedInjector {
  void injectConfigMockMenusActivity(ConfigMockMenusActivity activity);
}
