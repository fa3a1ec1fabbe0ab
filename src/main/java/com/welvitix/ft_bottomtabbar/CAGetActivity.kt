/*
 * Screen where the user enters a PIN to request a CA verification code, then types the received
 * code to get a CA token. Taps pass the field text to CAGetVM. Its two LiveData streams drive a
 * progress dialog and error toasts, and a token success closes the screen.
 */
package com.welvitix.ft_bottomtabbar

import android.text.Editable
import android.text.TextWatcher

import androidx.lifecycle.ViewModelProvider

import com.welvitix.base.framework.network.Status
import com.welvitix.ft_bottomtabbar.databinding.FtBottomtabbarActivityCaGetBinding

import dagger.hilt.android.AndroidEntryPoint

@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_bottomtabbar/CAGetActivity")
@AndroidEntryPoint(com.welvitix.base.framework.mvvm.BaseMVVM2Activity::class)
class CAGetActivity : Hilt_CAGetActivity<FtBottomtabbarActivityCaGetBinding>() {

    private lateinit var vm: CAGetVM
    
    override fun initView() {
        // ViewModelProvider keeps the same CAGetVM across configuration changes, so a request
        // already running still reports to the recreated screen.
        vm = ViewModelProvider(this)[CAGetVM::class.java]
        binding.tvSendCode.setOnClickListener { vm.getCAPhoneCode(binding.etPin.text.toString()) }
        binding.etPin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // This runs only when the text changes. Until the first edit, the send button
                // stays clickable because setOnClickListener above enabled it.
                if(s.toString().isEmpty()){
                    binding.tvSendCode.isClickable = false
                    binding.tvSendCode.alpha = 0.5f
                }else{
                    binding.tvSendCode.alpha = 1.0f
                    binding.tvSendCode.isClickable = true
                }
            }
        })
        binding.tvCancel.setOnClickListener { finish() }
        // The token request reads the code field, not the PIN field.
        binding.tvOk.setOnClickListener { vm.getCAToken(binding.etCode.text.toString()) }

        vm.resourceSendCode.observe(this){
            when(it.status){
                Status.LOADING -> showProgressDialog(it.message)
                Status.ERROR -> {
                    hideProgressDialog()
                    showToast(it.message)
                }
                Status.SUCCESS -> {
                    hideProgressDialog()
                }else ->{}
            }
        }
        vm.resourceGetToken.observe(this){
            when(it.status){
                Status.LOADING -> showProgressDialog(it.message)
                Status.ERROR -> {
                    hideProgressDialog()
                    showToast(it.message)
                }
                Status.SUCCESS -> {
                    hideProgressDialog()
                    // Only a token success closes the screen. A send-code success leaves it open
                    // so the user can type the code.
                    finish()
                }else ->{}
            }
        }
    }

    override fun getActivityTitle() = "CA 验证码"
}
