/*
 * Declares one method that takes a ContractApprovePaneActivity to be injected.
 */
package com.welvitix.contractapproval;

public interface ContractApprovePaneActivity_GeneratedInjector {
  void injectContractApprovePaneActivity(ContractApprovePaneActivity contractApprovePaneActivity);
}
