/*
 * Activity that only inflates the ft_my_activity_main layout when it is created and adds no other
 * behaviour.
 */
package com.welvitix.ft_my

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ft_my_activity_main)
    }
}
