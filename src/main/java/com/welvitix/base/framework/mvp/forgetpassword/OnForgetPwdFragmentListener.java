/*
 * Callbacks a host activity provides so forgot-password fragments can move between steps and
 * handle back presses.
 */
package com.welvitix.base.framework.mvp.forgetpassword;

public interface OnForgetPwdFragmentListener {

  public void changeToSelectHospitalFragment();
  public void changeToDoingFragment();
  public void onSysServerUnSupportChangePassword();

  public void changeToReset(boolean isBack, String phoneNumber);
  public void changeToResetSuccess();
  public void onBackClick();

}
