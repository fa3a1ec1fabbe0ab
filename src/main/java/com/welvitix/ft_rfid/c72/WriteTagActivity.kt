/*
 * Shows the rack code and name handed in by the router and lets the user read a tag or write that
 * code to one through WriteTagViewModel. The buttons and three key codes call the view model, and
 * the screen follows its readTagCode and loading LiveData.
 */
package com.welvitix.ft_rfid.c72

import com.alibaba.android.arouter.facade.annotation.Route
import android.view.KeyEvent

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.welvitix.base.framework.mvvm.BaseMVVM2Activity
import com.welvitix.ft_rfid.databinding.FtRfidActivityWriteTagBinding

import androidx.lifecycle.ViewModelProvider

@Route(path = "/ft_rfid/WriteTagActivity")
class WriteTagActivity :
    BaseMVVM2Activity<FtRfidActivityWriteTagBinding>() {
    /**
     * Set in initView; onKeyDown uses it too, so key events assume initView has already run.
     */
    private lateinit var viewModel: WriteTagViewModel

    /**架位编号*/
    @Autowired
    lateinit var archCode: String

    /**架位名称*/
    @Autowired
    lateinit var equipName: String

    override fun getActivityTitle(): String {
        return "写入标签$archCode"
    }

    override fun initView() {
        viewModel = ViewModelProvider(this).get(WriteTagViewModel::class.java)
        binding.tvName.text = equipName
        binding.tvCode.text = archCode
        viewModel.readTagCode.observe(this) {
            binding.tvReadCode.text = "编码: $it"
        }

        binding.btnRead.setOnClickListener {
            viewModel.readTag()
        }

        binding.btnWrite.setOnClickListener {
            viewModel.writeData(archCode)
        }

        // loading is true only while reader initialisation runs, so the dialog covers just that
        // wait.
        viewModel.loading.observe(this) {
            if (it == true) {
                showProgressDialog("初始化中...")
            } else {
                hideProgressDialog()
            }
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == 139 || keyCode == 280 || keyCode == 293) {
            // 保证按住时只扫描一次
            if (event.repeatCount == 0) {
                viewModel.readTag()
            }
            // Consumes every event of these keys, repeats included, so none reach the default
            // handling.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
