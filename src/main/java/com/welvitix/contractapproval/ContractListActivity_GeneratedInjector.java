/*
 * Declares one method that takes a ContractListActivity to be injected.
 */
package com.welvitix.contractapproval;

public interface ContractListActivity_GeneratedInjector {
  void injectContractListActivity(ContractListActivity contractListActivity);
}
