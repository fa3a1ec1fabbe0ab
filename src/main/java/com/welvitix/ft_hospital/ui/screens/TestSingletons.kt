/*
 * Keeps fixed composable lambdas as single shared instances: two text snippets and a Greeting call
 * with a fixed name.
 */
package com.welvitix.ft_hospital.ui.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object TestSingletons {
    val sampleText: @Composable () -> Unit = { Text("123") }
    val enterPrompt: @Composable () -> Unit = { Text("请输入") }
    val greeting: @Composable () -> Unit = { Greeting("Android") }
}
