package com.welvitix.ft_main

import android.os.Bundle
import com.welvitix.base.framework.mvvm.BaseMVVM2Activity
import com.welvitix.ft_main.databinding.FtMainActivityMainBinding

class MainActivity : BaseMVVM2Activity<FtMainActivityMainBinding>() {

    override fun getActivityTitle(): String {
        return "Main"
    }

    override fun initView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FtMainActivityMainBinding.inflate(layoutInflater)

        // The binding must be set before setContentView, which takes the root back through
        // the binding field.
        this.binding = binding
        setContentView(this.binding.root)


    }
}
