package com.welvitix.selfhelp.hilt

import com.welvitix.selfhelp.data.repository.FtSelfHelpRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * 定义EntryPoint，提供仓储类的获取
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SelfHelpEntryPoint {

    // Define method to access repository.
    fun selfHelpRepository(): FtSelfHelpRepository
}
