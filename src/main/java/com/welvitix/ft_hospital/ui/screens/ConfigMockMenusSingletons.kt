/*
 * Keeps the mock menu configuration screen's composable lambdas as single shared instances. These
 * cover the title and top app bar, the add and delete labels, and the screen content.
 */
package com.welvitix.ft_hospital.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable

internal object ConfigMockMenusSingletons {
    val mockMenuTitle = @Composable { Text("配置Mock Menu") }
    val mockMenuAppBar: @Composable () -> Unit = {
        TopAppBar (title = mockMenuTitle)
    }
    /**
     * The RowScope receiver lets these labels fill row content slots, such as a Button's content.
     */
    val addLabel: @Composable RowScope.() -> Unit = { Text("添加") }
    val deleteLabel: @Composable RowScope.() -> Unit = { Text("删除") }
    val configMockMenusScreen: @Composable () -> Unit = { ConfigMockMenusContent() }
}
