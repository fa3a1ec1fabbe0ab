/*
 * Shows a settings screen with two switch rows bound to WebViewSettingsViewModel: one turns
 * WebView resource request interception on or off, the other turns vConsole debugging on or off.
 * Each switch takes its checked state from a model property and hands user toggles to a model
 * update method. The screen keeps no local state, so what it shows is whatever the model holds
 * when it recomposes. The back arrow only calls the caller's onClickBack, leaving navigation to
 * the caller.
 */
package com.welvitix.ft_webview.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.insets.systemBarsPadding
import com.welvitix.ft_webview.viewmodel.WebViewSettingsViewModel

/**
 * WebView 设置：资源请求拦截与 vConsole 调试
 */
@Composable
fun WebViewSettingsContent(model: WebViewSettingsViewModel = viewModel(), onClickBack: () -> Unit = {}) {
    Scaffold (
        topBar = {
            TopAppBar({
                Text("WebView设置")
            }, Modifier.systemBarsPadding(true, true, true, false), navigationIcon = {
                IconButton({
                    // Calls the callback and nothing else; with the default no-op lambda, tapping
                    // back does nothing.
                    onClickBack()
                }) {
                    Icon(Icons.Filled.ArrowBack, null)
                }
            })
        }
    ) { contentPadding ->
        Column(Modifier.fillMaxSize()) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("开启WebView资源请求拦截", Modifier.weight(1f), fontSize = 16.sp)
                // The switch is controlled: it flips only once nativeInterceptWebResRequest
                // changes after updateStatus gets the new value.
                Switch(model.nativeInterceptWebResRequest, {
                    model.updateStatus(it)
                })
            }

            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the label column the leftover width, which pushes the switch to
                // the row's end.
                Column(Modifier.weight(1f)) {
                    Text("开启 vConsole 调试", fontSize = 16.sp)
                    // The hint is drawn at 60% of onSurface's alpha and says the setting takes
                    // effect after the H5 page is entered again.
                    Text("重新进入 H5 页面后生效", color = MaterialTheme.colors.onSurface.copy(.6f), fontSize = 12.sp)
                }
                Switch(
                    checked = model.openVConsole,
                    onCheckedChange = { model.updateOpenVConsoleStatus(it) }
                )
            }
        }
    }

}

@Preview
@Composable
fun WebViewSettingsContentPreview() {
    // Uses the default arguments: a model from viewModel() and a no-op back action.
    WebViewSettingsContent()
}
