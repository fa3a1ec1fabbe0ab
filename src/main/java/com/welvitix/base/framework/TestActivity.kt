package com.welvitix.base.framework

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

/**
 * @FileName: TestActivity
 */
class TestActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content is empty, so this screen shows nothing.
        setContent {

        }
    }
}
