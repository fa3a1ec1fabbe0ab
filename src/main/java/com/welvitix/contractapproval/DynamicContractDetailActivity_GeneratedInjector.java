/*
 * Declares one method that takes a DynamicContractDetailActivity to be injected.
 */
package com.welvitix.contractapproval;

public interface DynamicContractDetailActivity_GeneratedInjector {
  void injectDynamicContractDetailActivity(
      DynamicContractDetailActivity dynamicContractDetailActivity);
}
