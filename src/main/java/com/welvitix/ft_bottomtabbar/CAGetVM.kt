/*
 * Runs the two CA requests behind CAGetActivity. Each method first posts a loading Resource. It
 * then calls Repository in viewModelScope with the account of the current login and posts success
 * or error to its own LiveData. A token success also stores the returned token on the shared login
 * info and posts OnCAStatusChange on the application event bus.
 */
package com.welvitix.ft_bottomtabbar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.orhanobut.logger.Logger
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp
import com.welvitix.base.framework.event.EventObjects
import com.welvitix.base.framework.mvvm.BaseViewModel2
import com.welvitix.base.framework.network.Resource

import javax.inject.Inject

import kotlinx.coroutines.launch

@dagger.hilt.android.lifecycle.HiltViewModel
class CAGetVM @Inject constructor(private val repository: Repository) : BaseViewModel2() {

    /**
     * Each request has its own stream, so a send-code result never triggers the token observer
     * that closes the screen.
     */
    val resourceSendCode: MutableLiveData<Resource<Any?>> = MutableLiveData()
    val resourceGetToken: MutableLiveData<Resource<Any?>> = MutableLiveData()
    
    fun getCAPhoneCode(pin: String) {
        Logger.d("---getCAPhoneCode----")
        // Loading is set before the coroutine starts, so the progress dialog shows at once.
        resourceSendCode.value = Resource.loading("发送中...", null)
        viewModelScope.launch {
            try {
                var account = LoginServiceImp.getInstance().loginInfo.account
                var resp = repository.getCAPhoneCode(account, pin)
                // Status 0 means success. Any other status passes the server's message through as
                // the error.
                if(resp.status==0){
                    toastMsg.value = "发送成功"
                    resourceSendCode.value = Resource.success(Any())
                }else{
                    resourceSendCode.value = Resource.error(resp.message, Any())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception from the login lookup, the network or parsing ends here, with its
                // message appended to a fixed prefix.
                resourceSendCode.value = Resource.error("发送失败 " + e.message, Any())
            }
        }
    }

    fun getCAToken(code: String) {
        Logger.d("---getCAToken----")
        resourceGetToken.value = Resource.loading("获取中...", null)
        viewModelScope.launch {
            try {
                var loginInfo = LoginServiceImp.getInstance().loginInfo
                var account = loginInfo.account
                var resp = repository.getCAToken(account, code)
                if(resp.status==0){
                    toastMsg.value = "Token获取成功"
                    // If result is null, the stored token becomes null and success is still
                    // reported.
                    loginInfo.userCaAuthToken = resp.result?.userToken
                    // Posted after the token is stored, so a subscriber that reads loginInfo sees
                    // the new value.
                    sendCaStatusChange()
                    resourceGetToken.value = Resource.success(Any())
                }else{
                    resourceGetToken.value = Resource.error(resp.message, Any())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                resourceGetToken.value = Resource.error("Token获取失败 " + e.message, Any())
            }
        }
    }
    
    private fun sendCaStatusChange() {
        Logger.d("-----sendCaStatusChange----")
        BaseApplication.getEventBus().post(EventObjects.OnCAStatusChange())
    }

    /**
     * Only delegates to the base implementation.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        super.onStateChanged(source, event)
    }
}
