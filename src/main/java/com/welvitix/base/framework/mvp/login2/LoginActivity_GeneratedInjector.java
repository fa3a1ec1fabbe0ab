/*
 * Declares the component method that injects members into a LoginActivity.
 */
package com.welvitix.base.framework.mvp.login2;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
