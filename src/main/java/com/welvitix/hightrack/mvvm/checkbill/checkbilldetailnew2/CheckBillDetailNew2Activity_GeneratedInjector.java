/*
 * Declares the single method a Dagger component uses to inject CheckBillDetailNew2Activity.
 */
package com.welvitix.hightrack.mvvm.checkbill.checkbilldetailnew2;

public interface CheckBillDetailNew2Activity_GeneratedInjector {
  void injectCheckBillDetailNew2Activity(CheckBillDetailNew2Activity checkBillDetailNew2Activity);
}
