/*
 * Shows a large greeting for the given name above a full-width text field whose typed contents
 * live in remembered Compose state, and each edit recomposes the field with the new string.
 */
package com.welvitix.ft_hospital.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.welvitix.base.framework.ui.theme.Oes_androidTheme

@Composable
fun Greeting(name: String) {
    // remember keeps the typed string across recompositions; without it every recomposition would
    // reset the field to an empty string.
    var text by remember {
        mutableStateOf("")
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        Text(text = "Hello $name!", fontSize = 40.sp)

        // The field only displays what is in the state, so the onValueChange write below is what
        // makes each keystroke appear.
        TextField(
            value = text,
            onValueChange = {
                text = it
            },
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(text = "Label")
            },
            placeholder = {
                Text(text = "Placeholder")
            }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    Oes_androidTheme {

    }
}
