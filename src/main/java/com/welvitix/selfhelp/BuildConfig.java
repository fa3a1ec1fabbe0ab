package com.welvitix.selfhelp;

/**
 * Build settings of the self-service module.
 */
public final class BuildConfig {
  /**
   * Whether a pending application (state "10") offers the retract button.
   */
  public static final boolean openRevert = true;
}
