/*
 * Drives the app's certificate-authority signature-picture work and publishes each outcome as a
 * Resource on LiveData for the screen to observe. Standard CA pictures are downloaded and saved
 * through BaseRepository inside viewModelScope coroutines. The BHRD flow goes through the
 * SoftKeySdkApi callbacks instead, first to check the stored himsToken and then to cloud-sign
 * content. bhrdYunSign stores its parsed result in the shared BHRDConfig.yunSignResult, and
 * saveCaBHRD reads it, so signing must finish before saving. Between ON_CREATE and ON_DESTROY the
 * view model is registered on the application event bus, and each CA status change event re-runs
 * downloadCAPic.
 */
package com.welvitix.base.framework.vm

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.squareup.otto.Subscribe
import com.dortatia.sclTech.SoftKeySdkApi
import com.dortatia.sclTech.params.SdkSignParams
import com.dortatia.sclTech.params.SdkTokenParams
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.bean.DownloadPicBean
import com.welvitix.base.framework.bean.Resp
import com.welvitix.base.framework.bean.SaveBHRDCaBean
import com.welvitix.base.framework.ca.bhrd.BHRDConfig
import com.welvitix.base.framework.ca.bhrd.BHRDLoginBean
import com.welvitix.base.framework.ca.bhrd.BHRDSignBean
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp
import com.welvitix.base.framework.event.EventObjects
import com.welvitix.base.framework.mvvm.BaseViewModel2
import com.welvitix.base.framework.network.Resource
import com.welvitix.base.framework.repository.BaseRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

