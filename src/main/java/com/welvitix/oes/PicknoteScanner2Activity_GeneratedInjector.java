/*
 * Interface with one void method that takes a PicknoteScanner2Activity instance to act on.
 */
package com.welvitix.oes;

public interface PicknoteScanner2Activity_GeneratedInjector {
  void injectPicknoteScanner2Activity(PicknoteScanner2Activity picknoteScanner2Activity);
}
