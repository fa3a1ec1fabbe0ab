/*
 * Declares one method that takes a ContractApproveReject instance to be injected.
 */
package com.welvitix.contractapproval;

public interface ContractApproveReject_GeneratedInjector {
  void injectContractApproveReject(ContractApproveReject contractApproveReject);
}
