/*
 * Opens the mock-menu settings screen. The activity is registered under an ARouter path and as a
 * Hilt entry point, and on creation it only sets the Compose content: ConfigMockMenusContent
 * wrapped in the app theme.
 */
package com.welvitix.ft_hospital

import android.os.Bundle
import androidx.activity.compose.setContent
import com.welvitix.base.framework.SavedStateCompatActivity
import com.welvitix.base.framework.ui.theme.Oes_androidTheme
import com.welvitix.ft_hospital.ui.screens.ConfigMockMenusContent
import dagger.hilt.android.AndroidEntryPoint

/**
 * 配置Mock Menu: menu entries kept on the device (debug row of the app settings).
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_hospital/ConfigMockMenus")
@AndroidEntryPoint(SavedStateCompatActivity::class)
class ConfigMockMenusActivity : Hilt_ConfigMockMenusActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Oes_androidTheme {
                ConfigMockMenusContent()
            }
        }
    }
}
