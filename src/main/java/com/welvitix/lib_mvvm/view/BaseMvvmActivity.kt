/*
 * Base activity that lazily builds a spinner ProgressDialog and shows or hides it. showProgress
 * creates a non-cancelable dialog on first use, then routes to the show or hide helpers, which
 * subclasses can override and which assume the dialog already exists.
 */
package com.welvitix.lib_mvvm.view

import android.app.ProgressDialog
import android.os.Bundle

import com.welvitix.base.framework.SavedStateCompatActivity

open class BaseMvvmActivity : SavedStateCompatActivity() {

    /**
     * This is lateinit, so touching it before initProgressDialog runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressDialog:ProgressDialog

    private var isInitProgressDialog: Boolean = false;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }



    open fun initProgressDialog(cancelable: Boolean = false){
        progressDialog = ProgressDialog(this)

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.setCancelable(cancelable)
        if (cancelable) {
            progressDialog.setOnCancelListener { }
        }

        isInitProgressDialog = true
    }

    /**
     * 显示/隐藏 progressDialog
     *
     * @param show    true为显示 false为隐藏
     * @param message 显示的信息
     */
    open fun showProgress(show: Boolean, message: String? = null) {
        // For example, a first showProgress(true) on a new activity builds a non-cancelable dialog
        // and then shows it.
        if (!isInitProgressDialog){
            initProgressDialog()
        }

        if (show) {
            showProgressDialog(message)
        } else {
            hideProgressDialog()
        }
    }

    open protected fun showProgressDialog(message: String?) {
        progressDialog.setMessage(message)
        progressDialog.show()
    }

    open protected fun showProgressDialog(resid: Int) {
        progressDialog.setMessage(getString(resid))
        progressDialog.show()
    }

    open protected fun hideProgressDialog() {
        // It dismisses only when showing, so hiding an already-hidden dialog does nothing.
        if (progressDialog.isShowing)
            progressDialog.dismiss()
    }
}
