/*
 * Hilt injector interface with one method that injects a PicknoteInput2Activity.
 */
package com.welvitix.oes;

public interface PicknoteInput2Activity_GeneratedInjector {
  void injectPicknoteInput2Activity(PicknoteInput2Activity mPicknoteInput2Activity);
}
