/*
 * Base fragment that inflates its ViewBinding type argument by reflection in onCreateView, runs
 * initArgs, initView and loadData in that order, and registers itself on the application event
 * bus. Registration is undone in onDestroyView, so subscriptions last only as long as the view.
 * Progress dialogs are handed to the host, which must be a BaseMVVM2Activity.
 */
package com.welvitix.base.framework.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.SavedStateCompatFragment
import com.welvitix.base.framework.utils.ReflectUtilsJava

abstract class BaseMVVM2Fragment<B : ViewBinding> : SavedStateCompatFragment() {
    protected lateinit var binding: B

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // binding is assigned before initView and loadData run, so both can reach views through
        // it.
        val rootView = inflectRootView(inflater, container)
        initArgs()
        initView()
        loadData()
        BaseApplication.getEventBus().register(this)
        return rootView
    }


    protected open fun initArgs() {}

    /**
     * 子类实现，初始化View
     */
    abstract fun initView()

    /**
     * 子类实现，因为有的控件可能需要优先 setContentView 初始化，所以把加载数据放在后面加载
     */
    protected open fun loadData() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    override fun onDestroyView() {
        super.onDestroyView()

        BaseApplication.getEventBus().unregister(this)
    }

    // Inflates the generic ViewBinding type through its static inflate(LayoutInflater, ViewGroup, boolean) method
    private fun inflectRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val bindClass = ReflectUtilsJava.analysisClassInfo(this)
        if (bindClass !== ViewBinding::class.java && ViewBinding::class.java.isAssignableFrom(
                bindClass
            )
        ) {
            val method =
                bindClass.getDeclaredMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                )
            method.isAccessible = true
            // attachToParent is false because the fragment manager adds the returned root to the
            // container itself.
            binding = method.invoke(null, inflater, container, false) as B
            return binding.root
        }
        return null
    }

    /**
     * The host's 500 ms delay applies, so the dialog appears only if it is not hidden within that
     * time.
     */
    protected open fun showProgressDialog(message: String) {
        (activity as BaseMVVM2Activity<*>?)!!.showProgressDialog(message)
    }

    open fun hideProgressDialog() {
        (activity as BaseMVVM2Activity<*>?)!!.hideProgressDialog()
    }
}
