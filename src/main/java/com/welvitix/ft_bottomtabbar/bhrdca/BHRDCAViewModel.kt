/*
 * Runs the SDK's yunLogin with parameters built by BHRDConfig and reports the result through
 * resourceBHRDYunLogin, first as loading and then as success or error. On result code "0" it
 * writes the returned data into the shared login info as userBHRDCaAuthData. It then assigns that
 * object back to LoginServiceImp.
 */
package com.welvitix.ft_bottomtabbar.bhrdca

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.orhanobut.logger.Logger
import com.dortatia.sclTech.SoftKeySdkApi
import com.welvitix.base.framework.ca.bhrd.BHRDConfig
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp
import com.welvitix.base.framework.mvvm.BaseViewModel2
import com.welvitix.base.framework.network.Resource
import com.welvitix.ft_bottomtabbar.Repository
import javax.inject.Inject

@dagger.hilt.android.lifecycle.HiltViewModel
class BHRDCAViewModel @Inject constructor(private val repository: Repository) : BaseViewModel2() {
    val resourceSendCode: MutableLiveData<Resource<Any?>> = MutableLiveData<Resource<Any?>>()
    val resourceBHRDYunLogin: MutableLiveData<Resource<Any?>> = MutableLiveData<Resource<Any?>>()
    fun bhrdYunLogin(username: String, password: String, pin: String) {
        Logger.d("---bhrdYunLogin----")
        // Both this line and the callback call setValue, and LiveData accepts setValue only on the
        // main thread.
        resourceBHRDYunLogin.value = Resource.loading("获取中...", null)
        // The login info is read before the call. The callback changes this object and assigns it
        // back so the service holds the new auth data.
        val loginInfo = LoginServiceImp.getInstance().loginInfo
        SoftKeySdkApi().yunLogin(BHRDConfig.getSdkParams(username, password, pin),
            BHRDConfig.getSdkMedParams()
        ) { rs ->
            if (rs.code == "0") {
                Logger.d(rs.code)
                Logger.d(rs.message)
                loginInfo.userBHRDCaAuthData = rs.data
                LoginServiceImp.getInstance().loginInfo = loginInfo
                resourceBHRDYunLogin.value = Resource.success(Any())
            } else {
                // The error carries the SDK's message, with an empty object as its data.
                resourceBHRDYunLogin.value = Resource.error(rs.message, Any())
            }
        }
    }


    /**
     * This override only delegates to the base class.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        super.onStateChanged(source, event)

    }
}
