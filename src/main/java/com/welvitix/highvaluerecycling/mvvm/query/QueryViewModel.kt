/*
 * Runs paged order queries through the repository and posts every outcome, success or error, to
 * resource for observers. mRecipient, when set, supplies the empCode sent as maker in place of the
 * login account. The page counter is kept between calls. A fresh load resets it to 1. A load-more
 * raises it before the request and lowers it again when the server answers with a nonzero status
 * or the call throws.
 */
package com.welvitix.highvaluerecycling.mvvm.query

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp
import com.welvitix.base.framework.mvvm.BaseViewModel2
import com.welvitix.base.framework.network.Resource
import com.welvitix.base.framework.utils.Utils
import com.welvitix.highvaluerecycling.bean.OrderBean
import com.welvitix.highvaluerecycling.bean.Recipient
import com.welvitix.highvaluerecycling.repository.FtHighValueRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

@dagger.hilt.android.lifecycle.HiltViewModel
class QueryViewModel @Inject constructor(private val repository: FtHighValueRepository) :BaseViewModel2() {
    val resource = MutableLiveData<Resource<List<OrderBean>>>()
    val mRecipient = MutableLiveData<Recipient>()

    fun filter(key:String){

    }

    fun checkBillCancel(deliveryId: String) {

        viewModelScope.launch() {
        }
    }

    /**
     * Page sent with the next request; only loadData changes it.
     */
    var page=1

    fun loadData(queryParam:String,type:Int,loadMore:Boolean=false){
        viewModelScope.launch {
            try {
                if(loadMore){
                    // Raised before the request, so a load-more after page 2 asks for page 3.
                    page++
                }else{
                    page=1
                }

                // Selected recipient overrides the logged-in account
                var maker=LoginServiceImp.getInstance().loginInfo.account
                mRecipient.value?.let {
                    maker=it.empCode
                }

                // TextUtils.isEmpty is true for null as well as for an empty string, so either
                // case ends the load with an error before any request is made.
                if(TextUtils.isEmpty(maker)){
                    resource.value= Resource.error("empCode为空",null)
                    return@launch
                }

                val result=repository.loadQueryData(type,page,maker,queryParam)
                if(result.status==0){
                    // A status-0 reply with a null or empty list is an empty success on page 1,
                    // so the old rows go; on a later page it is posted as an error with the
                    // server message.
                    if(!result.result.isNullOrEmpty() || !loadMore){
                        resource.value=Resource.success(result.result ?: emptyList())
                    }else{
                        resource.value= Resource.error(result.message,null)
                    }
                }else{
                    // Undo the raise so that the next load-more asks for the same page again.
                    if(loadMore) page--
                    resource.value= Resource.error(result.message,null)
                }
            }catch (e:Exception){
                e.printStackTrace()
                if(loadMore) page--
                resource.value= Resource.error(Utils.getErrorMessage(e),null)
            }
        }
    }

}
