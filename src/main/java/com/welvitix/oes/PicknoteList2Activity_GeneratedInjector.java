/*
 * Interface with one void method that takes a PicknoteList2Activity instance to act on.
 */
package com.welvitix.oes;

public interface PicknoteList2Activity_GeneratedInjector {
  void injectPicknoteList2Activity(PicknoteList2Activity picknoteList2Activity);
}
