package com.welvitix.highvaluerecycling.hilt

import com.welvitix.highvaluerecycling.repository.FtHighValueRepository

/**
 * Exposes FtHighValueRepository as an accessor method, for code that gets its dependencies from a
 * component instead of constructor injection.
 */
interface HighValueEntryPoint {
    fun highValueRepository(): FtHighValueRepository
}
