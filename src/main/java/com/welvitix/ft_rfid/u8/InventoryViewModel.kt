/*
 * Loads the inventory detail rows for one check id and publishes them through LiveData. init reads
 * the id from the Bundle, runs the lookup on the IO dispatcher inside viewModelScope, then assigns
 * originData back on the main dispatcher. A null result leaves originData unchanged.
 */
package com.welvitix.ft_rfid.u8

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.orhanobut.logger.Logger
import com.welvitix.base.framework.bean.EquipCheckDetail
import com.welvitix.base.framework.componentservice.ft_assetsinventory.imp.AssetsInventoryImp
import com.welvitix.base.framework.mvvm.BaseViewModel2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InventoryViewModel : BaseViewModel2() {
    var originData = MutableLiveData<ArrayList<EquipCheckDetail>>()

    private var checkId = 0

    fun init(context: Context, bundle: Bundle) {
        // A missing key yields 0, which is still passed to the lookup.
        checkId = bundle.getInt("rfid_check_id", 0)

        Logger.d("checkId  = $checkId")

        viewModelScope.launch {
            val resp =
                withContext(Dispatchers.IO) {
                    AssetsInventoryImp.getInstance().loadDetailListById(context,checkId)
                }
            resp?.let {
                // Plain value assignment works here because withContext has returned to
                // viewModelScope's main dispatcher.
                originData.value = it as ArrayList<EquipCheckDetail>?
            }
        }
    }
}
