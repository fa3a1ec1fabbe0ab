/*
 * Holds two WebView toggles as Compose state for a settings screen, reading both from
 * PreferenceHelper on an IO thread when created and writing each change back. Each update method
 * sets state first, then persists in the background on viewModelScope, whose work is cancelled
 * when the ViewModel is cleared.
 */
package com.welvitix.ft_webview.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvitix.base.framework.utils.PreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebViewSettingsViewModel: ViewModel() {

    init {
        loadData()
    }

    /**
     * The private setter means outside callers can only change this through updateStatus, which
     * also persists it.
     */
    var nativeInterceptWebResRequest by mutableStateOf(false)
        private set

    var openVConsole by mutableStateOf(false)
        private set

    private fun loadData() {
        // The two reads run one after another, and each value is assigned back on the main
        // dispatcher once its IO read returns.
        viewModelScope.launch {
            nativeInterceptWebResRequest = withContext(Dispatchers.IO) {
                PreferenceHelper.getInstance().nativeInterceptWebResRequest
            }
            openVConsole = withContext(Dispatchers.IO) {
                PreferenceHelper.getInstance().openVConsole
            }
        }
    }

    fun updateStatus(newStatus: Boolean) {
        // Setting state before the write lets the UI show the toggle at once, without waiting for
        // storage.
        nativeInterceptWebResRequest = newStatus
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                PreferenceHelper.getInstance().setNativeInterceptWebResRequest(newStatus)
            }
        }
    }

    fun updateOpenVConsoleStatus(newStatus: Boolean) {
        // Follows the same order as updateStatus, applied to the vConsole flag through
        // setOpenVConsole.
        openVConsole = newStatus
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                PreferenceHelper.getInstance().setOpenVConsole(newStatus)
            }
        }
    }

    fun finish() {

    }

}
