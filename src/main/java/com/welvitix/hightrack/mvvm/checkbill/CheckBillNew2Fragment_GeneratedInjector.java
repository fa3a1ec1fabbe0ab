/*
 * Declares the single method a Dagger component uses to inject CheckBillNew2Fragment.
 */
package com.welvitix.hightrack.mvvm.checkbill;

public interface CheckBillNew2Fragment_GeneratedInjector {
  void injectCheckBillNew2Fragment(CheckBillNew2Fragment checkBillNew2Fragment);
}
