/*
 * Shows a Compose form for adding mock menu entries, plus the list of stored ones. The three text
 * fields keep their input in remembered state, and the add button hands the current strings to
 * MockMenusViewModel. Each listed entry's delete button passes its id back to the model, so all
 * storage goes through the model.
 */
package com.welvitix.ft_hospital.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welvitix.ft_hospital.viewmodel.MockMenusViewModel

/**
 * The mock menus stored on the device, a form that adds one (menu code, name, page url) and a
 * delete button on each.
 */
@Composable
fun ConfigMockMenusContent(model: MockMenusViewModel = viewModel()) {
    // remember keeps the typed text across recompositions but not across the activity being
    // recreated. The fields are not cleared after an add.
    var key by remember { mutableStateOf("") }
    var value by remember { mutableStateOf("") }
    var url by remember { mutableStateOf("") }
    Scaffold(topBar = ConfigMockMenusSingletons.mockMenuAppBar) { contentPadding ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .padding(16.dp)
        ) {
            TextField(key, { key = it }, Modifier.fillMaxWidth(), label = { Text("key") })
            TextField(value, { value = it }, Modifier.fillMaxWidth(), label = { Text("value") })
            TextField(url, { url = it }, Modifier.fillMaxWidth(), label = { Text("url") })
            // The strings are passed as typed, including empty ones; no check happens here before
            // the call.
            Button({ model.add(key, value, url) }, content = ConfigMockMenusSingletons.addLabel)
            LazyColumn(Modifier.fillMaxWidth()) {
                items(model.mockMenus) { bean ->
                    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            // Code and name share one line, separated by two spaces; the url goes
                            // on the line below.
                            Text("${bean.key}  ${bean.value}")
                            Text(bean.url)
                        }
                        // An entry without an id does nothing on delete, since there is no row id
                        // to pass.
                        Button({ bean.id?.let { model.delete(it) } }, content = ConfigMockMenusSingletons.deleteLabel)
                    }
                }
            }
        }
    }
}
