/*
 * Holds two composable lambdas for the WebView settings screen: one shows the title text and the
 * other shows the back-arrow icon.
 */
package com.welvitix.ft_webview.ui.screens

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming", "ktlint:standard:function-naming")
internal object `ComposableSingletons$WebViewSettingsKt` {
    // Shared composable lambdas of the WebView settings screen
    var lambda_1: @Composable () -> Unit = {
        Text(text = "Web View 设置")
    }

    /**
     * The second argument is the content description, so screen readers announce this icon as
     * ArrowBack.
     */
    var lambda_2: @Composable () -> Unit = {
        val imageVector = Icons.Filled.ArrowBack
        Icon(imageVector = imageVector, "ArrowBack")
    }
}
