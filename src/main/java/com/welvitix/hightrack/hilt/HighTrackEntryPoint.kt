package com.welvitix.hightrack.hilt

import com.welvitix.hightrack.data.repository.FtHighTrackRepository

/**
 * Gives callers the FtHighTrackRepository without building it themselves.
 */
interface HighTrackEntryPoint {
    fun repository() : FtHighTrackRepository
}