@dagger.hilt.android.lifecycle.HiltViewModel
class BaseVM @Inject constructor(private val baseRepository: BaseRepository): BaseViewModel2() {
    /**
     * Success carries only the picture's Base64 text, which can be null if the response had no
     * result; errors carry the message and a placeholder object.
     */
    val resourceDownloadCAPic = MutableLiveData<Resource<Any?>>()
    //博华 云签 签章图片
    val resourceDownloadCAPicBHRD = MutableLiveData<Resource<Any?>>()
    /**
     * Both saveCaBHRD and saveCa post here, so an observer cannot tell which save produced a given
     * value.
     */
    val resourceSaveCAPic = MutableLiveData<Resource<Any?>>()
    //博华 token 校验结果
    val resourceCheckToken = MutableLiveData<Resource<Any?>>()
    /**
     * When CA auth is on but no token is stored, this opens the CA screen and returns without
     * posting anything, so observers see no change.
     */
    fun downloadCAPic() {
        val userInfo = LoginServiceImp.instance.loginInfo
        if (userInfo.userCaAuth && TextUtils.isEmpty(userInfo.userCaAuthToken)) {
            //如果启用CA认证,但是没有返回token需要到CA认证的界面
            ARouter.getInstance().build("/ft_bottomtabbar/CAGetActivity").navigation()
            return
        }
        //如果有token则查询数据
        val loginName = userInfo.account
        // viewModelScope runs on the main dispatcher, so the LiveData values below can be assigned
        // directly and the job is cancelled when the view model is cleared.
        viewModelScope.launch {
            try {
                // A response that is not a Resp throws ClassCastException, which the catch below
                // reports as a download error.
                val resp = baseRepository.downloadCAPic(userInfo.userCaAuthToken,loginName) as Resp

                if (resp.status == 0) {
                    val result = resp.result as DownloadPicBean?
                    resourceDownloadCAPic.value = Resource.success(result?.picBase64)
                } else {
                    resourceDownloadCAPic.value = Resource.error(resp.message,Any())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // If the exception has no message, string concatenation appends the text "null"
                // after the prefix.
                resourceDownloadCAPic.value = Resource.error("下载失败 " + e.message,Any())
            }
        }

    }

    //校验 博华 ca是否过期
   fun bhrdCheckToken(){
       //检查 博华的ca 是否需要用户登录  如果需要跳转到博华CA登录
       val userInfo = LoginServiceImp.instance.loginInfo
       // This check uses the BHRD-specific flag and stored login JSON, not the general CA token
       // used by downloadCAPic.
       if (userInfo.userBHRDCaAuth && TextUtils.isEmpty(userInfo.userBHRDCaAuthData)) {
           //如果启用CA认证,但是没有返回token需要到CA认证的界面
           ARouter.getInstance().build("/ft_bottomtabbar/bhrdca/BHRDCAActivity").navigation()
           return
       }
       //如果有token 需要做token判断操作
       val bhrdSDK =  SoftKeySdkApi()
       val gs = Gson()
       // The stored login data is JSON that is parsed to get the himsToken for the check.
       val sfBean = gs.fromJson(userInfo.userBHRDCaAuthData, BHRDLoginBean::class.java)
       val checkToken = SdkTokenParams()
       checkToken.setHimsToken(sfBean.himsToken)
       // Loading is posted before the SDK call, and the callback later replaces it with success or
       // error.
       resourceCheckToken.value = Resource.loading<Any>("")
       //校验token
       bhrdSDK.checkToken(checkToken, BHRDConfig.getSdkMedParams()){
           Logger.d(it.message)
           Logger.d(it.data ?: "")
           // The SDK reports its result code as a string, and only "0" counts as a valid token.
           if ("0" == it.code) {
               resourceCheckToken.value = Resource.success("")
           }
           else{
                resourceCheckToken.value = Resource.error(it.message,Any())
           }
       }
   }

    fun bhrdYunSign(content : String ) {
        val userInfo = LoginServiceImp.instance.loginInfo
        if (userInfo.userCaAuth && TextUtils.isEmpty(userInfo.userCaAuthToken)) {
            //如果启用CA认证,但是没有返回token需要到CA认证的界面
            ARouter.getInstance().build("/ft_bottomtabbar/CAGetActivity").navigation()
            return
        }

        // The signing parameters combine the stored himsToken and signCert with the caller's
        // content.
        val bhrdSDK =  SoftKeySdkApi()
        val gs = Gson()
        val sfBean = gs.fromJson(userInfo.userBHRDCaAuthData, BHRDLoginBean::class.java)
        val yunSign = SdkSignParams()
        yunSign.setHimsToken(sfBean.himsToken)
        yunSign.setSignCert(sfBean.signCert)
        yunSign.setData(content)

        bhrdSDK.yunSign(yunSign, BHRDConfig.getSdkMedParams()){ sdkResult ->
            Logger.d(sdkResult.message)
            Logger.d(sdkResult.data ?: "")
            // The data is parsed and stored before the code is checked, so
            // BHRDConfig.yunSignResult is replaced even when signing fails.
            val signResult = gs.fromJson(sdkResult.data, BHRDSignBean::class.java)
            BHRDConfig.yunSignResult = signResult
            if ("0" == sdkResult.code) {
                //显示签章
                resourceDownloadCAPicBHRD.value = Resource.success(signResult.sealBase64)
            }
            else{
                resourceDownloadCAPicBHRD.value = Resource.error(sdkResult.message,Any())
            }
        }
    }

    //保存博华 签名图片
    fun saveCaBHRD(signBase64: String,payMainId:String,contractCode:String) {
        // With no earlier cloud-sign result this returns without posting, so the save observer
        // gets no callback.
        if (BHRDConfig.yunSignResult == null) {
            return
        }
        // Every value saved comes from the last yunSign result, not from the Base64 passed in.
        val himsToken = BHRDConfig.yunSignResult!!.himsToken
        val signCert = BHRDConfig.yunSignResult!!.signCert
        val signTsa = BHRDConfig.yunSignResult!!.signTsa
        val sealBase64 = BHRDConfig.yunSignResult!!.sealBase64

        // Arguments are positional: the payment and contract identifiers first, then the four
        // signing values.
        val saveBHCA = SaveBHRDCaBean(payMainId,contractCode,himsToken,signCert, signTsa,sealBase64)
        viewModelScope.launch {
            try {
                val resp = baseRepository.saveBHCA(saveBHCA) as Resp

                if (resp.status == 0) {
                    resourceSaveCAPic.value = Resource.success(resp.result)
                } else {
                    resourceSaveCAPic.value = Resource.error(resp.message,Any())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                resourceSaveCAPic.value = Resource.error("保存失败 " + e.message,Any())
            }
        }

    }

    /**
     * On success this sets both a toast message and the save resource, and the screen may react to
     * each.
     */
    fun saveCa(signBase64: String,payoutId:String,payoutBillCode:String) {
        viewModelScope.launch {
            try {
                val resp = baseRepository.saveCAPic(signBase64,payoutId,payoutBillCode) as Resp
                if (resp.status == 0) {
                    toastMsg.value = "签章保存成功"
                    resourceSaveCAPic.value = Resource.success(resp.result)
                } else {
                    resourceSaveCAPic.value = Resource.error(resp.message,Any())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                resourceSaveCAPic.value = Resource.error("签章保存失败 " + e.message, Any())
            }
        }



    }

    /**
     * Otto calls this only while the view model is registered, which is between ON_CREATE and
     * ON_DESTROY.
     */
    @Subscribe
    fun caChange(event: EventObjects.OnCAStatusChange) {
        Logger.d("----caChange  接受到通知----")
        downloadCAPic()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        super.onStateChanged(source, event)
        // Registration is tied to the owner's lifecycle events because this class receives them
        // through onStateChanged.
        when(event){
            Lifecycle.Event.ON_CREATE -> {
                Logger.d("----注册  caChange  接受到通知----")
                BaseApplication.getEventBus().register(this)
            }
            Lifecycle.Event.ON_DESTROY -> {
                // Otto's unregister throws if the object was never registered, and the catch keeps
                // that from breaking teardown.
                try {
                    BaseApplication.getEventBus().unregister(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            else -> {}
        }
    }



}
