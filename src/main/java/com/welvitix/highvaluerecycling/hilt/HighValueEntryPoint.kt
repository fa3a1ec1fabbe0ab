/*
 * Publishes the singleton FtHighValueRepository through a Hilt entry point, for code that cannot
 * receive injection.
 */
package com.welvitix.highvaluerecycling.hilt

import com.welvitix.highvaluerecycling.repository.FtHighValueRepository

@dagger.hilt.EntryPoint
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
interface HighValueEntryPoint {
    fun highValueRepository(): FtHighValueRepository
}
