/*
 * Holds an activity with empty Compose content, and a Greeting composable that shows Hello and a
 * name, previewed inside Oes_androidTheme.
 */
package com.welvitix.base.framework

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.welvitix.base.framework.ui.theme.Oes_androidTheme

/**
 * @FileName: TestActivity
 */
class TestActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content lambda is empty, so the activity shows a blank window.
        setContent {

        }
    }
}

@Composable
fun Greeting(name: String) {
    Text(text = "Hello $name!")
}

@Preview
@Composable
fun DefaultPreview() {
    Oes_androidTheme {
        Greeting("android")
    }
}
