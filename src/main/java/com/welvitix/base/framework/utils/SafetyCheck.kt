/*
 * Runs one biometric check through AndroidX BiometricPrompt and reports the outcome through
 * SafeCheckResultCallback. A shared main-looper Handler receives every prompt callback, and one
 * shared PromptInfo starts each prompt. Errors go to checkError first, and only a false return
 * leads to the built-in alert dialog. The two overloads differ only in the host the prompt and the
 * dialog attach to.
 */
package com.welvitix.base.framework.utils

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.PromptInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object SafetyCheck {

    /**
     * Used as the prompt's executor, so the callbacks and the fallback dialog run on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Built once and reused by every prompt. The builder requires negative button text when device
     * credentials are not allowed, and a tap on that button arrives as an authentication error.
     */
    private val bioInfo: PromptInfo = PromptInfo.Builder()
            .setTitle("身份验证")
            .setSubtitle("本程序需要验证您的身份")
            .setNegativeButtonText("取消")
            .build()

    @JvmStatic
    fun checkFingerPrint(context: Fragment, callback: SafeCheckResultCallback) {
        val biometricPrompt = BiometricPrompt(context, { command -> handler.post(command) }, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                callback.checkComplete(true)
            }

            // BiometricPrompt calls this for each rejected attempt while the prompt stays open.
            // The callback can therefore receive false several times and still receive true later.
            override fun onAuthenticationFailed() {
                callback.checkComplete(false)
            }

            override fun onAuthenticationError(errorCode: Int, errorString: CharSequence) {
                // A true return means the caller handled the error itself, so no dialog is shown.
                if (!callback.checkError(errorCode, errorString.toString())) {
                    // A detached fragment has no activity, so the error is dropped without a
                    // dialog.
                    context.activity?.let {
                        AlertDialog.Builder(it)
                                .setTitle("提示")
                                .setMessage("身份验证错误：$errorString   code = $errorCode")
                                .setPositiveButton("确定", null)
                                .create()
                                .show()
                    }
                }
            }
        })
        biometricPrompt.authenticate(bioInfo)
    }

    @JvmStatic
    fun checkFingerPrint(context: FragmentActivity, callback: SafeCheckResultCallback) {
        val biometricPrompt = BiometricPrompt(context, { command -> handler.post(command) }, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                callback.checkComplete(true)
            }

            override fun onAuthenticationFailed() {
                callback.checkComplete(false)
            }

            override fun onAuthenticationError(errorCode: Int, errorString: CharSequence) {
                if (!callback.checkError(errorCode, errorString.toString())) {
                    AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("身份验证错误：$errorString   code = $errorCode")
                            .setPositiveButton("确定", null)
                            .create()
                            .show()
                }
            }
        })
        biometricPrompt.authenticate(bioInfo)
    }

}
