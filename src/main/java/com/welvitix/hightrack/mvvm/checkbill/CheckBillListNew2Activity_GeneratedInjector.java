/*
 * Declares the single method a Dagger component uses to inject CheckBillListNew2Activity.
 */
package com.welvitix.hightrack.mvvm.checkbill;

public interface CheckBillListNew2Activity_GeneratedInjector {
  void injectCheckBillListNew2Activity(CheckBillListNew2Activity checkBillListNew2Activity);
}
