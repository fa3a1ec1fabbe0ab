/*
 * Shows a Compose screen with a single greeting inside the app theme, plus a preview of the same
 * greeting for the IDE. onCreate sets the content once. The theme wraps a full-size Surface
 * painted with the theme's background colour, and Greeting draws the text inside it.
 */
package com.welvitix.ft_webview

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.welvitix.base.framework.ui.theme.Oes_androidTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Oes_androidTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colors.background
                ) {
                    Greeting("Android")
                }
            }
        }
    }
}

@Composable
fun Greeting(name: String) {
    // For example, passing "Android" renders "Hello Android!".
    Text(text = "Hello $name!")
}

/**
 * Used only by the tooling preview, with showBackground adding a backdrop behind the text.
 */
@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    Oes_androidTheme {
        Greeting("Android")
    }
}
