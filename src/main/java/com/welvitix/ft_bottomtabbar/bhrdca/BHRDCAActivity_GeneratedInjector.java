/*
 * Declares the one method through which a BHRDCAActivity instance receives its injected
 * dependencies.
 */
package com.welvitix.ft_bottomtabbar.bhrdca;

public interface BHRDCAActivity_GeneratedInjector {
  void injectBHRDCAActivity(BHRDCAActivity bHRDCAActivity);
}
