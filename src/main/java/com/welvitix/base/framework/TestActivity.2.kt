package com.welvitix.base.framework

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.welvitix.base.framework.ui.theme.Oes_androidTheme

@Composable
fun Greeting(name: String) {
    Text(text = "Hello $name!")
}

/**
 * The preview is wrapped in the app theme so the text renders with the app's styling.
 */
@Preview
@Composable
fun DefaultPreview() {
    Oes_androidTheme {
        Greeting("android")
    }
}
