/*
 * Declares the hook that injects dependencies into the contract approval pane fragment.
 */
package com.welvitix.contractapproval.fragment;

public interface ContractApprovePaneFragment_GeneratedInjector {
  void injectContractApprovePaneFragment(ContractApprovePaneFragment contractApprovePaneFragment);
}
