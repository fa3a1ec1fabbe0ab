package com.welvitix.hr;

/**
 * Build settings of the HR module.
 */
public final class BuildConfig {
  /**
   * Whether a pending HR form (state 待审批) offers the retract button.
   */
  public static final boolean openRevert = true;
}
