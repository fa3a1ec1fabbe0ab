/*
 * Activity that inflates its layout through data binding and wires a TestViewModel into it.
 */
package com.welvitix.lib_mvvm.view

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.welvitix.lib_mvvm.R
import com.welvitix.lib_mvvm.databinding.ActivityTestBinding
import com.welvitix.lib_mvvm.viewmodel.TestViewModel

class TestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        val activityTestBinding =
            DataBindingUtil.setContentView<ActivityTestBinding>(this, R.layout.activity_test)

        // The ViewModel is scoped to this activity, so the same TestViewModel survives
        // configuration changes.
        val viewModel = ViewModelProvider(this).get(TestViewModel::class.java)
        activityTestBinding.vm = viewModel
        // This lets the binding observe LiveData used in the layout; without it, such expressions
        // don't update.
        activityTestBinding.lifecycleOwner = this


    }
}
