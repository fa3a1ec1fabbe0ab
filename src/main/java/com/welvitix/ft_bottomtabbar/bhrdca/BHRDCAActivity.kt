/*
 * Shows a login form for username, password and PIN, and rejects the tap if any field is empty. It
 * then closes the keyboard and hands the values to BHRDCAViewModel.bhrdYunLogin. A remember
 * checkbox controls whether the inputs are stored in PreferenceHelper as JSON and put back into
 * the form on the next launch. Two LiveData observers turn loading, error and success into a
 * progress dialog and toasts, and a successful login closes the screen.
 */
package com.welvitix.ft_bottomtabbar.bhrdca

import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.welvitix.base.framework.network.Status
import com.welvitix.base.framework.utils.PreferenceHelper
import com.welvitix.base.framework.utils.Utils
import com.welvitix.ft_bottomtabbar.bean.BHRDLoginInput
import com.welvitix.ft_bottomtabbar.databinding.FtBottomtabbarActivityBhrdCaBinding
import dagger.hilt.android.AndroidEntryPoint

@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_bottomtabbar/bhrdca/BHRDCAActivity")
@AndroidEntryPoint(com.welvitix.base.framework.mvvm.BaseMVVM2Activity::class)
class BHRDCAActivity : Hilt_BHRDCAActivity<FtBottomtabbarActivityBhrdCaBinding>()  {
    private lateinit var vm: BHRDCAViewModel
    private val gson =  Gson()
    override fun initView() {
        vm = ViewModelProvider(this).get(BHRDCAViewModel::class.java)
        binding.tvCancel.setOnClickListener { finish() }
        binding.tvOk.setOnClickListener {
            // Checks run in form order, so only the first empty field is reported and nothing is
            // saved or sent.
            if (binding.etUsername.text.isEmpty()){
                showToast("用户名不能为空")
                return@setOnClickListener
            }
            if (binding.etPassword.text.isEmpty()){
                showToast("密码不能为空")
                return@setOnClickListener
            }
            if (binding.etPin.text.isEmpty()){
                showToast("PIN不能为空")
                return@setOnClickListener
            }
            val input = BHRDLoginInput(
                binding.etUsername.text.toString(),
                binding.etPassword.text.toString(),
                binding.etPin.text.toString()
            )
            // The inputs are stored only if the box is ticked at the moment of the tap, so stored
            // data always matches the last submitted form.
            if (binding.cbBHRDRememberPwd.isChecked){
                PreferenceHelper.getInstance().saveBHRDInfo(gson.toJson(input))
            }
            Utils.closeKeyBoard(this)
            vm.bhrdYunLogin(
                binding.etUsername.text.toString(),
                binding.etPassword.text.toString(),
                binding.etPin.text.toString(),
            )
        }
        // Restoring happens after the click listener is set up but before the checkbox listener is
        // attached.
        val bhrdInfo = PreferenceHelper.getInstance().bhrdInfo
        val input = gson.fromJson(bhrdInfo,BHRDLoginInput::class.java)
        val bhrdRecordPwd = PreferenceHelper.getInstance().bhrdRecordPwd
        // Setting the box here, before its listener exists, keeps the restore from writing the
        // flag back or wiping the stored info.
        binding.cbBHRDRememberPwd.isChecked = bhrdRecordPwd
        // The stored info may fail to parse into an object or may hold no username, for example
        // after it was cleared. In either case the form stays empty even when the flag is set.
        if (bhrdRecordPwd && input !=null && !TextUtils.isEmpty(input.username)) {
            binding.etUsername.setText(input.username)
            binding.etPassword.setText(input.password)
            binding.etPin.setText(input.pin)
        }
        binding.cbBHRDRememberPwd.setOnCheckedChangeListener { _, isChecked ->
            PreferenceHelper.getInstance().saveBHRDRecordPwd(isChecked)
            // Unticking both lowers the flag and clears the stored inputs, so a later launch has
            // nothing to fill in.
            if (!isChecked){
                PreferenceHelper.getInstance().saveBHRDInfo("")
            }
        }
        // Loading shows the dialog with the resource's message, and an error hides it and shows
        // that message in a toast.
        vm.resourceSendCode.observe(this) { t ->
            when (t.status) {
                Status.LOADING -> showProgressDialog(t.message)
                Status.ERROR -> {hideProgressDialog(); showToast(t.message)}
                Status.SUCCESS -> {
                    hideProgressDialog()
                }
                else -> {}
            }
        }
        vm.resourceBHRDYunLogin.observe(this) { t ->
            when (t.status) {
                Status.LOADING -> showProgressDialog(t.message)
                Status.ERROR -> {hideProgressDialog(); showToast(t.message)}
                Status.SUCCESS -> {
                    hideProgressDialog()
                    showToast("云签登录成功")
                    // Waiting one second lets the success toast appear before the activity
                    // finishes.
                    binding.root.postDelayed({finish()},1000)
                }
                else -> {}
            }
        }
    }

    override fun getActivityTitle(): String {
        return "CA 验证"
    }
}
