/*
 * Base activity that inflates its ViewBinding type argument by reflection and then runs a fixed
 * startup order: route argument injection, content view, action bar with up button and title,
 * initArgs, initView, view-model hookup and loadData. Toast messages from the hooked-up view model
 * are shown on screen. A progress dialog appears only after a 500 ms delay, so a hide that comes
 * sooner cancels it.
 */
package com.welvitix.base.framework.mvvm

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.welvitix.base.framework.AppBaseActivity
import com.welvitix.base.framework.utils.OesProgressDialog
import com.welvitix.base.framework.utils.ReflectUtilsJava
import com.welvitix.base.framework.utils.Utils
import com.welvitix.libs.utils.ToastUtil
import kotlin.reflect.full.declaredMemberProperties

abstract class BaseMVVM2Activity<B : ViewBinding> : AppBaseActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private var delayRunnable: Runnable? = null

    protected lateinit var binding: B
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // The binding must be inflated before initView, because subclasses reach their widgets
        // through it; if the type argument is not a ViewBinding subclass, binding stays
        // uninitialized and any later access to it throws.
        setContentView(inflectRootView())
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            title = getActivityTitle()
        }
        initArgs()
        initView()
        inflectInitViewModel()
        loadData()
    }

    /**
     * Activity 的 标题
     */
    abstract fun getActivityTitle(): String

    protected open fun initArgs() {}

    /**
     * 子类实现，初始化View
     */
    abstract fun initView()

    /**
     * 子类实现，因为有的控件可能需要优先 setContentView 初始化，所以把加载数据放在后面加载
     */
    protected open fun loadData() {}


    override fun onDestroy() {
        super.onDestroy()
        hideProgressDialog()
    }

    /**
     * Called only for touches no child view consumed, so tapping empty space closes the soft
     * keyboard.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Utils.closeKeyBoard(this)
        return super.onTouchEvent(event)
    }


    fun setTitle(title: String) {
        supportActionBar?.title = title
    }


    protected open fun inflectInitViewModel() {
        val fs = this.javaClass.declaredFields
        val size = fs.size
        for (i in 0 until size) {
            val c = BaseViewModel2::class.java
            val field = fs[i]
            // Only fields declared on the concrete class are scanned, and the loop stops at the
            // first match, so a second view-model field is never hooked up.
            if (c.isAssignableFrom(field.type)) {
                field.isAccessible = true
                val value = field[this] as BaseViewModel2?
                lifecycle.addObserver(value!!)
                value.toastMsg.observe(this, Observer { s: String? ->
                    if (!s.isNullOrBlank())
                        showToast(s)
                })
                break
            }
        }
    }


    protected open fun inflectKtInitViewModel() {
        val memberProperty = this::class.declaredMemberProperties
        for (declaredMemberProperty in memberProperty) {

        }
    }

    // Inflates the generic ViewBinding type through its static inflate(LayoutInflater) method
    private fun inflectRootView(): View? {
        val bindClass = ReflectUtilsJava.analysisClassInfo(this)
        // Rejects the bare ViewBinding interface itself and any class that does not implement it.
        if (bindClass !== ViewBinding::class.java && ViewBinding::class.java.isAssignableFrom(
                bindClass
            )
        ) {
            val method =
                bindClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
            method.isAccessible = true
            // Generated binding classes expose a static inflate(LayoutInflater), so the receiver
            // passed is null.
            binding = method.invoke(null, layoutInflater) as B
            return binding.root
        }
        return null
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    open fun showToast(msg: String?) {
        if (msg == null)
            return
        ToastUtil.showToast(this, msg)
    }

    open fun showProgressDialog(message: String?) {
        // While a show is pending, later calls are dropped with their messages until
        // hideProgressDialog clears the runnable.
        if (delayRunnable != null) {
            return
        }
        delayRunnable = Runnable {
            OesProgressDialog.show(this, message?:"")
        }
        handler.postDelayed(delayRunnable!!, 500)
    }

    /**
     * 显示请求中的提示
     */
    protected open fun showProgressDialog(resId: Int) {
        showProgressDialog(getString(resId))
    }

    open fun hideProgressDialog() {
        // Hides a visible dialog and also cancels a show still waiting in the handler; onDestroy
        // calls this so no delayed show fires on a finished activity.
        OesProgressDialog.hide()
        if (delayRunnable != null) {
            handler.removeCallbacks(delayRunnable!!)
            delayRunnable = null
        }
    }


}
