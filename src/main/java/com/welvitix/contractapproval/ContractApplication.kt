/*
 * Inherits BaseApplication setup; onInitGlobalConfig adds no configuration.
 */
package com.welvitix.contractapproval

import com.welvitix.base.framework.BaseApplication

public class ContractApplication : BaseApplication() {

    override fun onInitGlobalConfig() {

    }
}
