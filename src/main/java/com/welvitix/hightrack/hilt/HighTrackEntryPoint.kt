/*
 * Lets code that Hilt cannot inject fetch the singleton-component FtHighTrackRepository through an
 * entry point.
 */
package com.welvitix.hightrack.hilt

import com.welvitix.hightrack.data.repository.FtHighTrackRepository

@dagger.hilt.EntryPoint
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
interface HighTrackEntryPoint {
    fun repository() : FtHighTrackRepository
}
