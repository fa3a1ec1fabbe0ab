/*
 * Hosts a dynamic form screen. onCreate calls the overridable initBinding, which inflates the
 * layout, attaches a DynamicViewModel for the layout to bind and makes the activity its lifecycle
 * owner. A menu action shows the current layout result as a toast.
 */
package com.welvitix.lib_dynamic.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.welvitix.lib_dynamic.R
import com.welvitix.lib_dynamic.databinding.ActivityDynamicMvvmBinding
import com.welvitix.lib_dynamic.viewmodel.DynamicViewModel
import com.welvitix.lib_mvvm.view.BaseMvvmActivity
import com.welvitix.libs.utils.ToastUtil

open class DynamicMvvmActivity : BaseMvvmActivity() {
    lateinit var mBinding: ActivityDynamicMvvmBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBinding()
    }

    /**
     * Subclasses that override this must still assign mBinding, because the menu handler reads it.
     */
    open fun initBinding() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_dynamic_mvvm)
        mBinding.vm = ViewModelProvider(this).get(DynamicViewModel::class.java)
        mBinding.lifecycleOwner = this
        mBinding.recyclerView.setHasFixedSize(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.add("显示")?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Shows the string form of the current layout result, or "null" when none has loaded.
        ToastUtil.showToast(this, mBinding.vm?.mLayoutData?.value.toString())
        return super.onOptionsItemSelected(item)
    }
}
