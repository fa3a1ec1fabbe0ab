/*
 * Provides the WebView settings screen as an Activity that can be opened through the ARouter path
 * on the class. onCreate sets Compose content that nests the app theme, a window-insets provider
 * and a full-screen Surface, then renders WebViewSettingsContent inside them.
 */
package com.welvitix.ft_webview

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.insets.navigationBarsPadding
import com.welvitix.base.framework.ui.theme.Oes_androidTheme
import com.welvitix.ft_webview.ui.screens.WebViewSettingsContent

/**
 * WebView 设置页 Activity。
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_webview/WebViewSettings")
class WebViewSettings : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Oes_androidTheme {
                // Wraps the Surface so that navigationBarsPadding below can read the system
                // insets. This lets the content stay clear of the navigation bar on the start, end
                // and bottom edges.
                ProvideWindowInsets {
                    Surface(
                        modifier = Modifier
                            .fillMaxSize()
                            .navigationBarsPadding(start = true, end = true, bottom = true),
                        color = MaterialTheme.colors.background
                    ) {
                        // The back action calls finish(), which closes this Activity and returns
                        // to the screen that launched it.
                        WebViewSettingsContent(onClickBack = { finish() })
                    }
                }
            }
        }
    }
}
